/*
 * Turns a RecyclerView into a pager: a PagerSnapHelper, attached when the view is attached,
 * settles scrolling on one child. The manager reports the first laid-out page once, each settled
 * page when scrolling goes idle, and each page detached from the window. The direction passed on
 * release comes from the last vertical scroll distance kept in drift.
 */
package cn.ralsavex.videoleap.douyin;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutManager that snaps one page at a time and reports pages to an OnViewPagerListener.
 */
public class PagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    /**
     * Set once and never reset, so onInitComplete fires at most once per manager.
     */
    private boolean initComplete;
    /**
     * The last scroll distance: positive when moving on to the next page.
     */
    private int drift;

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // The first page laid out opens the feed.
        if (!initComplete && listener != null && getChildCount() > 0) {
            initComplete = true;
            // getChildAt(0) is the first child in layout order, the top page on the first layout.
            listener.onInitComplete(getChildAt(0));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            View view = snapHelper.findSnapView(this);
            if (view != null) {
                int position = getPosition(view);
                // isBottom is true only for the last item: with 10 items, position 9.
                listener.onPageSelected(position, position == getItemCount() - 1, view);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before the scroll runs, so children detached during this scroll see its sign:
        // dy 30 gives isNext true, dy -30 false.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (listener != null) {
            // A drift of 0 counts as moving on to the next page.
            listener.onPageRelease(drift >= 0, getPosition(view), view);
        }
    }
}
