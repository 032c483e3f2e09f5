/*
 * Static helpers that make a view visible and animate its entry: two slide it in from an offset
 * equal to its own height or width with a TranslateAnimation, and one fades it in with a
 * ViewPropertyAnimator while shifting it down slightly.
 */
package com.elvatra.mathpath.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.TranslateAnimation;

public class AnimUtils {

    public static void slideUpAnimation(View view) {
        view.setVisibility(View.VISIBLE);

        // The view starts one view-height lower and moves up to its place; fill-after keeps the
        // final position once the 600 ms run ends.
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(600);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    public static void slideRightSideAnimation(View view) {
        view.setVisibility(View.VISIBLE);

        TranslateAnimation animate = new TranslateAnimation(view.getWidth(), 0, 0, 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    public static void setEntryAnimation(View view) {
        // The view is shown at once, transparent, so the fade-in can be seen.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0);
        // Moves the view 8 pixels down from its resting position while alpha rises from 0 to 1.
        view.animate()
                .translationY(8)
                .alpha(1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.VISIBLE);
                    }
                });
    }
}
