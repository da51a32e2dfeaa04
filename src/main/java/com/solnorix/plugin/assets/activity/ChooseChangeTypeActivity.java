/*
 * Reuses the search-list screen as a fixed picker of asset change types. parseIntent hides the
 * search controls, builds six AssetsChangeType entries with codes 0 to 5, and turns off both pull
 * directions. Tapping a row returns that entry as the "change_type" extra with RESULT_OK and
 * closes the screen.
 */
package com.solnorix.plugin.assets.activity;

import android.content.Intent;
import android.view.View;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.adapter.TextAdapter;
import com.solnorix.plugin.assets.bean.AssetsChangeType;

import java.util.ArrayList;

public class ChooseChangeTypeActivity extends AssetsSearchInfoActivity {

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        searchButton.setVisibility(View.GONE);
        titleBar.setTitleText(getString(R.string.mm_change_type));
        searchView.setVisibility(View.GONE);
        items = new ArrayList<>();
        adapter = new TextAdapter(this, items);
        searchResultList.setAdapter(adapter);

        // The list is complete here, so the base class's initial search call changes nothing,
        // because search is not overridden.
        items.add(new AssetsChangeType(0, getString(R.string.mm_action_all)));
        items.add(new AssetsChangeType(1, getString(R.string.mm_action_requisition)));
        items.add(new AssetsChangeType(2, getString(R.string.mm_action_transfer)));
        items.add(new AssetsChangeType(3, getString(R.string.mm_action_abnormal_change)));
        items.add(new AssetsChangeType(4, getString(R.string.mm_action_sell)));
        items.add(new AssetsChangeType(5, getString(R.string.mm_action_recycle)));
        adapter.setItems(items);
        searchResultList.setHeaderRefreshEnable(false);
        searchResultList.setRefreshFooterEnable(false);
    }

    @Override
    protected void onResultItemClick(Intent intent, int position) {
        // The click position is one higher than the item index, so 1 is subtracted; the first row
        // maps to position 1.
        AssetsChangeType changeType = (AssetsChangeType) adapter.getItem(position - 1);
        intent.putExtra("change_type", changeType);
        setResult(RESULT_OK, intent);
        showToast(getString(R.string.mm_toast_selected) + changeType.changeName);
        finish();
    }
}
