package com.solnorix.swipemenulistview;

/**
 * Paging setting of a list: the first page number, the rows per page and the parameter names the
 * two are sent under.
 */
public class PageConfig {
    public final int firstPage;
    public final int pageSize;
    public final String pageKey;
    public final String sizeKey;

    public PageConfig(int firstPage, int pageSize, String pageKey, String sizeKey) {
        this.firstPage = firstPage;
        this.pageSize = pageSize;
        this.pageKey = pageKey;
        this.sizeKey = sizeKey;
    }
}
