/*
 * Sets up the inventory sheet pages and their tabs. For each InventoryStatus except CANCELED, in
 * enum order, fetchData adds a TabInfo to tabs and an InventorySheetFragment carrying "type" and
 * "title" to fragments. The two lists stay index-aligned and are shared with
 * InventoryPagerAdapter, which serves fragments by position and records the instance in use on
 * each tab. Scroll callbacks are converted to a pixel offset for the indicator. On destroy, every
 * dispatcher listener registered by the pages is cleared.
 */
package com.solnorix.plugin.assets.activity.inventory;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.activity.MaterialManagerBaseActivity;
import com.solnorix.plugin.assets.bean.InventoryStatus;
import com.solnorix.plugin.assets.event.InventoryChangeDispatcher;
import com.solnorix.plugin.assets.view.TitleIndicator;
import com.solnorix.plugin.assets.view.ViewPagerCompat;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.collections.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one page per inventory status in a ViewPager, with a TitleIndicator tab strip that follows
 * the scroll. Tabs and pages are built only when fetchData is called with true.
 */
public class InventorySheetListActivity extends MaterialManagerBaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * These share their indexes with tabs: position i is the fragment for tab i.
     */
    protected ArrayList<Fragment> fragments = new ArrayList<>();
    protected InventoryPagerAdapter pagerAdapter = null;
    protected ArrayList<TitleIndicator.TabInfo> tabs = new ArrayList<>();
    private TitleIndicator tabIndicator;
    private ViewPagerCompat viewPager;

    @Override
    protected void initView() {
        super.initView();

        tabIndicator = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp_detail);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void fetchData(boolean isInit) {
        super.fetchData(isInit);
        // Only the initial call builds pages; building again would append duplicate tabs and
        // fragments.
        if (!isInit) {
            return;
        }

        for (InventoryStatus
                status : InventoryStatus.values()) {
            // Canceled sheets get no page.
            if (status == InventoryStatus.CANCELED) {
                continue;
            }

            String title = getString(status.getTitleResId());

            // The tab id is the status ordinal, not the page position.
            tabs.add(new TitleIndicator.TabInfo(status.ordinal(),
                                          getString(status.getTitleResId()),
                                          InventorySheetFragment.class));
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", status);
            bundle.putString("title", title);
            Fragment fragment = InventorySheetFragment.instantiate(this, InventorySheetFragment.class.getName(),
                                                                   bundle);
            fragments.add(fragment);
        }

        int selection = InventoryStatus.TODO.ordinal();
        pagerAdapter = new InventoryPagerAdapter(getSupportFragmentManager(), tabs, fragments);

        viewPager.setAdapter(pagerAdapter);
        // Setting the limit to the tab count keeps every page's view alive. Otherwise a
        // re-inflated view would register another dispatcher listener and reload its list.
        viewPager.setOffscreenPageLimit(tabs.size());

        // The indicator is initialised on the same selection the pager is then moved to.
        tabIndicator.init(selection, tabs, viewPager);
        viewPager.setCurrentItem(selection);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dispatcher is a singleton, so this clears all its listeners, not only those of this
        // activity's pages.
        InventoryChangeDispatcher.getInstance().clearListeners();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Converts the page and pixel offset to an absolute scroll x. For example, width 1080,
        // margin 0, position 1 and offset 540 give 1620.
        tabIndicator.onScrolled((viewPager.getWidth() + viewPager.getPageMargin()) * position +
                       positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        tabIndicator.onSwitched(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        LogUtil.d("onPageScrollStateChanged");
    }

    @Override
    protected int getTitleResId() {
        return R.string.mm_inventory_sheet;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mm_inventory_sheet;
    }

    static class InventoryPagerAdapter extends FragmentPagerAdapter {
        ArrayList<TitleIndicator.TabInfo> tabs = null;
        List<Fragment> fragments = null;

        public InventoryPagerAdapter(FragmentManager fm, ArrayList<TitleIndicator.TabInfo> tabs,
                                     List<Fragment> fragments) {
            super(fm);
            this.tabs = tabs;
            this.fragments = fragments;
        }

        /**
         * Returns the prebuilt fragment for the position rather than creating a new one.
         */
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count follows tabs; fragments is filled in the same loop, so both lists have the
            // same size.
            if (CollectionUtil.isEmpty(tabs)) {
                return 0;
            } else {
                return tabs.size();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may return a fragment the FragmentManager already holds instead of
            // the one from getItem, so the tab records whichever instance is actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container,
                                                                 position);
            tabs.get(position).fragment = fragment;

            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every item as changed on
            // notifyDataSetChanged.
            return POSITION_NONE;
        }
    }

}
