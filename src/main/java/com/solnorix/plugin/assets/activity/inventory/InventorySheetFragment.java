package com.solnorix.plugin.assets.activity.inventory;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.admin.commons.fragment.BaseLazyFragment;
import com.solnorix.plugin.assets.bean.InventoryListBean;
import com.solnorix.plugin.assets.bean.InventoryStatus;
import com.solnorix.plugin.assets.event.InventoryChangeDispatcher;
import com.solnorix.plugin.assets.task.InventoryTaskListRequest;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.OnHeaderRefreshListener;
import com.solnorix.swipemenulistview.PageConfig;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.solnorix.utils.collections.CollectionUtil;
import com.solnorix.utils.date.DateUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//盘存页面，作为 InventorySheetListActivity 的 viewpager 的 adapter 中使用。
public class InventorySheetFragment extends BaseLazyFragment {

    SwipeMenuListView listView;
    InventorySheetAdapter adapter;
    /**
     * This is the status the tab lists. It filters every request and decides how dispatcher events
     * are applied, so it must be set before any load runs.
     */
    private InventoryStatus status;
    private TextView emptyView;

    @Override
    protected void onContentViewInflated(View rootView) {
        super.onContentViewInflated(rootView);
        listView = rootView.findViewById(R.id.lv_list_view);
        emptyView = rootView.findViewById(R.id.tv_empty_data);

        adapter = new InventorySheetAdapter(getActivity());
        listView.setAdapter(adapter);

        // The hosting activity puts an InventoryStatus under "type" in the bundle it builds for
        // each page.
        status = (InventoryStatus) getArguments().getSerializable("type");

        InventoryChangeDispatcher.getInstance().addListener(new InventoryChangeDispatcher.InventoryListener() {
                    @Override
                    public void onResult(Object event) {
                        // Events must be InventoryListBean instances; any other type fails this
                        // cast.
                        InventoryListBean inventory = (InventoryListBean) event;
                        if (status == InventoryStatus.TODO) {
                            removeInventorySheet(inventory.inventorySheetNo);
                        }
                        if (status == InventoryStatus.DONE) {
                            addItem(inventory);
                        }
                    }
                }

        );
    }

    /**
     * Removes at most one row: the first whose sheet number matches. The list is redrawn only when
     * a row was actually removed.
     */
    private void removeInventorySheet(String inventorySheetNo) {
        // A null or empty number matches nothing, so it is ignored.
        if (TextUtils.isEmpty(inventorySheetNo)) {
            return;
        }

        Iterator<InventoryListBean> iterator = adapter.getItems().iterator();
        while (iterator.hasNext()) {
            if (inventorySheetNo.equals(iterator.next().inventorySheetNo)) {
                iterator.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * The bean is wrapped in a one-element list because insertItems takes a list; position 0 puts
     * the newest sheet at the top.
     */
    public void addItem(InventoryListBean inventory) {
        List<InventoryListBean> inventories = new ArrayList<>(1);
        inventories.add(inventory);
        adapter.insertItems(0, inventories);
    }

    @Override
    protected void onLazyLoaded() {
        super.onLazyLoaded();
        // Pull listeners are attached only once the tab is lazily loaded, so no paging request
        // starts before that.
        listView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                loadData(true);
            }
        });

        listView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                loadData(false);
            }
        });
    }

    @Override
    protected void loadData() {
        // Paging is reset to this configuration before the first refresh, so getPageParams(true)
        // starts from it.
        listView.setPage(new PageConfig(1, 20, "pn", "ps"));
        loadData(true);
    }

    private void loadData(final boolean refresh) {
        // The map from getPageParams holds the paging values for a refresh or for the next page;
        // the tab's status is added to it before sending.
        Map<String, Object> params = listView.getPageParams(refresh);
        params.put("status", status.getStatus());

        new InventoryTaskListRequest(this.getActivity(), params) {
            @Override
            public void onSuccess(List<InventoryListBean> result) {
                // Success goes through handleResult, which first hands the list to the base
                // onSuccess.
                handleResult(result);
            }

            public void handleResult(List<InventoryListBean> taskList) {
                super.onSuccess(taskList);
                // A null result is treated as an empty page, so the adapter calls and the size
                // call below always get a list. For example, a refresh returning null clears the
                // rows, shows the empty view and reports 0 rows.
                if (taskList == null) {
                    taskList = new ArrayList<>(0);
                }

                // A refresh replaces the rows and toggles the empty view. Appending a footer page
                // never touches the empty view, even if that page is empty.
                if (refresh) {
                    adapter.replaceItems(taskList);
                    if (CollectionUtil.isEmpty(taskList)) {
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }

                } else {
                    adapter.addItems(taskList);
                }

                // The row count and mode are reported on both paths, including for an empty page.
                listView.onPageLoaded(taskList.size(), refresh);
            }

            @Override
            protected void onRequestFailed() {
                // The request does not know which pull started it, so both the header and footer
                // refresh states are stopped. The existing rows stay as they were.
                listView.stopHeaderRefresh();
                listView.stopFooterRefresh();
            }

        }
                .execute();
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.mm_inventory_sheet_fragment;
    }


    /**
     * Binds mm_inventory_sheet_item rows from InventoryListBean items.
     */
    static class InventorySheetAdapter extends BaseListAdapter<InventoryListBean> {

        public InventorySheetAdapter(Context context) {
            super(context, R.layout.mm_inventory_sheet_item, null);
        }

        @Override
        public View getItemView(int position, View rootView, ViewHolder holder) {
            final InventoryListBean taskBean = mItems.get(position);
            View root = holder.findView(R.id.ll_item);
            TextView tvSheetNo = holder.findView(R.id.tv_sheet_no);
            TextView tvInventoryTime = holder.findView(R.id.tv_inventory_time);
            TextView tvAction = holder.findView(R.id.tv_action);
            TextView tvStatus = holder.findView(R.id.tv_inventory_status);
            ImageView arrow = holder.findView(R.id.iv_arrow);

            tvSheetNo.setText(taskBean.inventorySheetNo);
            tvInventoryTime.setText(DateUtil.format(taskBean.inventoryStartDate, "yyyy-MM-dd"));
            // The action label and the arrow are hidden on every bind. The label comes back for
            // sheets in progress, the arrow for sheets not started or completed.
            tvAction.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);

            // A new listener is set on every bind and captures this position's bean. A reused row
            // therefore opens the sheet it currently shows, passed under "taskNo".
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, InventoryDetailActivity.class);
                    intent.putExtra("taskNo", taskBean.inventorySheetNo);
                    mContext.startActivity(intent);
                }
            });

            // To-do sheets compare the start date with systemCurrentTime carried on the bean. For
            // example, start 1000 and current 900 means not started and shows the arrow. Start 900
            // and current 1000, or equal values, means in progress and shows the action label.
            if (InventoryStatus.TODO.getStatus() == taskBean.inventoryStatus) {
                if (taskBean.inventoryStartDate > taskBean.systemCurrentTime) {
                    tvStatus.setText(R.string.mm_inventory_unstart);
                    arrow.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.mc2));
                } else {
                    tvStatus.setText(R.string.mm_inventory_doing);
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.ac4));
                    tvAction.setVisibility(View.VISIBLE);
                    tvAction.setText(R.string.mm_inventorying);
                }
            } else if (InventoryStatus.DONE.getStatus() == taskBean.inventoryStatus) {
                // Done sheets count as completed only once the bean's current time is strictly
                // past the end date. Otherwise, including when the two are equal, the row still
                // shows in progress.
                if (taskBean.systemCurrentTime > taskBean.inventoryEndDate) {
                    tvStatus.setText(R.string.mm_inventory_completed);
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.mc2_50f));
                    arrow.setVisibility(View.VISIBLE);
                } else {
                    tvStatus.setText(R.string.mm_inventory_doing);
                    tvAction.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.ac4));
                    tvAction.setText(R.string.mm_inventorying);
                }
            } else if (InventoryStatus.VERIFIED.getStatus() == taskBean.inventoryStatus
                       || InventoryStatus.INVALID.getStatus() == taskBean.inventoryStatus) {
                // Verified and invalid sheets always show as completed, whatever their dates.
                tvStatus.setText(R.string.mm_inventory_completed);
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.mc2_50f));
                arrow.setVisibility(View.VISIBLE);
            }

            return rootView;
        }
    }
}
