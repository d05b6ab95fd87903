/*
 * Closes each cycle of a CircularProgressDrawable's animator. On every repeat it forces a final
 * updateRing at 1.0, copies the resulting trims and rotation into the Ring's starting fields, and
 * moves to the next color. It also ends the shrinking pass by restarting the animator with 1332 ms
 * cycles.
 */
package app.swipe;

import android.animation.Animator;

public final class RingAnimatorListener implements Animator.AnimatorListener {
    public final CircularProgressDrawable drawable;
    public final Ring state;

    public RingAnimatorListener(CircularProgressDrawable drawable, Ring state) {
        this.drawable = drawable;
        this.state = state;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        drawable.rotationOffset = 0.0f;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        CircularProgressDrawable drawable = this.drawable;
        Ring state = this.state;
        // updateRing ignores 1.0 unless forced, so true is needed here.
        drawable.updateRing(1.0f, state, true);
        state.startingStartTrim = state.startTrim;
        state.startingEndTrim = state.endTrim;
        state.startingRotation = state.rotation;
        state.setColorIndex((state.colorIndex + 1) % state.colors.length);
        if (!drawable.restarting) {
            // Increasing rotationOffset keeps the canvas rotation continuous across cycles, at 216
            // degrees per cycle.
            drawable.rotationOffset += 1.0f;
            return;
        }
        drawable.restarting = false;
        // Restarting with the new duration triggers onAnimationStart again, which puts
        // rotationOffset back to 0.
        animation.cancel();
        animation.setDuration(1332L);
        animation.start();
        if (state.showArrow) {
            state.showArrow = false;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }
}
