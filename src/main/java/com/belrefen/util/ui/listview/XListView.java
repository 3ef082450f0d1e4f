/*
 * Adds pull-to-refresh and load-more to a list. While the first row is visible, dragging stretches
 * the header. At the last row, dragging stretches the footer's bottom margin. A release beyond a
 * threshold calls onRefresh or onLoadMore on the XListViewListener, and a Scroller then animates
 * the header or margin back. The refreshing and loading flags stop repeat callbacks until
 * stopRefresh or stopLoadMore is called. The list listens to its own scrolling to track the item
 * count and passes those events on to the client's listener.
 */
package com.belrefen.util.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;

/**
 * ListView with pull-down refresh (XListHeader) and load-more (XListFooter, by pulling up at the
 * end or tapping the footer), reported to an XListViewListener.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Duration in ms of each snap-back animation.
     */
    private static final int SCROLL_DURATION = 400;
    /**
     * Footer bottom margin in px that must be exceeded on release to start loading, about 90 px of
     * finger travel at the 1.8 ratio.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Finger travel is divided by this, so pulling 180 px grows the header by 100 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * Raw Y of the last touch event, or -1 between gestures.
     */
    private float lastY = -1;
    private Scroller scroller;
    /**
     * Selects what computeScroll feeds the Scroller's Y into: the header height when true, the
     * footer margin when false; each new animation overwrites it.
     */
    private boolean scrollBackHeader;
    /**
     * Client listener that receives the scroll events forwarded by this class.
     */
    private OnScrollListener scrollListener;
    private XListViewListener listViewListener;

    private XListHeader header;
    View headerContentView;
    private TextView headerTime;
    /**
     * Pull distance that arms a refresh and the resting header height during one; it is not
     * assigned in this class, so it remains 0 unless set elsewhere in the package.
     */
    int headerHeight;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing;

    private XListFooter footer;
    private boolean pullLoadEnabled;
    private boolean loading;
    private boolean footerAdded;

    /**
     * Row count from the latest onScroll, including header and footer, compared with the last
     * visible position to find the footer row.
     */
    private int totalItemCount;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Registers this view with the list itself; setOnScrollListener is overridden to only
        // store the client's listener, so this registration stays in place.
        super.setOnScrollListener(this);
        header = new XListHeader(context);
        headerContentView = header.findViewById(R.id.xlistview_header_content);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        addHeaderView(header);
        footer = new XListFooter(context);
        getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the adapter, so it stays the last row.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        // INVISIBLE keeps the header's space and still lets a pull stretch it; only the refresh
        // trigger is disabled.
        headerContentView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (!enable) {
            footer.hide();
            footer.setOnClickListener(null);
        } else {
            // Enabling resets loading, so a load still running is forgotten and another can begin.
            loading = false;
            footer.show();
            footer.setState(0);
            footer.setOnClickListener(new FooterClickListener(this));
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            // With refreshing cleared, resetHeaderHeight animates to 0 rather than stopping at
            // headerHeight.
            refreshing = false;
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footer.setState(0);
        }
    }

    public void setRefreshTime(CharSequence time) {
        headerTime.setText(time);
    }

    public void setXListViewListener(XListViewListener l) {
        listViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    /**
     * Entry point for a footer tap; startLoadMore does not check pullLoadEnabled, and disabling
     * removes the click listener set here.
     */
    void onFooterClicked() {
        startLoadMore();
    }

    private void updateHeaderHeight(float delta) {
        // A negative delta shrinks the header as the finger moves back up.
        header.setVisiableHeight((int) delta + header.getVisiableHeight());
        if (pullRefreshEnabled && !refreshing) {
            // State 1 above headerHeight, 0 at or below it; not touched while refreshing so state
            // 2 remains.
            header.setState(header.getVisiableHeight() > headerHeight ? 1 : 0);
        }
        // Holds the list at row 0 so the header growth pushes rows down.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = header.getVisiableHeight();
        // Skips when the header is hidden, or when a refresh is running and the header is no
        // taller than its resting height.
        if (height == 0 || (refreshing && height <= headerHeight)) {
            return;
        }
        // Example: refreshing, headerHeight 60, height 150 gives a scroll from 150 by -90.
        int finalHeight = refreshing ? headerHeight : 0;
        scrollBackHeader = true;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // Every step is cast to int, so moves under about 2 px add nothing after damping.
        int height = footer.getBottomMargin() + (int) delta;
        footer.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = footer.getBottomMargin();
        if (bottomMargin > 0) {
            scrollBackHeader = false;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // Blocks repeat onLoadMore calls until loading is cleared.
        if (loading) {
            return;
        }
        loading = true;
        footer.setState(2);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds lastY when no DOWN was seen, giving a zero first delta.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header takes the move at the top while it is showing or the finger moves
                // down.
                if (getFirstVisiblePosition() == 0 && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (pullLoadEnabled && getLastVisiblePosition() == totalItemCount - 1
                        && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    // With load-more on and the last row visible, an upward move enlarges the
                    // footer's bottom margin.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Actions other than DOWN and MOVE, such as UP or CANCEL, end the gesture here.
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A release past headerHeight starts one refresh, with no second refresh while
                    // one is running.
                    if (pullRefreshEnabled && !refreshing && header.getVisiableHeight() > headerHeight) {
                        refreshing = true;
                        header.setState(2);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // Load-more fires only past 50 px of margin; the margin is animated back in
                    // any case.
                    if (pullLoadEnabled && footer.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame of the Scroller sets the header height or footer margin and schedules the
        // next frame.
        if (scroller.computeScrollOffset()) {
            if (scrollBackHeader) {
                header.setVisiableHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            // A client listener that is a HeaderScrollListener also hears about animation frames.
            if (scrollListener instanceof HeaderScrollListener) {
                ((HeaderScrollListener) scrollListener).onXScrolling(this);
            }
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Updated before forwarding so later touch handling uses the current count.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
