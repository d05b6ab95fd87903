/*
 * Animator listener that, once the animation it watches ends without a cancel, clears a flag on
 * the page indicator and fades the indicator to transparent, taking the delay and duration from
 * the indicator's own fields.
 */
package app.indicator;

import android.animation.Animator;

import androidx.wear.widget.drawer.PageIndicatorView;

public final class FadeOutListener implements Animator.AnimatorListener {
    public boolean cancelled;

    public final PageIndicatorView indicator;

    public FadeOutListener(PageIndicatorView pageIndicatorView) {
        this.indicator = pageIndicatorView;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!this.cancelled) {
            this.indicator.w = false;
            // Clearing the view animator's listener means the fade itself runs with no end
            // callback.
            this.indicator.animate().alpha(0.0f).setListener(null).setStartDelay(this.indicator.m).setDuration(this.indicator.n).start();
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Reset on each start, so a cancel only skips the fade for that one run.
        this.cancelled = false;
    }
}
