/*
 * A compound view that inflates mm_expand_btn into itself and sets text on its label and content
 * views through two setters.
 */
package com.solnorix.plugin.assets.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.phantom.plugin.assets.R;

/**
 * 对应ui的'物品'选项
 */
public class ExpandButton extends LinearLayout {

    private TextView labelView = null;
    private TextView contentView = null;

    public ExpandButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        View root = View.inflate(context, R.layout.mm_expand_btn, null);
        // Inflating with a null parent returns the layout unattached, so it is added here by hand
        // to fill this view, and then the two text views are looked up.
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        labelView = root.findViewById(R.id.btn_name);
        contentView = root.findViewById(R.id.tv_goods_name);
    }

    public void setLabel(String label) {
        // Null or empty labels are ignored and the previous text stays, so passing "" cannot clear
        // the label.
        if (!TextUtils.isEmpty(label)) {
            labelView.setText(label);
        }
    }

    public void setContent(String content) {
        // Same rule as for the label: empty or null content leaves the current text.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }
}
