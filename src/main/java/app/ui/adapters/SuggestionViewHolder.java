/*
 * Keeps the title and subtitle TextViews of a suggestion row, found once by id when the holder is
 * built, so binding only sets text. Each lookup goes through NullChecks before it is cast.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import com.evdevio.location.mobile.call.locator.callerid.R;

import checks.NullChecks;

import recycler.BaseViewHolder;

public final class SuggestionViewHolder extends BaseViewHolder {

    public final TextView title;
    public final TextView subTitle;

    public SuggestionViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.suggestion_title);
        NullChecks.checkNotNullExpressionValue("findViewById(...)", findViewById);
        this.title = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.suggestion_sub_title);
        NullChecks.checkNotNullExpressionValue("findViewById(...)", findViewById2);
        this.subTitle = (TextView) findViewById2;
    }
}
