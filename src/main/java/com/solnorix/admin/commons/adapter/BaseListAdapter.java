/*
 * Base for list adapters over items of type T. getView inflates the row layout only for a new row,
 * stores a ViewHolder in the view's tag so recycled rows reuse cached child lookups, and hands the
 * row, position and holder to the subclass's getItemView. The add, insert, clear and replace
 * methods edit the held list and then call notifyDataSetChanged so the list widget redraws from
 * the new contents.
 */
package com.solnorix.admin.commons.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mItems;
    protected int mLayoutRes;

    public BaseListAdapter(Context context, int layoutRes, List<T> items) {
        mContext = context;
        // A null list becomes an empty one. Otherwise the caller's list is kept by reference, so
        // later edits through this adapter change it too, and it must support addAll and clear.
        mItems = (items == null) ? new ArrayList<T>() : items;
        mLayoutRes = layoutRes;
    }

    public List<T> getItems() {
        return mItems;
    }

    public int getCount() {
        return mItems.size();
    }

    public Object getItem(int position) {
        // Positions outside 0..size-1 give null instead of throwing; for example, getItem(3) on a
        // three-item list returns null.
        return (position >= mItems.size() || position < 0) ? null : mItems.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items are inserted before it.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            try {
                convertView = View.inflate(mContext, mLayoutRes, null);
            } catch (Exception ex) {
                clear();
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }

                return new View(mContext);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return getItemView(position, convertView, holder);
    }

    public abstract View getItemView(final int position, View convertView, ViewHolder holder);

    public void addItems(List<T> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void insertItems(int index, List<T> items) {
        mItems.addAll(index, items);
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public class ViewHolder {
        private SparseArray<View> mViews;
        private View mConvertView;

        public ViewHolder(View convertView) {
            mViews = new SparseArray<View>();
            mConvertView = convertView;
        }

        /**
         * Looks each child up once per id and caches it. The unchecked cast means a wrong target
         * type fails with ClassCastException at the caller's assignment.
         */
        public <T extends View> T findView(int viewId) {
            View view = mViews.get(viewId);

            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }

            return (T) view;
        }
    }
}
