/*
 * Holds a parent row for an expandable recycler list, showing a notice class's name as the text of
 * a checkbox and an arrow image that reflects the expanded state. setExpanded snaps the arrow
 * straight to 180 or 0 degrees. onExpansionToggled instead plays a 200 ms rotation around the
 * arrow's centre. Both leave the arrow untouched on Android versions before Honeycomb.
 */
package com.mivovex.android.module.notification.adapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.mivovex.android.R;
import com.mivovex.android.module.notification.presenter.NoticeClassData;
import com.mivovex.android.widget.expandablerecyclerview.ParentViewHolder;

public class RecipeViewHolder extends ParentViewHolder {

    /**
     * Arrow angles in degrees: 0 while collapsed, 180 while expanded.
     */
    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 180f;

    @NonNull
    private final ImageView mArrowExpandImageView;
    /**
     * The checkbox with id ck; bind writes the class name into its text.
     */
    private CheckBox mRecipeTextView;

    public RecipeViewHolder(@NonNull View itemView) {
        super(itemView);
        mRecipeTextView = (CheckBox) itemView.findViewById(R.id.ck);
        mArrowExpandImageView = (ImageView)itemView.findViewById(R.id.img_indicator);
    }

    /**
     * Bind your data to the view holder's views in this method
     *
     * @param recipe Data object to bind to view holder
     */
    public void bind(@NonNull NoticeClassData.NoticeClass recipe) {
        mRecipeTextView.setText(recipe.getName());
    }

    @SuppressLint("NewApi")
    @Override
    public void setExpanded(boolean expanded) {
        // The base class is called first so it records the new state before the arrow is drawn.
        super.setExpanded(expanded);

        // View.setRotation exists only from Honeycomb on, which is why this check exists and why
        // NewApi lint is suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (expanded) {
                mArrowExpandImageView.setRotation(ROTATED_POSITION);
            } else {
                mArrowExpandImageView.setRotation(INITIAL_POSITION);
            }
        }
    }


    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            RotateAnimation rotateAnimation;
            // For expanded true the animation runs from 180 to 0 degrees. For false it runs from
            // -180 to 0, so the arrow turns the other way.
            if (expanded) {
                rotateAnimation = new RotateAnimation(ROTATED_POSITION,
                        INITIAL_POSITION,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            } else {
                rotateAnimation = new RotateAnimation(-1 * ROTATED_POSITION,
                        INITIAL_POSITION,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            }

            // The animation lasts 200 ms, and fillAfter keeps its last frame on screen after it
            // ends.
            rotateAnimation.setDuration(200);
            rotateAnimation.setFillAfter(true);
            mArrowExpandImageView.startAnimation(rotateAnimation);
        }
    }
}
