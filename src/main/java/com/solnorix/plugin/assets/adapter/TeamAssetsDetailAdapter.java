/*
 * Lists per-employee asset details, one row per TeamAssetsDetail, with an optional employee name,
 * the product name and the quantity. The row layout is mm_item_total_assets, the same one
 * TeamAssetsInfoAdapter inflates. setItems replaces the list and addItems appends to it, both
 * followed by a redraw. getView reuses the holder kept in the row tag and writes every view on
 * each call, clearing or hiding what a record lacks so that a recycled row carries nothing over.
 */
package com.solnorix.plugin.assets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnorix.admin.commons.strings.Strings;
import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.bean.TeamAssetsDetail;
import com.solnorix.plugincommons.widget.adapter.ListAdapter;

import java.util.List;

public class TeamAssetsDetailAdapter extends ListAdapter<TeamAssetsDetail> {

    public TeamAssetsDetailAdapter(Context context, List<TeamAssetsDetail> items) {
        super(context, items);
    }

    /**
     * Keeps the given list reference, so a later addItems appends into the caller's list.
     */
    public void setItems(List<TeamAssetsDetail> newList) {
        items = newList;
        notifyDataSetChanged();
    }

    public void addItems(List<TeamAssetsDetail> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeamAssetsDetailHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mm_item_total_assets, parent, false);
            viewHolder = new TeamAssetsDetailHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TeamAssetsDetailHolder) convertView.getTag();
        }

        TeamAssetsDetail detail = items.get(position);
        String strEmployeeName = detail.employeeName;
        // The employee label and name are visible only when employeeName is non-empty.
        if (!TextUtils.isEmpty(strEmployeeName)) {
            viewHolder.labelEmployeeView.setVisibility(View.VISIBLE);
            // The displayed name is the employee name joined by Strings.join with employeeNo
            // placed into the mm_format_brackets format.
            String employeeName = Strings.join(detail.employeeName,
                    String.format(context.getString(R.string.mm_format_brackets),
                            detail.employeeNo));
            viewHolder.employeeNameView.setText(employeeName);
            viewHolder.employeeNameView.setVisibility(View.VISIBLE);
        } else {
            // The label and the name are hidden together, so a row without an employee never shows
            // a bare caption.
            viewHolder.labelEmployeeView.setVisibility(View.GONE);
            viewHolder.employeeNameView.setVisibility(View.GONE);
        }

        String strGoodsName = detail.productName;
        if (!TextUtils.isEmpty(strGoodsName)) {
            // An empty product name or quantity is written as empty text rather than skipped,
            // which clears a value left on a recycled row.
            viewHolder.goodsNameView.setText(strGoodsName);
        } else {
            viewHolder.goodsNameView.setText("");
        }

        String strGoodsCount = detail.quantity;
        if (!TextUtils.isEmpty(strGoodsCount)) {
            viewHolder.goodsCountView.setText(strGoodsCount);
        } else {
            viewHolder.goodsCountView.setText("");
        }


        return convertView;
    }

    /**
     * Caches the views of mm_item_total_assets, including the employee caption whose visibility
     * follows the employee name.
     */
    static class TeamAssetsDetailHolder {

        TextView labelEmployeeView;
        TextView employeeNameView;
        TextView goodsNameView;
        TextView goodsCountView;

        TeamAssetsDetailHolder(View view) {
            labelEmployeeView = view.findViewById(R.id.tv_label_employee_name);
            employeeNameView = view.findViewById(R.id.tv_employee_name);
            goodsNameView = view.findViewById(R.id.tv_goods_name);
            goodsCountView = view.findViewById(R.id.tv_goods_count);
        }

    }

}
