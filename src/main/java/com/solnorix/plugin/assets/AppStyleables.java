package com.solnorix.plugin.assets;

import com.solnorix.phantom.plugin.assets.R;

/**
 * Attribute arrays of the plug-in's own views.
 */
public final class AppStyleables {

    public static final class SearchViewStyleable {
        /**
         * Index 0 is the hint.
         */
        public static final int[] SearchView = R.styleable.SearchView;
    }

    private AppStyleables() {
    }
}
