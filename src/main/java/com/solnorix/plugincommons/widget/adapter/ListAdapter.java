/*
 * Base adapter over a held list: subclasses supply getView, while count and item lookup read the
 * list, and a null list counts as empty.
 */
package com.solnorix.plugincommons.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListAdapter<T> extends BaseAdapter {

    protected List<T> items;
    protected LayoutInflater inflater;
    protected Context context;

    public ListAdapter(Context context, List<T> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are removed.
        return position;
    }

    /**
     * Empties the very list passed to the constructor, since it is stored, not copied, then
     * refreshes attached views.
     */
    public void clear() {
        if (items == null) {
            return;
        }
        items.clear();
        notifyDataSetChanged();
    }
    
}
