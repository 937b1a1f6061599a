/*
 * Runs property animations on a View through ObjectAnimator and AnimatorSet. An instance wraps one
 * view and one AnimatorSet: scaleX and scale add scale animators to that set, then call play,
 * which fixes a 500 ms duration and starts it. Each static helper builds its own set and starts it
 * at once. The two-phase effects chain a second set from the first set's end callback.
 */
package com.sl.lib.android.Anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class Anim {
    private View view;
    /**
     * Shared by scaleX, scale and play, so animators added by earlier calls stay in it and start
     * again with the new ones on each play.
     */
    private AnimatorSet set;

    public Anim(View view) {
        this.view = view;
        set = new AnimatorSet();
    }

    /**
     * Always starts scaleX at 1, so the view jumps back to full width first; for example, f = 0.5
     * ends at half width.
     */
    private ObjectAnimator scaleInX(float f) {
        return ObjectAnimator.ofFloat(view, "scaleX", 1f, f);
    }

    public void scaleX(float x) {
        set.play(scaleInX(x));
        play();
    }

    public void scale(float x, float y) {
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, x), ObjectAnimator.ofFloat(view, "scaleY", 1f, y));
        play();
    }

    /**
     * Runs two phases of 400 ms each. First it scales from 1 to (sx, sy). When that ends, it moves
     * translation from (xx, yy) to (x, y) while halving the scale; with sx = 2 the width grows to
     * 2, then settles at 1. The caller's listener is attached only to the second phase, so its
     * onAnimationEnd marks the end of the whole effect; a null listener is skipped.
     */
    public static void scaleAndTranslation(final View view, final float sx, final float sy, final int x, final int y, final int xx, final int yy, final Animator.AnimatorListener animatorListener) {
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, sx), ObjectAnimator.ofFloat(view, "scaleY", 1f, sy));
        set.setDuration(400);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AnimatorSet set1 = new AnimatorSet();
                set1.playTogether(
                        ObjectAnimator.ofFloat(view, "translationX", xx, x),
                        ObjectAnimator.ofFloat(view, "translationY", yy, y),
                        ObjectAnimator.ofFloat(view, "scaleX", sx, sx * 0.5f),
                        ObjectAnimator.ofFloat(view, "scaleY", sy, sy * 0.5f)
                );
                set1.setDuration(400);
                set1.start();
                if (animatorListener != null) {
                    set1.addListener(animatorListener);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * AnimatorSet.setDuration applies to every child, so all animators in the shared set run 500
     * ms on each call.
     */
    public void play() {
        set.setDuration(500);
        set.start();
    }

    /**
     * Shrinks the view to nothing while sliding it from offset (x, y) back to its layout position,
     * speeding up as it goes, then hides it. The returned set is already running, so callers use
     * it only to cancel or add listeners.
     */
    public static AnimatorSet scaleIn(final View view, int x, int y, int duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", x, 0),
                ObjectAnimator.ofFloat(view, "translationY", y, 0),
                ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.0f));
        set.setDuration(duration);
        set.setInterpolator(new AccelerateInterpolator());
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE rather than INVISIBLE, so the view also stops taking layout space once it
                // has shrunk away.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return set;
    }

    /**
     * Reverses scaleIn: the view grows from zero to full size while sliding from its layout
     * position out to (x, y). Visibility is left untouched, so a view hidden by scaleIn must be
     * made visible before this call to be seen.
     */
    public static AnimatorSet scaleOut(View view, int x, int y, int duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0, x),
                ObjectAnimator.ofFloat(view, "translationY", 0, y),
                ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f));
        set.setDuration(duration);
        set.setInterpolator(new AccelerateInterpolator());
        set.start();
        return set;
    }

    /**
     * Plays a pulse: scales to scale and fades to alpha 0.1 over 200 ms, then returns to scale 1
     * and alpha 1 over another 200 ms, 400 ms in all.
     */
    public static void scaleAndA(final View view, final float scale) {
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1f, scale),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, scale),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0.1f));
        set.setDuration(200);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AnimatorSet set1 = new AnimatorSet();
                set1.playTogether(
                        ObjectAnimator.ofFloat(view, "scaleX", scale, 1f),
                        ObjectAnimator.ofFloat(view, "scaleY", scale, 1f),
                        ObjectAnimator.ofFloat(view, "alpha", 0.1f, 1f));
                set1.setDuration(200);
                set1.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

}
