/*
 * A tab bar that gives every tab equal width and draws a selection line under the tabs. init
 * builds one TextView per TabInfo, and tapping a tab pages the ViewPager to it. The pager's
 * listener is expected to feed onScrolled with its scroll offset and onSwitched with the new page;
 * the first redraws the line and the second recolors the tabs.
 */
package com.solnorix.plugin.assets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 标签栏：每个标签占相同宽度，下方的指示线跟随ViewPager滚动
 */
public class TitleIndicator extends LinearLayout {

    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFF2196F3;

    private final Paint linePaint = new Paint();
    private final float lineHeight;
    private int scrollX;

    public TitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(COLOR_SELECTED);
        // The line is 2 dp tall in pixels; at density 3 that is 6 px.
        lineHeight = 2 * getResources().getDisplayMetrics().density;
    }

    /**
     * Adds one tab per entry; tapping a tab pages the pager to it.
     */
    public void init(int selection, List<TabInfo> tabs, final ViewPager viewPager) {
        // Calling init again replaces the previous tabs.
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).name);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 splits the bar evenly between the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Only the tab at selection is marked and colored as selected.
        onSwitched(selection);
    }

    /**
     * scrollX is the pager's scroll in pixels; the line moves by scrollX / tab count.
     */
    public void onScrolled(int scrollX) {
        this.scrollX = scrollX;
        invalidate();
    }

    public void onSwitched(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count > 0) {
            // Dividing the pager's scroll by the tab count maps pages onto tabs when the pager is
            // as wide as the bar: width 1080, three tabs, second page gives scrollX 1080 and left
            // 360, exactly one tab width.
            float left = (float) scrollX / count;
            // The line spans one tab width (integer division) and sits along the bottom edge of
            // the bar.
            canvas.drawRect(left, getHeight() - lineHeight, left + getWidth() / count, getHeight(), linePaint);
        }
    }

    public static class TabInfo {
        public int id;
        public String name;
        public Class fragmentClass;
        /**
         * The fragment the pager adapter actually shows for this tab.
         */
        public Fragment fragment;

        /**
         * The fragment is left null here and set later for the tab.
         */
        public TabInfo(int id, String name, Class fragmentClass) {
            this.id = id;
            this.name = name;
            this.fragmentClass = fragmentClass;
        }
    }
}
