/*
 * Process-wide singleton, built eagerly, that passes one InventoryListBean to every registered
 * listener; listeners join through addListener, dispatch calls each one, and clearListeners
 * removes them all.
 */
package com.solnorix.plugin.assets.event;

import com.solnorix.plugin.assets.bean.InventoryListBean;

import java.util.HashMap;

/**
 * 将盘点任务的变更分发给已注册的监听器
 */

public class InventoryChangeDispatcher {
    private static final InventoryChangeDispatcher instance = new InventoryChangeDispatcher();
    /**
     * The map is used as a set: every value is 1, so adding the same listener twice keeps a single
     * entry, and listeners are called in no fixed order.
     */
    private final HashMap<InventoryListener, Integer> listeners = new HashMap<>();

    public static InventoryChangeDispatcher getInstance() {
        return instance;
    }

    private InventoryChangeDispatcher() {

    }

    public void addListener(InventoryListener listener) {
        listeners.put(listener, 1);
    }

    public final void clearListeners() {
        listeners.clear();
    }

    public void dispatch(InventoryListBean result) {
        // onResult must not add or clear listeners, because changing a HashMap while iterating it
        // throws ConcurrentModificationException.
        for (InventoryListener listener : listeners.keySet()) {
            if (listener == null) {
                return;
            }
            listener.onResult(result);
        }
    }


    public interface InventoryListener<T> {
        void onResult(T result);
    }


}
