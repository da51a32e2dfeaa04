/*
 * Lets the user look up a staff member by mobile number and hands the chosen AgencyNewInfo back to
 * the caller as the activity result. parseIntent sets the title and hint and binds an
 * AgencyInfoAdapter over the items list. search lets only input that RegexUtils.isMobile accepts
 * through to searchAgency, and the request's success callback replaces the adapter rows. Tapping a
 * row stores that item under "agency_name", sets RESULT_OK, shows a toast with the name and
 * finishes.
 */
package com.solnorix.plugin.assets.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.adapter.AgencyInfoAdapter;
import com.solnorix.plugin.assets.bean.AgencyNewInfo;
import com.solnorix.plugin.assets.task.UserBasicInfoRequest;
import com.solnorix.utils.regex.RegexUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAgencyActivity extends AssetsSearchInfoActivity {

    /**
     * Created in parseIntent; search results and row clicks both go through this adapter.
     */
    private AgencyInfoAdapter agencyAdapter;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);

        titleBar.setTitleText(getString(R.string.mm_choose_staff));
        searchView.setHintText(getString(R.string.mm_hint_agency_assets));

        items = new ArrayList<>();
        agencyAdapter = new AgencyInfoAdapter(this, items);
        searchResultList.setAdapter(agencyAdapter);
    }

    @Override
    protected void search(String keyword) {
        // Empty input and anything that is not a mobile number never reach searchAgency; for
        // example "abc" only gets the phone error toast.
        if (!TextUtils.isEmpty(keyword) && RegexUtils.isMobile(keyword)) {
            searchAgency(keyword);
        } else {
            showToast(getString(R.string.mm_phone_error));
        }
    }

    @Override
    protected void onResultItemClick(Intent data, int position) {
        // The list position runs one ahead of the adapter index, so position 1 reads item 0.
        AgencyNewInfo info = (AgencyNewInfo) agencyAdapter.getItem(position - 1);
        data.putExtra("agency_name", info);

        setResult(RESULT_OK, data);
        showToast(getString(R.string.mm_toast_selected) + info.realname);
        finish();
    }

    private void searchAgency(String keyword) {
        new UserBasicInfoRequest(this, keyword) {
            @Override
            public void onSuccess(List<AgencyNewInfo> data) {
                showResults(data);
            }

            public void showResults(List<AgencyNewInfo> list) {
                // The base onSuccess runs first; the rows are then replaced, not appended, because
                // this search has no paging.
                super.onSuccess(list);

                agencyAdapter.setItems(list);
                // With no rows, the empty view is created with the not-found text the first time
                // and only made visible again on later searches.
                if (agencyAdapter.getCount() == 0) {
                    View emptyLayout = searchResultList.getEmptyView();
                    if (emptyLayout == null) {
                        searchResultList.setEmpty(SearchAgencyActivity.this.getString(R.string.mm_agency_unsearched));
                    } else if (emptyLayout.getVisibility() != View.VISIBLE) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }
}
