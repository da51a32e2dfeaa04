/*
 * Fragment base that delays inflating its real layout and loading data until its view exists and
 * it is visible. onCreateView returns a FrameLayout placeholder at once. lazyLoad runs from
 * onCreateView and from every visibility change (user-visible hint or hidden state), and a flag
 * limits its body to one run per created view. That body puts the inflated layout in the
 * placeholder, then calls the inflated, lazy-loaded and loadData hooks in that order.
 */
package com.solnorix.plugin.admin.commons.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.solnorix.utils.LogUtil;

public abstract class BaseLazyFragment extends Fragment {
    private String tag;
    private boolean isViewCreated;
    private boolean isVisibleToUser;
    private boolean needsLazyLoad;
    private boolean isViewReady;
    private ViewGroup container;
    private View contentView;

    public BaseLazyFragment() {
        this.tag = BaseLazyFragment.this.getClass().getName();
        this.needsLazyLoad = true;
        this.isViewReady = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        LogUtil.d("BaseLazyFragment", "onCreateView  "+tag);
        // This is reset on each view creation so data loads again, but the container and content
        // view are reused rather than inflated again.
        needsLazyLoad = true;
        isViewCreated = true;
        isViewReady = true;
        ViewGroup container = ensureContainer();
        lazyLoad();
        return container;
    }

    private ViewGroup ensureContainer() {
        if (container == null) {
            // The placeholder is kept across view recreations. createContainer can supply an
            // interim view that shows until the real layout replaces it.
            container = new FrameLayout(getActivity());
            ViewGroup realContainer = createContainer();
            if (realContainer != null) {
                container.addView(realContainer);
            }
        }
        return container;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            onVisible();
            if (isViewReady) {
            }
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    @Override
    public  void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (!isHidden) {
            this.isVisibleToUser = true;
            onVisible();
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {}

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Inflates the real content and loads data once, after the view exists and the fragment is visible.
     */
    private void lazyLoad() {
        // For example, becoming visible before the view exists does nothing here; the later call
        // from onCreateView then passes all three checks.
        if (isViewCreated && isVisibleToUser && needsLazyLoad) {
            LogUtil.d("BaseLazyFragment", "lazyLoad "+tag);
            // The flag is cleared before the hooks run, so a visibility change during them cannot
            // start a second load.
            needsLazyLoad = false;
            lazyInflateView();
            onContentViewInflated(contentView);
            onLazyLoaded();
            loadData();
        }
    }

    private void lazyInflateView() {
        LogUtil.d("BaseLazyFragment", "lazyInflatRealViewsIfNeeded "+tag);
        if (contentView == null) {
            contentView = LayoutInflater.from(getActivity()).inflate(getLayoutResId(), null);
            // Any interim view from createContainer is removed before the real layout is added.
            container.removeAllViews();
            container.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected ViewGroup createContainer() {
        return null;
    }
    public abstract int getLayoutResId();
    protected void onContentViewInflated(View contentView) {}
    protected void onLazyLoaded() {
    }
    protected abstract void loadData();
}
