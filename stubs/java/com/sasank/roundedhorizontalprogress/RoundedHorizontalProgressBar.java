// Stand-in for com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar (not served): a
// horizontal progress bar that animates from one value to another.
package com.sasank.roundedhorizontalprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RoundedHorizontalProgressBar extends ProgressBar {

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /** Moves the bar from oldProgress to newProgress over animationDuration ms (0: at once). */
    public void animateProgress(int animationDuration, int oldProgress, int newProgress) {
        if (animationDuration <= 0) {
            setProgress(newProgress);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(oldProgress, newProgress);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
