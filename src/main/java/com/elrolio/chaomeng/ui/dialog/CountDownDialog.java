/*
 * A non-cancellable dialog that shows one image per countdown step. onImgSrc swaps the image and
 * plays a one-second shrink to half size about its centre. initDialog is empty, so the layout is
 * set in initView and no width or gravity is applied.
 */
package com.elrolio.chaomeng.ui.dialog;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.elrolio.chaomeng.R;
import com.elrolio.common.base.dialog.BaseDialog;

public class CountDownDialog extends BaseDialog {
    private ImageView number;

    public CountDownDialog(Context context) {
        super(context);
        mDialog.setCancelable(false);
    }

    @Override
    protected void initDialog() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.view_dialog_count_down);
        number = mDialog.findViewById(R.id.number);

    }

    @Override
    public void setListener() {

    }


    public void onImgSrc(int src){
        // A new set is built on each call; startAnimation replaces any animation still running on
        // the view.
        AnimationSet animationSet = new AnimationSet(true);
        // Scales from 1.0 to 0.5 on both axes, pivoting at half the view's own width and height.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        animationSet.addAnimation(scaleAnimation);
        number.startAnimation(animationSet);
        // The image is changed right after the animation starts, so the shrink plays over the new
        // image.
        number.setImageResource(src);
    }



}
