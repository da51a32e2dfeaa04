/*
 * Binds each AgencyAssets record into a recycled list row that shows the agency name, an optional
 * agent line, the product name and the quantity. The constructor fixes showAgent, which decides
 * for the whole adapter whether the agent line can appear at all. setItems and addItems change the
 * backing list and trigger a redraw. getView reuses a row's holder from the view tag, so it writes
 * every field it touches on each call, either with a value or with an empty or hidden state, and
 * nothing from a previous record stays on screen.
 */
package com.solnorix.plugin.assets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.bean.AgencyAssets;
import com.solnorix.plugincommons.widget.adapter.ListAdapter;

import java.util.List;

public class AgencyAssetsAdapter extends ListAdapter<AgencyAssets> {

    /**
     * Fixed at construction. When it is false, getView hides the agent layout on every row,
     * whatever agent fields the record holds.
     */
    private final boolean showAgent;

    public AgencyAssetsAdapter(Context context, List<AgencyAssets> items, boolean showAgent) {
        super(context, items);
        this.showAgent = showAgent;
    }

    /**
     * Replaces the list reference rather than copying it, so a later addItems appends into the
     * very list passed here.
     */
    public void setItems(List<AgencyAssets> newList) {
        items = newList;
        notifyDataSetChanged();
    }

    /**
     * Appends to whatever list is current, which is the caller's list if setItems was used before.
     */
    public void addItems(List<AgencyAssets> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AgencyAssetsHolder viewHolder;
        // A new row is inflated only when there is no view to recycle. Its holder is stored as the
        // tag so that recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mm_item_agency_assets, parent, false);
            viewHolder = new AgencyAssetsHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AgencyAssetsHolder) convertView.getTag();
        }

        AgencyAssets agencyAssets = items.get(position);
        String strAgencyName = agencyAssets.employeeName;
        // An empty value clears the text that a recycled row may still show.
        if (!TextUtils.isEmpty(strAgencyName)) {
            viewHolder.agencyNameView.setText(strAgencyName);
        } else {
            viewHolder.agencyNameView.setText("");
        }
        if (showAgent) {
            // The text is built before the name check: the agent name followed by the agent number
            // put into the mm_format_brackets format string.
            String strAgencyEmployee = agencyAssets.agentEmployeeName
                    + String.format(context.getString(R.string.mm_format_brackets),
                    agencyAssets.agentEmployeeNo);
            // Without an agent name the line is hidden.
            if (!TextUtils.isEmpty(agencyAssets.agentEmployeeName)) {
                viewHolder.agencyEmployeeView.setText(strAgencyEmployee);
                viewHolder.agencyEmployeeLayout.setVisibility(View.VISIBLE);
            } else {
                // Hiding the layout also covers a recycled row that showed an agent for an earlier
                // record.
                viewHolder.agencyEmployeeLayout.setVisibility(View.GONE);
            }
        } else {
            viewHolder.agencyEmployeeLayout.setVisibility(View.GONE);
        }

        // The product name and the quantity follow the same rule as the agency name: a missing
        // value is written as empty text, not skipped.
        String strGoodsName = agencyAssets.productName;
        if (!TextUtils.isEmpty(strGoodsName)) {
            viewHolder.goodsNameView.setText(strGoodsName);
        } else {
            viewHolder.goodsNameView.setText("");
        }
        String strGoodsCount = agencyAssets.quantity;
        if (!TextUtils.isEmpty(strGoodsCount)) {
            viewHolder.amountView.setText(strGoodsCount);
        } else {
            viewHolder.amountView.setText("");
        }
        return convertView;
    }

    /**
     * Caches the five views of mm_item_agency_assets. agencyEmployeeLayout is the container whose
     * visibility controls the whole agent line.
     */
    static class AgencyAssetsHolder {

        TextView agencyNameView;
        TextView agencyEmployeeView;
        LinearLayout agencyEmployeeLayout;
        TextView goodsNameView;
        TextView amountView;

        AgencyAssetsHolder(View view) {
            agencyNameView = view.findViewById(R.id.tv_agency_name);
            agencyEmployeeView = view.findViewById(R.id.tv_agency_employee);
            agencyEmployeeLayout = view.findViewById(R.id.ll_agency_employee);
            goodsNameView = view.findViewById(R.id.tv_goods_name);
            amountView = view.findViewById(R.id.tv_amount);
        }

    }

}
