/*
 * Base screen for lists driven by a search box. initView binds the search box, button and result
 * list, then hands the launch intent to parseIntent. Unless the intent turns it off, it then runs
 * one search with the current keyword. initData wires the two search triggers (the search box's
 * own search action and the button) to the same sequence: store the keyword, set needReset,
 * restart at page 1, call search. Item taps go to onResultItemClick. The protected fields pageNo,
 * pageSize, keyword, needReset, items and adapter are shared state for subclasses to read and fill
 * inside search.
 */
package com.solnorix.plugin.assets.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.adapter.TextAdapter;
import com.solnorix.plugin.assets.view.SearchView;
import com.solnorix.swipemenulistview.SwipeMenuListView;

import java.util.List;

/**
 * Base for list screens with a search box. Subclasses fill in parseIntent, search and
 * onResultItemClick; this class wires the search input to them and resets paging on each new
 * search.
 */
public abstract class AssetsSearchInfoActivity extends MaterialManagerBaseActivity {
    /**
     * 分页
     */
    protected int pageSize = 15;
    /**
     * Both search triggers set this back to 1, so a new keyword always starts from the first page.
     */
    protected int pageNo = 1;
    protected String keyword = "";
    protected SwipeMenuListView searchResultList;
    protected List<Object> items;
    protected TextAdapter adapter;
    /**
     * Set to true by both search triggers and never cleared here; a subclass's search reads it to
     * decide whether to replace the list rather than append to it.
     */
    protected boolean needReset;
    SearchView searchView;
    TextView searchButton;
    /**
     * Defaults to true, so an initial search runs unless the launch intent says otherwise.
     */
    private boolean refreshOnEnter = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.mm_activity_assets_search_info;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();

        searchView = findViewById(R.id.sv_search_view);
        searchButton = findViewById(R.id.tv_do_search);
        searchResultList = findViewById(R.id.lv_search_result);
        searchView.setTextSize(15);
        searchView.setInputType(EditorInfo.TYPE_CLASS_TEXT);

        Intent intent = getIntent();
        if (intent != null) {
            // parseIntent runs after the views are bound and before the initial search, so a
            // subclass can hide views, set an adapter or change keyword here, as
            // ChooseChangeTypeActivity does.
            parseIntent(intent);
            if (intent.hasExtra("hint_text")) {
                String hint = intent.getStringExtra("hint_text");
                if (!TextUtils.isEmpty(hint)) {
                    searchView.setHintText(hint);
                }
            }
            // When this extra is absent, the first search call still happens. With no
            // intent at all it never happens.
            if (intent.hasExtra("need_refresh_when_in")) {
                refreshOnEnter = intent.getBooleanExtra("need_refresh_when_in", true);
            }
            if (refreshOnEnter) {
                // keyword is still "" at this point unless parseIntent replaced it.
                search(keyword);
            }
        }

    }

    /**
     * Hook for subclasses; the base version ignores the intent.
     */
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        super.initData();
        searchView.setOnSearchListener(new SearchView.SearchListener() {
            @Override
            public void onSearch(String keyword) {
                // The parameter shadows the field, so the field is written through the outer-class
                // reference.
                AssetsSearchInfoActivity.this.keyword = keyword;
                AssetsSearchInfoActivity.this.needReset = true;
                AssetsSearchInfoActivity.this.pageNo = 1;
                // A null or empty keyword is passed on as "", so search never receives null from
                // this path, although the keyword field itself may still hold null.
                if (TextUtils.isEmpty(keyword)) {
                    search("");
                } else {
                    search(keyword);
                }
                // Clearing focus makes the focus listener below hide the search button again.
                searchView.setFocusableInTouchMode(true);
                searchView.getEditText().clearFocus();
            }

            @Override
            public void onClear() {
            }

            @Override
            public void onCancel() {
            }
        });

        // The focus listener is attached only if the search box is visible at this moment. A
        // subclass that hides the box in parseIntent, which runs earlier, never gets the button
        // toggled by focus.
        if (searchView.getVisibility() == View.VISIBLE) {
            searchView.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        searchButton.setVisibility(View.VISIBLE);
                    } else {
                        searchButton.setVisibility(View.GONE);
                    }
                }
            });
        }

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button reads the edit text directly instead of going through the search
                // listener, then repeats the same reset-and-search steps.
                keyword = searchView.getEditText().getText().toString();
                AssetsSearchInfoActivity.this.needReset = true;
                AssetsSearchInfoActivity.this.pageNo = 1;
                if (TextUtils.isEmpty(keyword)) {
                    search("");
                } else {
                    search(keyword);
                }
                searchView.setFocusableInTouchMode(true);
                searchView.getEditText().clearFocus();

            }
        });

        searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap gets a fresh empty Intent; the subclass fills it, typically as the
                // activity result.
                Intent intent = new Intent();
                onResultItemClick(intent, position);

            }
        });
    }

    /**
     * 搜索列表项点击事件处理
     */
    protected void onResultItemClick(Intent intent, int position) {

    }

    /**
     * Hook for subclasses; does nothing here, so a screen that does not override it shows no
     * results.
     */
    protected void search(String keyword) {

    }
}
