package com.solnorix.swipemenulistview;

/**
 * Called when the user pulls the list header down and releases it.
 */
public interface OnHeaderRefreshListener {
    void onHeaderRefresh();
}
