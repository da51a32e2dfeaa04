package com.solnorix.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnorix.resources.AppResources;

import java.util.HashMap;
import java.util.Map;

/**
 * ListView with pull-to-refresh and load-more. Position 0 is the refresh header, so item positions
 * are one ahead of adapter positions. The footer asks for the next page when the last row shows,
 * unless a header refresh is under way.
 */
public class SwipeMenuListView extends ListView {

    private final View headerView;
    private final ProgressBar headProgress;
    private final TextView headTips;
    private final ProgressBar footProgress;
    private final TextView footText;
    /**
     * The header is hidden by a top padding of minus its height.
     */
    private final int headerHeight;
    /**
     * A drag longer than this (60dp) refreshes on release.
     */
    private final float threshold;

    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    private boolean headerEnable = true;
    private boolean headerRefreshing;
    private boolean footerEnable = true;
    private boolean footerLoading;
    /**
     * Y of the ACTION_DOWN that started a pull, or -1 when no pull is tracked.
     */
    private float downY = -1;

    private PageConfig page;
    private int nextPage;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        headerView = inflater.inflate(AppResources.Layout.listview_head, this, false);
        headProgress = headerView.findViewById(AppResources.Id.head_progressBar);
        headTips = headerView.findViewById(AppResources.Id.head_tipsTextView);
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        addHeaderView(headerView, null, false);

        View footerView = inflater.inflate(AppResources.Layout.listview_foot, this, false);
        footProgress = footerView.findViewById(AppResources.Id.foot_progress);
        footText = footerView.findViewById(AppResources.Id.foot_promt);
        addFooterView(footerView, null, false);

        threshold = 60 * getResources().getDisplayMetrics().density;
        stopHeaderRefresh();
        hideFooterLoading();

        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                // Only rows besides the header and footer count as items.
                if (footerEnable && !footerLoading && !headerRefreshing && footerListener != null
                        && totalCount > getHeaderViewsCount() + getFooterViewsCount()
                        && firstVisible + visibleCount >= totalCount) {
                    footerLoading = true;
                    showFooterLoading();
                    footerListener.onFooterRefresh();
                }
            }
        });
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    public void setHeaderRefreshEnable(boolean enable) {
        headerEnable = enable;
    }

    /**
     * A disabled footer shows no_more_data and loads nothing more.
     */
    public void setRefreshFooterEnable(boolean enable) {
        footerEnable = enable;
        footProgress.setVisibility(GONE);
        footText.setText(AppResources.StringRes.no_more_data);
        footText.setVisibility(enable ? GONE : VISIBLE);
    }

    public void showFooterLoading() {
        footProgress.setVisibility(VISIBLE);
        footText.setText(AppResources.StringRes.listview_foot_loading);
        footText.setVisibility(VISIBLE);
    }

    public void hideFooterLoading() {
        footProgress.setVisibility(GONE);
        footText.setVisibility(GONE);
    }

    /**
     * Ends a footer load; the footer shows its enabled or disabled state again.
     */
    public void stopFooterRefresh() {
        footerLoading = false;
        setRefreshFooterEnable(footerEnable);
    }

    /**
     * Ends any footer load and enables the footer.
     */
    public void resetFooter() {
        footerEnable = true;
        stopFooterRefresh();
    }

    /**
     * Puts the header in its refreshing state.
     */
    public void showLoading() {
        headerRefreshing = true;
        setHeaderTop(0);
        headProgress.setVisibility(VISIBLE);
        headTips.setText(AppResources.StringRes.refreshing);
    }

    public void stopHeaderRefresh() {
        headerRefreshing = false;
        setHeaderTop(-headerHeight);
        headProgress.setVisibility(GONE);
        headTips.setText(AppResources.StringRes.pull_to_refresh);
    }

    private void setHeaderTop(int top) {
        headerView.setPadding(headerView.getPaddingLeft(), top, headerView.getPaddingRight(),
                headerView.getPaddingBottom());
    }

    /**
     * The first call adds the empty view to the list's parent; later calls only change its text.
     */
    public void setEmpty(String text) {
        TextView emptyView = (TextView) getEmptyView();
        if (emptyView == null) {
            emptyView = (TextView) View.inflate(getContext(), AppResources.Layout.list_empty_layout, null);
            ((ViewGroup) getParent()).addView(emptyView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setEmptyView(emptyView);
        }
        emptyView.setText(text);
    }

    public void setPage(PageConfig page) {
        this.page = page;
        nextPage = page.firstPage;
    }

    /**
     * A new map with the page number (the first page on refresh, else the next one) and the size.
     */
    public Map<String, Object> getPageParams(boolean refresh) {
        Map<String, Object> params = new HashMap<>();
        params.put(page.pageKey, refresh ? page.firstPage : nextPage);
        params.put(page.sizeKey, page.pageSize);
        return params;
    }

    /**
     * Back to the first page with the footer enabled.
     */
    public void reset() {
        nextPage = page.firstPage;
        resetFooter();
    }

    /**
     * Moves paging on after a page of count rows and ends the refresh or load that fetched it. A
     * page shorter than the page size is the last one.
     */
    public void onPageLoaded(int count, boolean refresh) {
        if (refresh) {
            nextPage = page.firstPage + 1;
            stopHeaderRefresh();
        } else {
            nextPage++;
        }
        footerLoading = false;
        setRefreshFooterEnable(count >= page.pageSize);
    }

    /**
     * Pulling down from the top moves the header into view; releasing past the threshold
     * refreshes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerEnable && !headerRefreshing && headerListener != null) {
            int action = ev.getActionMasked();
            float drag = Math.max(ev.getY() - downY, 0);
            if (action == MotionEvent.ACTION_DOWN) {
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
            } else if (downY >= 0 && action == MotionEvent.ACTION_MOVE) {
                setHeaderTop((int) (drag / 2) - headerHeight);
                headTips.setText(drag > threshold ? AppResources.StringRes.release_to_refresh
                        : AppResources.StringRes.pull_to_refresh);
            } else if (downY >= 0 && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                downY = -1;
                if (action == MotionEvent.ACTION_UP && drag > threshold) {
                    showLoading();
                    headerListener.onHeaderRefresh();
                } else {
                    stopHeaderRefresh();
                }
            }
        }
        return super.onTouchEvent(ev);
    }
}
