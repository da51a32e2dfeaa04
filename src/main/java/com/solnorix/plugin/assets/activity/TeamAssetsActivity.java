/*
 * Shows a paged list of team asset totals. A tapped row opens TeamAssetsDetailActivity, and the
 * agency entry opens AgencyAssetsActivity. initView hides the agency section unless
 * LoginInfo.isFromAdmin is set, and parseIntentExtras fills that flag from the intent. Paging is
 * handed to the SwipeMenuListView through a PageConfig: loadAssets asks the list for page
 * parameters and reports each page back with onPageLoaded. Only the latest request is kept in
 * loadTask, and each new load cancels the one before it.
 */
package com.solnorix.plugin.assets.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.adapter.TeamAssetsInfoAdapter;
import com.solnorix.plugin.assets.bean.TeamAssetsInfo;
import com.solnorix.plugin.assets.event.LoginInfo;
import com.solnorix.plugin.assets.task.TeamAssetsRequest;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.OnHeaderRefreshListener;
import com.solnorix.swipemenulistview.PageConfig;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.solnorix.utils.collections.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class TeamAssetsActivity extends MaterialManagerBaseActivity {

    LinearLayout agencyAssetsContainer;

    TextView agencyAssetsText;

    SwipeMenuListView assetsList;

    private TeamAssetsInfoAdapter adapter = null;

    /**
     * Holds the latest request so that the next load can cancel it before starting a new one.
     */
    private TeamAssetsRequest loadTask;

    @Override
    protected void parseIntentExtras(Intent intent) {
        super.parseIntentExtras(intent);

        LoginInfo.parseLoginIntent(intent);
    }

    @Override
    protected void initView() {
        super.initView();

        agencyAssetsContainer = findViewById(R.id.cv_agency_assets);
        if (!LoginInfo.isFromAdmin) {
            agencyAssetsContainer.setVisibility(View.GONE);
        }

        agencyAssetsText = findViewById(R.id.tv_agency_assets);

        assetsList = findViewById(R.id.lv_assets_item);
        adapter = new TeamAssetsInfoAdapter(this, new ArrayList<TeamAssetsInfo>(0));
        assetsList.setAdapter(adapter);
        // The list builds the "pn" and "ps" page parameters that loadAssets sends from this
        // config.
        assetsList.setPage(new PageConfig(1, 20, "pn", "ps"));
    }

    @Override
    protected void fetchData(boolean isInit) {
        super.fetchData(isInit);

        // The first load happens here, and only when isInit is true. Otherwise
        // nothing loads until the user pulls.
        if (isInit) {
            // The first load shows the full loading view and starts from a reset list.
            loadAssets(true, true);
        }
    }

    /**
     * showLoadingText is true only for the first load; pulls pass false because the list already
     * shows its own refresh indicator. isRefresh resets the list before getPageParams(isRefresh)
     * is called, and in the response it means replacing rows instead of appending them.
     */
    private void loadAssets(boolean showLoadingText, final boolean isRefresh) {
        if (loadTask != null) {
            loadTask.cancel();
        }

        if (isRefresh) {
            assetsList.reset();
        }
        if (showLoadingText) {
            assetsList.showLoading();
        }

        loadTask = new TeamAssetsRequest(TeamAssetsActivity.this, assetsList.getPageParams(isRefresh)) {

            @Override
            public void onSuccess(List<TeamAssetsInfo> data) {
                handleAssets(data);
            }

            public void handleAssets(List<TeamAssetsInfo> list) {
                super.onSuccess(list);

                // A null or empty result becomes an empty list, so list.size() below is 0 and the
                // calls after it still run.
                if (CollectionUtil.isEmpty(list)) {
                    list = new ArrayList<TeamAssetsInfo>();
                }

                // A refresh replaces the rows and sets the empty text; a footer load only appends.
                if (isRefresh) {
                    adapter.setItems(list);
                    assetsList.setEmpty(TeamAssetsActivity.this.getString(R.string.mm_tip_no_team_assets));
                } else {
                    adapter.addItems(list);
                }

                // Passes the row count and the refresh flag back so the list can update its paging
                // state.
                assetsList.onPageLoaded(list.size(), isRefresh);
            }

            @Override
            protected void onRequestFailed() {
                // On failure both indicators stop and the rows already shown stay.
                assetsList.stopHeaderRefresh();
                assetsList.stopFooterRefresh();
            }
        };
        loadTask.execute();
    }

    @Override
    protected void initData() {
        super.initData();

        agencyAssetsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgencyAssetsActivity.start(TeamAssetsActivity.this, true);
            }
        });

        assetsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position runs one ahead of the adapter index; the null check skips a
                // row with no data.
                TeamAssetsInfo info = (TeamAssetsInfo) adapter.getItem(position-1);

                if (info != null) {
                    Intent intent = new Intent(TeamAssetsActivity.this, TeamAssetsDetailActivity.class);
                    intent.putExtra("team_total_assets", info);

                    startActivity(intent);
                }
            }
        });
        assetsList.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                loadAssets(false, true);
            }
        });
        assetsList.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                loadAssets(false, false);
            }
        });
    }

    @Override
    protected int getTitleResId() {
        return R.string.mm_title_team_asset;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mm_activity_team_assets;
    }
}
