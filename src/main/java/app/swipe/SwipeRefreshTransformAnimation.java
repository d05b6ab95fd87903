/*
 * Turns an animation's interpolated time, from 0 to 1, into changes on a SwipeRefreshLayout. The
 * framework calls applyTransformation on each frame, and the mode fixed at construction picks
 * which layout update receives the value. No state is kept between frames: each frame reads the
 * layout's current fields and recomputes its target.
 */
package app.swipe;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshTransformAnimation
        extends Animation {
    public final SwipeRefreshLayout refreshLayout;
    // 0: scale up, 1: scale down, 2: move to the refreshing position, otherwise: move back to start.
    public final int mode;

    public SwipeRefreshTransformAnimation(SwipeRefreshLayout refreshLayout, int mode) {
        this.mode = mode;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation paramTransformation) {
        int mode = this.mode;
        SwipeRefreshLayout refreshLayout;
        switch (mode) {
            case 0:
                this.refreshLayout.setAnimationProgress(interpolatedTime);
                return;
            case 1:
                this.refreshLayout.setAnimationProgress(1.0f - interpolatedTime);
                return;
            case 2:
                refreshLayout = this.refreshLayout;
                // The target is a linear step from mFrom toward the refreshing position. For
                // example, with mFrom 10 and an end of 74, time 0.5 gives 42. The layout is moved
                // by the difference from the circle's current top.
                int endTarget = refreshLayout.mSpinnerOffsetEnd - Math.abs(refreshLayout.mOriginalOffsetTop);
                int startOffset = refreshLayout.mFrom;
                int targetTop = startOffset + ((int) ((endTarget - startOffset) * interpolatedTime));
                refreshLayout.setTargetOffsetTopAndBottom(targetTop - refreshLayout.mCircleView.getTop());
                CircularProgressDrawable progress = refreshLayout.mProgress;
                // The arrow shrinks as the circle travels, from full size at time 0 to nothing at
                // time 1. invalidateSelf redraws the spinner with the new scale.
                float arrowScale = 1.0f - interpolatedTime;
                Ring ring = progress.ring;
                if (arrowScale != ring.arrowScale) {
                    ring.arrowScale = arrowScale;
                }
                progress.invalidateSelf();
                return;
            default:
                this.refreshLayout.moveToStart(interpolatedTime);
                return;
        }
    }
}
