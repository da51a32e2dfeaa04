package com.solnorix.swipemenulistview;

/**
 * Called when the list is scrolled to its last row and the footer is enabled.
 */
public interface OnFooterRefreshListener {
    void onFooterRefresh();
}
