/*
 * Searches employees by fuzzy name, page by page, and returns the chosen ElementsBean to the
 * caller under "employee_name". parseIntent reads an optional title and the "is_limited" flag and
 * binds a TextAdapter. A typed keyword, a header pull and a footer pull all lead into
 * searchEmployees, which builds the request from pageNo and pageSize. needReset tells the response
 * whether to replace or append rows. Each successful page advances pageNo, and a short page turns
 * footer loading off.
 */
package com.solnorix.plugin.assets.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.admin.commons.bean.AdminUserProfile;
import com.solnorix.plugin.admin.commons.osgi.PluginServiceGateway;
import com.solnorix.plugin.assets.adapter.TextAdapter;
import com.solnorix.plugin.assets.bean.ElementsBean;
import com.solnorix.plugin.assets.bean.EmployeeInfo;
import com.solnorix.plugin.assets.task.EmployeeAccountPageRequest;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchEmployeeActivity extends AssetsSearchInfoActivity {

    /**
     * When true, the request carries the current profile's id as authorizedUserId; the caller can
     * turn this off with the "is_limited" extra.
     */
    private boolean isLimited = true;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);

        if (intent.hasExtra("key_title")) {
            titleBar.setTitleText(intent.getStringExtra("key_title"));
        } else {
            titleBar.setTitleText(getString(R.string.mm_transfer_to_employee));
        }
        searchView.setHintText(getString(R.string.mm_type_in_employee_name));

        if (intent.hasExtra("is_limited")) {
            isLimited = intent.getBooleanExtra("is_limited", true);
        }
        items = new ArrayList<>();
        adapter = new TextAdapter(this, items);
        searchResultList.setAdapter(adapter);
    }

    @Override
    protected void search(String keyword) {
        // An empty keyword is dropped silently, with no toast and no request.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        searchEmployees(keyword, isLimited);
    }

    @Override
    protected void initData() {
        super.initData();
        searchResultList.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                // pageNo and needReset must be set before the request so that the response
                // replaces the list starting from page 1.
                pageNo = 1;
                needReset = true;
                searchEmployees(keyword, isLimited);
            }
        });
        searchResultList.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                // pageNo is left where the last response moved it, so this fetches the next page
                // and appends it.
                needReset = false;
                searchEmployees(keyword, isLimited);
            }
        });
    }

    @Override
    protected void onResultItemClick(Intent data, int position) {
        ElementsBean info = (ElementsBean) adapter.getItem(position - 1);
        data.putExtra("employee_name", info);

        setResult(RESULT_OK, data);
        showToast(getString(R.string.mm_toast_selected) + info.name);
        finish();
    }

    /**
     * keyword and isLimited come in as arguments, while pageNo, pageSize and needReset are read
     * from the activity's fields, both now and again when the response arrives.
     */
    private void searchEmployees(String keyword, boolean isLimited) {
        Map<String, Object> params = new HashMap<>();
        params.put("fuzzyKeyword", keyword);
        params.put("pn", pageNo);
        params.put("ps", pageSize);

        if (isLimited) {
            AdminUserProfile userProfile = PluginServiceGateway.getInstance().getUserProfile();
            // With no profile the request goes out without authorizedUserId, even though isLimited
            // is true.
            if (userProfile != null) {
                params.put("authorizedUserId", userProfile.id);
            }
        }

        new EmployeeAccountPageRequest(this, params) {
            @Override
            public void onSuccess(EmployeeInfo response) {
                handleEmployees(response);
            }

            public void handleEmployees(EmployeeInfo info) {
                super.onSuccess(info);

                // needReset picks both the list update and the indicator to stop: a header pull
                // stops the header, resets the footer and replaces rows; otherwise the footer is
                // stopped and rows are appended.
                if (needReset) {
                    searchResultList.stopHeaderRefresh();
                    searchResultList.resetFooter();
                    adapter.setItems(info.datas);
                } else {
                    searchResultList.hideFooterLoading();
                    searchResultList.stopFooterRefresh();
                    adapter.addItems(info.datas);
                }
                // pageNo advances after every successful response, including one with no rows.
                pageNo++;

                if (adapter.getCount() == 0) {
                    View emptyLayout = searchResultList.getEmptyView();
                    if (emptyLayout == null) {
                        searchResultList.setEmpty(SearchEmployeeActivity.this.getString(R.string.mm_employee_unsearched));
                    } else if (emptyLayout.getVisibility() != View.VISIBLE) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }

                // A null or short page means there is nothing more to load; for example, with a
                // pageSize of 20, a page of 12 rows turns off the footer pull.
                if (info.datas == null || info.datas.size() < pageSize) {
                    searchResultList.setRefreshFooterEnable(false);
                }
            }

            @Override
            protected void onRequestFailed() {
                // On failure only the indicators stop; pageNo and the rows stay as they were, so
                // the next pull asks for the same page again.
                searchResultList.stopHeaderRefresh();
                searchResultList.stopFooterRefresh();
            }
        }.execute();
    }
}
