/*
 * Lays out asset totals as cells of a grid with a title, an amount and two divider views, one on
 * the right and one at the bottom. From the position alone, getView works out which column and row
 * a cell falls in. It then adjusts divider margins and visibility so outer edges get insets and
 * the last column and last row drop their dividers. setMargins changes only views whose layout
 * params support margins. getCount and getAssetsItem treat a null list as empty.
 */
package com.solnorix.plugin.assets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.bean.AssetsItems;

import java.util.List;

public class AssetsItemsAdapter extends BaseAdapter {
    private final Context context;
    private List<AssetsItems> items;
    /**
     * Must match the column count of the grid this adapter feeds, because every row and column
     * test in getView divides by it.
     */
    private int columns = 3;

    @Override
    public Object getItem(int position) {
        return getAssetsItem(position);
    }

    public AssetsItemsAdapter(Context context, List<AssetsItems> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<AssetsItems> newList) {
        items = newList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public AssetsItems getAssetsItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssetsItemsHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mm_employee_assets_item, parent, false);

            viewHolder = new AssetsItemsHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AssetsItemsHolder) convertView.getTag();
        }
        AssetsItems assetsItems = items.get(position);
        viewHolder.titleView.setText(assetsItems.title);
        viewHolder.valueView.setText(String.valueOf(assetsItems.amount));
        viewHolder.rightView.setVisibility(View.VISIBLE);
        viewHolder.bottomView.setVisibility(View.VISIBLE);
        // Both dividers are made visible and given zero margins first, because a recycled cell may
        // still carry the settings of another position.
        setMargins(viewHolder.rightView, 0, 0, 0, 0);
        setMargins(viewHolder.bottomView, 0, 0, 0, 0);
        //首列
        if ((position % columns) == 0) {
            // With 3 columns, positions 0, 3 and 6 are in the first column and get a left inset on
            // the bottom divider. Positions 2, 5 and 8 are in the last column, get a right inset
            // instead and lose the right divider.
            setMargins(viewHolder.bottomView, context.getResources().getDimensionPixelOffset(R.dimen.ac_space_normal), 0, 0, 0);
            //尾列
        } else if ((position % columns) == (columns - 1)) {
            setMargins(viewHolder.bottomView, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.ac_space_normal), 0);
            viewHolder.rightView.setVisibility(View.GONE);
        }
        //首行
        if (position < columns) {
            setMargins(viewHolder.rightView, 0, context.getResources().getDimensionPixelOffset(R.dimen.mm_dimen_12), 0, 0);
        }
        //尾行
        int lastRowSize = items.size() % columns != 0 ? items.size() % columns : columns;
        // lastRowSize is the number of cells in the bottom row. For 7 items it is 7 % 3 = 1, so
        // only position 6 passes this test; for 6 items it is 3, so positions 3, 4 and 5 pass.
        // These cells lose the bottom divider.
        if (position > (items.size() - lastRowSize - 1)) {
            setMargins(viewHolder.rightView, 0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.mm_dimen_12));
            viewHolder.bottomView.setVisibility(View.GONE);
        }
        //首尾行
        if (items.size() <= columns) {
            // When all items fit in one row, the right divider gets both insets. This call runs
            // last, so it replaces the single inset set by the first-row and last-row checks.
            setMargins(viewHolder.rightView, 0, context.getResources().getDimensionPixelOffset(R.dimen.mm_dimen_12), 0, context.getResources().getDimensionPixelOffset(R.dimen.mm_dimen_12));
        }
        return convertView;
    }

    /**
     * Does nothing when the view's params are not MarginLayoutParams. requestLayout makes the new
     * margins take effect.
     */
    public void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class AssetsItemsHolder {
        TextView titleView;
        TextView valueView;
        View bottomView;
        View rightView;

        AssetsItemsHolder(View view) {
            titleView = view.findViewById(R.id.tv_assets_type);
            valueView = view.findViewById(R.id.tv_assets_value);
            bottomView = view.findViewById(R.id.view_bottom);
            rightView = view.findViewById(R.id.view_right);
        }
    }

}
