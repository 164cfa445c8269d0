/*
 * Holds a LinearLayoutCompat root containing an icon, a text input field and two buttons, each
 * assigned once by the constructor.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

public final class SearchBarBinding {
    public final AppCompatButton firstButton;
    public final ImageView iconView;
    public final EditText inputField;
    public final LinearLayoutCompat root;
    public final AppCompatButton secondButton;

    /**
     * The first AppCompatButton argument becomes firstButton and the second becomes secondButton,
     * so swapping them at a call site swaps their roles.
     */
    public SearchBarBinding(LinearLayoutCompat linearLayoutCompat, ImageView imageView, EditText editText, AppCompatButton appCompatButton, AppCompatButton appCompatButton2, int i) {
        this.root = linearLayoutCompat;
        this.iconView = imageView;
        this.inputField = editText;
        this.firstButton = appCompatButton;
        this.secondButton = appCompatButton2;
    }
}
