/*
 * Shows a hint strip that hides itself while a network is available and appears with a message and
 * detail button when not. It listens for connectivity broadcasts only while attached and only if
 * canRegister was true at attach time; detaching always unregisters.
 */
package com.solnorix.plugincommons.widget.titlebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnorix.plugin.admin.commons.R;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.display.DensityUtil;
import com.solnorix.utils.network.NetworkUtil;

/**
 * 该类的作用：是一个状态栏提示切换
 */
public class NetworkHintWidget extends FrameLayout {
  /**
   * Set back to null after each unregister, so the next registration creates a fresh receiver.
   */
  private NetworkReceiver receiver = null;
  /**
   * Read only in onAttachedToWindow, so a change takes effect at the next attach.
   */
  private boolean canRegister = true;
  private TextView hintText;
  private TextView detailBtn;

  public NetworkHintWidget(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NetworkHintWidget(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.wlqq_widget_network_hint, this);

    hintText = findViewById(R.id.hint_text);
    detailBtn = findViewById(R.id.detail_btn);
    detailBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    setBackgroundColor(getResources().getColor(R.color.listpress));
  }

  public void setCanRegister(boolean canRegister) {
    this.canRegister = canRegister;
  }

  public void setHintText(CharSequence hint) {
    hintText.setText(hint);
  }

  public void setDetailBtnVisibility(int visibility) {
    detailBtn.setVisibility(visibility);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Minimum height comes from DensityUtil.dip2px with 40, recomputed on each attach.
    setMinimumHeight(DensityUtil.dip2px(getContext(), 40));
    if (canRegister) {
      registerNetworkReceiver();
    } else {
      unregisterNetworkReceiver();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    unregisterNetworkReceiver();
  }

  /**
   * A failed registration is printed and dropped, leaving the widget unaware of connectivity
   * changes.
   */
  private void registerNetworkReceiver() {
    if (receiver == null) {
      receiver = new NetworkReceiver();
    }
    try {
      getContext().registerReceiver(receiver,
        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Errors are printed and the field is cleared either way, so repeated calls do nothing.
   */
  private void unregisterNetworkReceiver() {
    if (receiver != null) {
      try {
        getContext().unregisterReceiver(receiver);
      } catch (Exception e) {
        e.printStackTrace();
      }
      receiver = null;
    }
  }

  private class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      try {
        if (NetworkUtil.isNetworkAvailable(context)) {
          LogUtil.d("NetworkHintWidget", "有网络");
          setVisibility(View.GONE);
        } else {
          LogUtil.d("NetworkHintWidget", "无网络");
          setVisibility(View.VISIBLE);
          setDetailBtnVisibility(View.VISIBLE);
          setHintText(context.getString(R.string.no_network_tip));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
