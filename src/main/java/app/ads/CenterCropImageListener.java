/*
 * Gives every ImageView added to the listened ViewGroup adjusted view bounds and center-crop
 * scaling; other child types and removals are ignored.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class CenterCropImageListener implements ViewGroup.OnHierarchyChangeListener {
    @Override
    public void onChildViewAdded(View parent, View child) {
        if(child instanceof ImageView){
            ImageView i = (ImageView)child;
            i.setAdjustViewBounds(true);
            i.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }
}
