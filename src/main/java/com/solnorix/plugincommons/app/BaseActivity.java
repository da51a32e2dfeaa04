/*
 * Base screen for plugin activities. In onCreate it requests window features, paints the
 * background and restores any saved state. It then installs the subclass layout, adding a tinted
 * status bar and a top margin unless the screen is full screen. Next it wires an optional title
 * bar whose left button closes the screen, and finally calls initView and initData. While the
 * screen is resumed, a connectivity receiver shows or hides an optional no-network tip view.
 */
package com.solnorix.plugincommons.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.solnorix.plugin.admin.commons.R;
import com.solnorix.plugincommons.widget.titlebar.AbstractTitleBar;
import com.solnorix.plugincommons.widget.titlebar.WLQQTitleBarWidget;
import com.solnorix.utils.LogUtil;

public abstract class BaseActivity extends BaseUtilsActivity implements AbstractTitleBar.OnBtnClickListener {

    /**
     * 标题
     */
    protected WLQQTitleBarWidget titleBar;

    /**
     * 网络状态监听
     */
    private ConnectivityReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once here so that onResume and onPause register and unregister the same receiver
        // instance.
        networkReceiver = new ConnectivityReceiver(this);
        // Each feature is requested before any setContentView call below, because Android rejects
        // feature requests once content has been added.
        int[] featuresId = getWindowFeatures();
        for (int id : featuresId) {
            requestWindowFeature(id);
        }
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.mc3));
        // Subclass state is restored only when the system passed a saved bundle, and before the
        // layout is installed, so restoreState cannot look up views yet.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

        if (!isFullScreen()) { // 非全屏模式需要调整界面的布局
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);

            //配置不需要StatusBar，在每个module主activity的代码里面重写getStatusBarColor()方法。
            String statusBarColor = getStatusBarColor();
            // An empty color from getStatusBarColor skips both the tint and the top margin,
            // leaving the content at the top of the window.
            if (!TextUtils.isEmpty(statusBarColor)) {
                int statusBarHeight = com.solnorix.utils.display.ScreenUtils.getStatusBarHeight(this);
                // Tinting needs API 19 (KITKAT) and a positive status bar height; for example, a
                // 72 px bar gives a 72 px top margin so the content starts below the translucent
                // bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && statusBarHeight > 0) {
                    setTranslucentStatusBar(true);
                    StatusBarTintHelper statusBarTintManager =
                            new StatusBarTintHelper(this);
                    statusBarTintManager.setTintEnabled(true);
                    // Color.parseColor throws IllegalArgumentException when the string is not a
                    // color such as #RRGGBB.
                    statusBarTintManager.setTintColor(Color.parseColor(statusBarColor));
                    params.setMargins(0, statusBarHeight, 0, 0);
                }
            }

            // Inflated with no parent, so the params built above, including any top margin, are
            // the ones setContentView applies.
            View contentView = LayoutInflater.from(this).inflate(getLayoutResId(), null);
            setContentView(contentView, params);
        } else { // 全屏的只需要设置设置界面内容
            setContentView(getLayoutResId());
        }

        // Looked up only after the layout is set; layouts without a title_bar view skip all title
        // setup.
        titleBar = findViewById(R.id.title_bar);
        if (null != titleBar) {
            titleBar.setOnBtnClickListener(this);
            titleBar.setLeftBtnCompoundDrawablePadding(15);
            titleBar.setLeftBtnCompoundDrawables(getResources().getDrawable(R.drawable.icon_nav_arrow_back), null, null, null);
            // A title id of 0 or less leaves the title text as the layout defines it.
            if (getTitleResId() > 0) {
                titleBar.setTitleText(getString(getTitleResId()));
            }
        }
        // Subclass hooks run last, once the layout and title bar exist, with views set up before
        // data.
        initView();
        initData();
    }

    /**
     * 设置达到沉浸式通知栏效果
     * @param on
     */
    private void setTranslucentStatusBar(boolean on) {
        // Reads the current window attributes, sets or clears only the translucent-status bit, and
        // writes them back so other flags are kept.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.

                FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /*
        Color of the status bar tint.
        Override to use another color, or return an empty string to leave the status bar untouched.
     */
    protected String getStatusBarColor() {
        // The default tint comes from the bg_status_bar string resource.
        return getString(R.string.bg_status_bar);
    }

    protected void closeSelf() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered only while resumed and removed in onPause, so each register
        // is paired with one unregister; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    /**
     * 设置window的一些属性，默认只去掉标题
     * @return 属性
     */
    protected int[] getWindowFeatures() {
        // A subclass that returns an empty array requests no features and keeps the window title.
        return new int[]{Window.FEATURE_NO_TITLE}; // 默认不显示标题
    }

    @Override
    public void onLeftBtnClick(View v) {
        // The left button goes through closeSelf, so overriding closeSelf changes what the button
        // does.
        closeSelf();
    }

    @Override
    public void onRightBtnClick(View v) {

    }
    /**
     * 恢复系统保存的状态
     * @param savedInstanceState
     */
    protected void restoreState(Bundle savedInstanceState) {
    }

    /**
     * 标题
     * @return id
     */
    protected abstract int getTitleResId();

    /**
     * 获取内容布局的id
     * @return layout的id
     */
    protected abstract int getLayoutResId();

    /**
     * 自定义初始化View的方法
     */
    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * 是否全屏模式，重写这个方法返回true
     * @return true表示全屏
     */
    protected boolean isFullScreen() {
        // Returning true makes onCreate set the layout directly, with no status bar tint or top
        // margin.
        return false;
    }

    /**
     * Shows the no_network_tip view when the network is unavailable and hides it otherwise.
     */
    private static class ConnectivityReceiver extends BroadcastReceiver {
        private Activity activity;
        public ConnectivityReceiver(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Looked up on every broadcast; screens whose layout lacks the tip view are
                // ignored, and any exception is logged instead of propagating.
                View noNetWork = activity.findViewById(R.id.no_network_tip);
                if (noNetWork == null) {
                    return;
                }
                if (!com.solnorix.utils.network.NetworkUtil.isNetworkAvailable(context)) {
                    noNetWork.setVisibility(View.VISIBLE);
                } else {
                    noNetWork.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                LogUtil.e("NetstatsReceiver", e.toString());
            }
        }
    }
}
