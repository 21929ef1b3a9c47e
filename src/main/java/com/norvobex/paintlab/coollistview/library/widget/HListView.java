/*
 * A layout pass rebinds, then places: bindChildren reuses child i for item i and measures it at
 * the inner height, and positionChildren clamps mOffset and lays the children out from it. Drags
 * and smoothScrollBy frames change mOffset through scrollContentBy and only reposition the
 * children, without rebinding them. A data change or a new adapter requests a full layout.
 */
package com.norvobex.paintlab.coollistview.library.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

/**
 * A small horizontal list: every adapter item gets a child, laid out left to right and shifted by
 * the scroll offset, which touch drags and smoothScrollBy change. Child positions are relative to
 * the list's left edge, as seen on screen. Meant for short lists such as the filter groups.
 */
public class HListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * -1 means nothing is selected. Positions double as child indexes, because child i is always
     * item i after layout.
     */
    private int mSelectedPosition = -1;
    // How far the content is scrolled to the left, in pixels.
    private int mOffset;
    private ValueAnimator mScrollAnimator;

    /**
     * Pixels a finger must move from ACTION_DOWN before the gesture counts as a drag, scaled for
     * the screen by ViewConfiguration.
     */
    private final int mTouchSlop;
    private float mDownX;
    /**
     * mDownX decides between a drag and a tap; mLastX is the x of the previous scroll step while
     * dragging.
     */
    private float mLastX;
    private boolean mDragging;

    /**
     * A change in the adapter's data only requests a layout; the children are rebound to the new
     * data on the next pass.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Old children are dropped rather than offered to the new adapter for reuse, and scrolling
        // restarts at the left end.
        removeAllViewsInLayout();
        mOffset = 0;
        requestLayout();
    }

    /** Items are never checked in this list, so every mode acts as CHOICE_MODE_NONE. */
    public void setChoiceMode(int choiceMode) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    /**
     * Binds a child for every adapter item (reusing the child at the same index) and places them.
     */
    protected void layoutChildren() {
        // The inner height, never negative; every child is measured to exactly this height.
        int height = Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
        bindChildren(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        positionChildren();
    }

    private void bindChildren(int heightSpec) {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // Child i is offered to getView as the view to reuse for item i. If the adapter
            // returns a different view, the old one is replaced at the same index.
            View old = i < getChildCount() ? getChildAt(i) : null;
            View child = mAdapter.getView(i, old, this);
            if (child != old) {
                if (old != null) {
                    removeViewInLayout(old);
                }
                LayoutParams lp = child.getLayoutParams();
                addViewInLayout(child, i, lp != null ? lp : generateDefaultLayoutParams(), true);
            }
            // UNSPECIFIED width lets each child take the width it asks for, so items are never
            // shrunk to fit the list.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightSpec);
        }
        // Drops surplus children when the item count shrank; for example, 5 children and 3 items
        // removes indices 3 and 4.
        if (getChildCount() > count) {
            removeViewsInLayout(count, getChildCount() - count);
        }
    }

    private void positionChildren() {
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        // Example: children 100 + 150 + 200 = 450 wide in a 300 inner width give a maxOffset of
        // 150. Content narrower than the view gives 0, so it can't scroll.
        int maxOffset = Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        // Clamping here keeps drags, animation steps and layout passes from scrolling past either
        // end.
        mOffset = Math.max(0, Math.min(mOffset, maxOffset));

        int x = getPaddingLeft() - mOffset;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /** Marks a position selected without moving anything. */
    protected void setSelectedPositionInt(int position) {
        mSelectedPosition = position;
    }

    /** Selects a position and lays the list out again. */
    protected void setSelectionInt(int position) {
        mSelectedPosition = position;
        requestLayout();
    }

    /** The child of the selected position, or null before it is laid out. */
    public View getSelectedView() {
        if (mSelectedPosition >= 0 && mSelectedPosition < getChildCount()) {
            return getChildAt(mSelectedPosition);
        }
        return null;
    }

    /**
     * Scrolls the content by distance pixels (positive moves it left) over duration ms. Steps come
     * from the animation frames, never from inside this call.
     */
    public void smoothScrollBy(final int distance, int duration) {
        // A new scroll cancels the running one, so that scroll's remaining distance is dropped.
        stopScroll();
        // Animates a running total from 0 to distance, and each frame scrolls only the change
        // since the last frame. The steps add up to distance unless the clamp stops them at an
        // end.
        mScrollAnimator = ValueAnimator.ofInt(0, distance);
        mScrollAnimator.setDuration(duration);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int done = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                scrollContentBy(value - done);
                done = value;
            }
        });
        mScrollAnimator.start();
    }

    private void stopScroll() {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
    }

    private void scrollContentBy(int dx) {
        if (dx != 0) {
            mOffset += dx;
            positionChildren();
        }
    }

    /**
     * Drags scroll the content; a tap that stays within the touch slop clicks the item under it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScroll();
                mDownX = mLastX = event.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop, the gesture stays a drag until the finger lifts or the touch
                // is cancelled.
                if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // A finger moving left makes mLastX - x positive, which raises mOffset and
                    // moves the content left, so the content follows the finger.
                    scrollContentBy((int) (mLastX - event.getX()));
                    mLastX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Example with a slop of 16: a finger that strays 20 px and comes back to 5 px is
                // still a drag, because mDragging stays set.
                if (!mDragging && Math.abs(event.getX() - mDownX) <= mTouchSlop) {
                    int position = pointToPosition((int) event.getX());
                    if (position >= 0) {
                        performItemClick(getChildAt(position), position, mAdapter.getItemId(position));
                    }
                }
                mDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        // Always consumes the event, so the later MOVE and UP events of the gesture keep coming to
        // this view.
        return true;
    }

    /**
     * Returns the first child whose [left, right) range holds x, or -1 when no child does. Child
     * bounds already include the scroll offset, so x needs no correction.
     */
    private int pointToPosition(int x) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight()) {
                return i;
            }
        }
        return -1;
    }
}
