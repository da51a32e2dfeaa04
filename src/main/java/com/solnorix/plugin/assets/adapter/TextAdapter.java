/*
 * Renders a mixed, untyped list of ElementsBean, AssetsChangeType and AssetsGoodsName items as
 * centred text rows. getView chooses the text by each item's runtime type. setItems and addItems
 * replace or extend the list and then redraw.
 */
package com.solnorix.plugin.assets.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.bean.AssetsChangeType;
import com.solnorix.plugin.assets.bean.AssetsGoodsName;
import com.solnorix.plugin.assets.bean.ElementsBean;
import com.solnorix.plugin.assets.util.StringUtils;
import com.solnorix.plugincommons.widget.adapter.ListAdapter;

import java.util.List;

public class TextAdapter extends ListAdapter {

    public TextAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mm_textview_with_bottom_margin, parent, false);
            viewHolder = new TextHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TextHolder) convertView.getTag();
        }

        Object item = this.items.get(position);
        // Gravity is set on every bind, so each row is centred whichever row it was recycled from.
        viewHolder.textView.setGravity(Gravity.CENTER);
        // An item of any other type sets no text, so a recycled row keeps the text of the item it
        // last showed.
        if (item instanceof ElementsBean) {
            ElementsBean bean = (ElementsBean) item;
            // ElementsBean rows combine the name and work number through StringUtils.formatLabel,
            // the same helper AssetsInfoAdapter uses for its employee cells.
            viewHolder.textView.setText(StringUtils.formatLabel(context, bean.name, bean.workNo));
        } else if (item instanceof AssetsChangeType) {
            AssetsChangeType type = (AssetsChangeType) item;
            viewHolder.textView.setText(type.changeName);
        } else if (item instanceof AssetsGoodsName) {
            AssetsGoodsName goodsName = (AssetsGoodsName) item;
            viewHolder.textView.setText(goodsName.value);
        }


        return convertView;
    }

    public void setItems(List newList) {
        this.items = newList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place, so the list given to the constructor or to setItems
     * must be modifiable.
     */
    public void addItems(List list) {
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    static class TextHolder {
        TextView textView;

        TextHolder(View view) {
            textView = view.findViewById(R.id.tv_bottom_margin);
        }
    }
}
