/*
 * Shows team asset totals as rows of product name and quantity, using the mm_item_total_assets
 * layout shared with TeamAssetsDetailAdapter. setItems swaps the list reference and addItems
 * appends to the current list, each followed by a redraw. getView writes both text views every
 * time, using empty text for missing values so recycled rows do not keep old ones.
 */
package com.solnorix.plugin.assets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.bean.TeamAssetsInfo;
import com.solnorix.plugincommons.widget.adapter.ListAdapter;

import java.util.List;

public class TeamAssetsInfoAdapter extends ListAdapter<TeamAssetsInfo> {

    public TeamAssetsInfoAdapter(Context context, List<TeamAssetsInfo> items) {
        super(context, items);
    }

    /**
     * Stores the list itself, not a copy.
     */
    public void setItems(List<TeamAssetsInfo> newList) {
        this.items = newList;
        notifyDataSetChanged();
    }

    public void addItems(List<TeamAssetsInfo> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeamAssetsInfoHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mm_item_total_assets, parent, false);
            viewHolder = new TeamAssetsInfoHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TeamAssetsInfoHolder) convertView.getTag();
        }

        TeamAssetsInfo teamAssetsInfo = items.get(position);
        String strGoodsName = teamAssetsInfo.productName;
        if (!TextUtils.isEmpty(strGoodsName)) {
            viewHolder.goodsNameView.setText(strGoodsName);
        } else {
            viewHolder.goodsNameView.setText("");
        }
        String strGoodsCount = teamAssetsInfo.quantity;
        if (!TextUtils.isEmpty(strGoodsCount)) {
            viewHolder.goodsCountView.setText(strGoodsCount);
        } else {
            viewHolder.goodsCountView.setText("");
        }
        // The icon view is set visible on every row, and nothing in this adapter hides it again.
        viewHolder.iconView.setVisibility(View.VISIBLE);
        return convertView;
    }

    static class TeamAssetsInfoHolder {

        TextView goodsNameView;
        TextView goodsCountView;
        /**
         * Is looked up by tv_icon; only its visibility is ever changed.
         */
        TextView iconView;

        TeamAssetsInfoHolder(View view) {
            goodsNameView = view.findViewById(R.id.tv_goods_name);
            goodsCountView = view.findViewById(R.id.tv_goods_count);
            iconView = view.findViewById(R.id.tv_icon);
        }

    }

}
