package com.solnorix.plugin.assets.bean;

import com.solnorix.phantom.plugin.assets.R;

/**
 * Desc：盘点任务状态
 */
public enum InventoryStatus {
    TODO(1, R.string.mm_inventory_to_do),
    DONE(0, R.string.mm_inventory_done),
    VERIFIED(2, R.string.mm_inventory_verified),
    INVALID(3, R.string.mm_inventory_invalid),//无效
    CANCELED(4, R.string.mm_inventory_cancel);//已废弃

    int mStatus;
    int mTitleResId;

    InventoryStatus(int status, int titleResId) {
        mStatus = status;
        mTitleResId = titleResId;
    }

    public static InventoryStatus getInventoryStatusBy(int status) {
        for (InventoryStatus inventoryStatus : InventoryStatus.values()) {
            if (inventoryStatus.getStatus() == status) {
                return inventoryStatus;
            }
        }
        return TODO;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getTitleResId() {
        return mTitleResId;
    }
}
