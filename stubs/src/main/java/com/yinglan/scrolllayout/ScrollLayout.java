// Stand-in for ScrollLayout (com.yinglan.scrolllayout.ScrollLayout; not served by Maven Central).
// Written from its caller (map/TrackActivity): setToExit, scrollToOpen, OnScrollChangedListener
// and Status, under the library's names.
// A FrameLayout whose content slides up and down inside it: open, the content's top is at the top
// of the layout; closed, only maxOffset of it shows at the bottom; exited, only exitOffset. The
// content is dragged between these and settles at the nearest; its background does not move.
package com.yinglan.scrolllayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ScrollLayout extends FrameLayout {

    /** Where the content rests. */
    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        /** Progress from open (0) to the lowest resting place (1). */
        void onScrollProgressChanged(float currentProgress);

        /** The content came to rest. */
        void onScrollFinished(Status currentStatus);

        /** The content's top moved to this distance from the layout's top. */
        void onChildScroll(int top);
    }

    private int maxOffset;
    private int exitOffset;
    private boolean supportExit;
    private OnScrollChangedListener listener;
    private Status status = Status.CLOSED;
    private int contentTop;
    private ValueAnimator animator;
    private final int touchSlop;
    private float lastY;
    private boolean dragging;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        // XML attributes are ignored here beyond what the base view reads, while the library reads
        // its offsets and exit support from the layout file, so here they take effect only through
        // the setters.
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** How much of the content shows when closed. */
    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    /** How much of the content shows when exited. */
    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean supportExit) {
        this.supportExit = supportExit;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    /** Moves the content to the exit place at once (closed when exit is not supported). */
    public void setToExit() {
        cancelAnimation();
        settle(supportExit ? Status.EXIT : Status.CLOSED, false);
    }

    /** Slides the content up until it fills the layout. */
    public void scrollToOpen() {
        settle(Status.OPENED, true);
    }

    private int topOf(Status target) {
        switch (target) {
            case OPENED:
                return 0;
            case EXIT:
                return Math.max(0, getHeight() - exitOffset);
            default:
                return Math.max(0, getHeight() - maxOffset);
        }
    }

    private int lowestTop() {
        return supportExit ? Math.max(topOf(Status.EXIT), topOf(Status.CLOSED)) : topOf(Status.CLOSED);
    }

    private void moveTo(int top) {
        contentTop = Math.max(0, Math.min(lowestTop(), top));
        scrollTo(0, -contentTop);
        if (listener != null) {
            int range = lowestTop();
            listener.onScrollProgressChanged(range > 0 ? (float) contentTop / range : 0f);
            listener.onChildScroll(contentTop);
        }
    }

    private void settle(final Status target, boolean animate) {
        status = target;
        if (getHeight() == 0) {
            return; // placed when the layout gets its size
        }
        cancelAnimation();
        if (!animate) {
            moveTo(topOf(target));
            if (listener != null) {
                listener.onScrollFinished(target);
            }
            return;
        }
        animator = ValueAnimator.ofInt(contentTop, topOf(target));
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onScrollFinished(target);
                }
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        settle(status, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (Math.abs(dy) > touchSlop && lastY >= contentTop) {
                    // Open, the content scrolls itself; it is dragged down only from its own top.
                    if (status != Status.OPENED || contentTop > 0
                            || (dy > 0 && !canScrollUp(getChildAt(0), ev.getX(), ev.getY() + getScrollY()))) {
                        dragging = true;
                        lastY = ev.getY();
                        cancelAnimation();
                    }
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Touches above the content go to the views under this layout.
                return event.getY() >= contentTop;
            case MotionEvent.ACTION_MOVE:
                moveTo(contentTop + (int) (event.getY() - lastY));
                lastY = event.getY();
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                settle(nearest(), true);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private Status nearest() {
        Status best = Status.OPENED;
        for (Status candidate : new Status[]{Status.CLOSED, Status.EXIT}) {
            if ((candidate != Status.EXIT || supportExit)
                    && Math.abs(topOf(candidate) - contentTop) < Math.abs(topOf(best) - contentTop)) {
                best = candidate;
            }
        }
        return best;
    }

    /** Whether a view under the point (in this view's content coordinates) can still scroll up. */
    private static boolean canScrollUp(View view, float x, float y) {
        if (view == null || x < view.getLeft() || x >= view.getRight() || y < view.getTop() || y >= view.getBottom()) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float childX = x - view.getLeft() + view.getScrollX();
            float childY = y - view.getTop() + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (canScrollUp(group.getChildAt(i), childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }
}
