/*
 * Runs an action on a SwipeRefreshLayout when an animation ends, chosen by endAction. Action 0
 * either brings the spinner up, if the layout is refreshing, or resets the layout. Any other value
 * starts a 150 ms scale-down of the circle view. The start and repeat callbacks only read
 * endAction.
 */
package app.swipe;

import android.view.animation.Animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeEndAnimListener implements Animation.AnimationListener {
    public final SwipeRefreshLayout layout;
    public final int endAction;

    public SwipeEndAnimListener(SwipeRefreshLayout layout, int endAction) {
        this.endAction = endAction;
        this.layout = layout;
    }

    private final void onSwipeStartDone(Animation animation) {
    }

    private final void onSwipeRepeatDone(Animation animation) {
    }

    private final void onSwipeStartOld(Animation animation) {
    }

    private final void onSwipeEndOld(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int endAction = this.endAction;
        SwipeRefreshLayout refreshLayout;
        switch (endAction) {
            case 0:
                refreshLayout = this.layout;
                // While refreshing, the spinner is made fully opaque and started.
                if (refreshLayout.mRefreshing) {
                    refreshLayout.mProgress.setAlpha(255);
                    refreshLayout.mProgress.start();
                    // The offset is synced to the circle's real top so later moves start from
                    // where the animation left it.
                    refreshLayout.mCurrentTargetOffsetTop = refreshLayout.mCircleView.getTop();
                    return;
                } else {
                    refreshLayout.reset();
                    return;
                }
            default:
                refreshLayout = this.layout;
                // Mode 1 scales the circle down by feeding 1 − t to setAnimationProgress. The
                // layout keeps the animation in mScaleDownAnimation.
                Animation swipeRefreshTransformAnimation = new SwipeRefreshTransformAnimation(refreshLayout, 1);
                refreshLayout.mScaleDownAnimation = swipeRefreshTransformAnimation;
                swipeRefreshTransformAnimation.setDuration(150);
                CircleView circleView = refreshLayout.mCircleView;
                circleView.animationListener = null;
                // Any animation already running on the circle is cleared before the scale-down
                // starts.
                circleView.clearAnimation();
                refreshLayout.mCircleView.startAnimation(refreshLayout.mScaleDownAnimation);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        int endAction = this.endAction;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        int endAction = this.endAction;
    }
}
