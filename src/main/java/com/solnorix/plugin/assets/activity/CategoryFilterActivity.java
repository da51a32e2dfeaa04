/*
 * Shows product categories as a grid of toggleable labels and returns the ones the user picked.
 * The categories list is created empty, given to the adapter, and filled in place when
 * ProductCategoryCache delivers its data, after which the grid is refreshed. Each tile flips its
 * bean's selected flag. Reset clears every flag. Confirm collects the flagged beans and sends them
 * back as the "data" extra with RESULT_OK, then closes.
 */
package com.solnorix.plugin.assets.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.admin.commons.callback.Callback;
import com.solnorix.admin.commons.callback.CallbackResult;
import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.bean.ProductCategoryBean;
import com.solnorix.plugin.assets.event.ProductCategoryCache;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilterActivity extends MaterialManagerBaseActivity {

    protected BaseListAdapter<ProductCategoryBean> adapter;

    /**
     * The adapter holds this same list instance, so adding to it and notifying is enough to show
     * loaded data; assigning a new list here would leave the adapter on the old one.
     */
    protected List<ProductCategoryBean> categories = new ArrayList<>();
    private Button resetButton;
    private Button confirmButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.mm_filter_layout;
    }

    @Override
    protected int getTitleResId() {
        return R.string.mm_filter;
    }

    @Override
    protected void initView() {
        super.initView();
        GridView categoriesView = findViewById(R.id.gd_category);
        resetButton = findViewById(R.id.btn_reset);
        confirmButton = findViewById(R.id.btn_confirm);
        adapter = createAdapter();
        categoriesView.setAdapter(adapter);


        // The callback appends result.data to whatever is already in the list, so a second load
        // would list every category twice.
        ProductCategoryCache.getInstance().loadProductCategories(CategoryFilterActivity.this, new Callback<List<ProductCategoryBean>>() {
            @Override
            public void onCallback(CallbackResult<List<ProductCategoryBean>> result) {
                CategoryFilterActivity.this.categories.addAll(result.data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelectedCategories();
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check only avoids a needless refresh; with no categories there are no
                // flags to clear.
                if (!categories.isEmpty()) {
                    for (ProductCategoryBean productCategoryBean : categories) {
                        productCategoryBean.selected = false;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Selected beans keep the order in which they appear in the grid; if none are selected, an
     * empty list is still returned.
     */
    private void returnSelectedCategories() {
        List<ProductCategoryBean> selectedCategory = new ArrayList<>();
        if (!categories.isEmpty()) {
            for (ProductCategoryBean productCategoryBean : categories) {
                if (productCategoryBean.selected) {
                    selectedCategory.add(productCategoryBean);
                }
            }
        }
        // Reusing the launch intent means any extras it came with are sent back together with
        // "data".
        Intent intent = getIntent();
        // List is not Serializable, so the cast to ArrayList lets putExtra take the Serializable
        // overload.
        intent.putExtra("data", (ArrayList) selectedCategory);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private BaseListAdapter<ProductCategoryBean> createAdapter() {
        return new BaseListAdapter<ProductCategoryBean>(this, R.layout.mm_item_category_type, categories) {
            @Override
            public View getItemView(int position, View convertView, final ViewHolder holder) {
                // mItems is the categories list passed to the adapter's constructor.
                final ProductCategoryBean category = mItems.get(position);
                final TextView categoryText = holder.findView(R.id.tv_content);
                categoryText.setSelected(category.selected);
                categoryText.setText(category.categoryName);
                categoryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new flag is the opposite of the view's current selected state, which
                        // was set from the bean when the view was bound. For example, tapping a
                        // tile showing selected=true stores false, and notifyDataSetChanged then
                        // redraws it unselected.
                        category.selected = !categoryText.isSelected();
                        notifyDataSetChanged();
                    }
                });
                // The view is built by BaseListAdapter and reached through holder; this method
                // only binds data and the click listener to it.
                return convertView;
            }
        };
    }
}
