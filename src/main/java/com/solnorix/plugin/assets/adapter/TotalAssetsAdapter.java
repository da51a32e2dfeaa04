/*
 * Binds asset totals to list rows, one product name and one quantity per row, and reuses inflated
 * rows through a view holder kept in each row's tag.
 */
package com.solnorix.plugin.assets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.bean.AssetsInfo;
import com.solnorix.plugincommons.widget.adapter.ListAdapter;

import java.util.List;

public class TotalAssetsAdapter extends ListAdapter<AssetsInfo> {

    public TotalAssetsAdapter(Context context, List<AssetsInfo> items) {
        super(context, items);
    }

    /**
     * Stores the given list itself, so addData later appends into that same list, which must
     * therefore accept additions.
     */
    public void setData(List<AssetsInfo> assetsInfos) {
        items = assetsInfos;
        notifyDataSetChanged();
    }

    public void addData(List<AssetsInfo> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TotalAssetsViewHolder holder;
        // Only a new row is inflated and given a holder; a recycled convertView already carries
        // one in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mm_item_total_assets, parent, false);
            holder = new TotalAssetsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TotalAssetsViewHolder) convertView.getTag();
        }

        AssetsInfo info = items.get(position);
        // Empty or null values are written as "" so that a recycled row never keeps the previous
        // item's text.
        if (!TextUtils.isEmpty(info.productName)) {
            holder.productNameView.setText(info.productName);
        } else {
            holder.productNameView.setText("");
        }
        if (!TextUtils.isEmpty(info.quantity)) {
            holder.quantityView.setText(info.quantity);
        } else {
            holder.quantityView.setText("");
        }
        return convertView;
    }

    /**
     * Holds the name and quantity views, looked up once per inflated row.
     */
    static class TotalAssetsViewHolder {
        TextView productNameView, quantityView;

        TotalAssetsViewHolder(View view) {
            productNameView = view.findViewById(R.id.tv_goods_name);
            quantityView = view.findViewById(R.id.tv_goods_count);
        }
    }
}
