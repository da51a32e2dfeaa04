/*
 * Shows each agency account as a list row with its username, a real name that falls back to a
 * placeholder string, and a phone number with its middle digits masked. The list is untyped, and
 * getView casts each element to AgencyNewInfo, so only such objects can be placed in it. setItems
 * swaps the list and redraws. maskString is the helper that getView uses to build the phone text.
 */
package com.solnorix.plugin.assets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.bean.AgencyNewInfo;
import com.solnorix.plugincommons.widget.adapter.ListAdapter;

import java.util.List;

public class AgencyInfoAdapter extends ListAdapter {

    public AgencyInfoAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * Stores the given list itself, not a copy, and then asks the view to redraw.
     */
    public void setItems(List newList) {
        this.items = newList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AgencyInfoHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mm_item_agency_info, parent, false);
            viewHolder = new AgencyInfoHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AgencyInfoHolder) convertView.getTag();
        }

        // A list element of any other type would fail this cast with a ClassCastException.
        AgencyNewInfo agencyNewInfo = (AgencyNewInfo) this.items.get(position);
        viewHolder.accountView.setText(agencyNewInfo.username);
        // An empty or null real name is replaced by label_null before it is placed into the
        // label_name format.
        String name = TextUtils.isEmpty(agencyNewInfo.realname)
                ? context.getString(R.string.label_null)
                : agencyNewInfo.realname;
        viewHolder.nameView.setText(String.format(context.getString(R.string.label_name), name));
        // Only a non-empty mobile of exactly 11 characters is masked. For example, 12345678901
        // becomes 123****8901 with start 3 and length 4. Any other value, including null, shows
        // the label_null placeholder inside label_phone.
        if (!TextUtils.isEmpty(agencyNewInfo.mobile) && agencyNewInfo.mobile.length() == 11) {
            String maskMobile = maskString(agencyNewInfo.mobile, 3, 4, '*');
            viewHolder.phoneView.setText(String.format(context.getString(R.string.label_phone), maskMobile));
        } else {
            viewHolder.phoneView.setText(String.format(context.getString(R.string.label_phone), context.getString(R.string.label_null)));
        }

        return convertView;
    }

    /**
     * Replaces maskLength characters from index start with maskChar. If value is too short, the
     * exception is caught and whatever was already appended is returned. With start 3 and
     * maskLength 4, "12345" gives "123" and "12" gives "".
     */
    private String maskString(String value, int start, int maskLength, char maskChar) {
        StringBuilder builder = new StringBuilder();
        try {
            String preNumber = value.substring(0, start);
            builder.append(preNumber);
            // The tail is taken before any mask character is appended. A 6-character "123456"
            // throws here on substring(7) and yields "123". A 7-character "1234567" gets an empty
            // tail and yields "123****".
            String endNumber = value.substring(start + maskLength);
            for (int i = 0; i < maskLength; i++) {
                builder.append(maskChar);
            }
            builder.append(endNumber);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    /**
     * Caches the account, name and phone views of mm_item_agency_info so recycled rows need no new
     * lookups.
     */
    static class AgencyInfoHolder {

        TextView accountView;
        TextView nameView;
        TextView phoneView;

        AgencyInfoHolder(View view) {
            accountView = view.findViewById(R.id.tv_agency_account);
            nameView = view.findViewById(R.id.tv_agency_name);
            phoneView = view.findViewById(R.id.tv_agency_phone);
        }

    }


}
