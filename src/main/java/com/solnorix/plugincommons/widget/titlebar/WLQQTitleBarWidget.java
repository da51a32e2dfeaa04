/*
 * Stacks a TitleBarView above a NetworkHintWidget in a vertical LinearLayout and forwards its
 * public setters to one or the other. Both children are built from the same XML attributes this
 * widget receives, so TitleBarWidget attributes set on it style the inner bar. The hint starts
 * hidden, and its network receiver stays off unless setCanRegisterNetworkReceiver(true) is called
 * before the widget is attached.
 */
package com.solnorix.plugincommons.widget.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 该类的作用：提供标题栏视图及状态提示信息视图。
 */
public class WLQQTitleBarWidget extends LinearLayout {
  /**
   * Stays null in the layout editor, where no children are built.
   */
  private TitleBarView titleBarView;

  private NetworkHintWidget hintWidget;

  public WLQQTitleBarWidget(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * In the layout editor construction stops here, so no children are shown and both fields stay
   * null.
   */
  public WLQQTitleBarWidget(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs);

    if (isInEditMode()) {
      return;
    }
    initViews(context, attrs, defStyle);
  }

  /**
   * defStyle is handed on, but both children's constructors drop it.
   */
  private void initViews(Context context, AttributeSet attrs, int defStyle) {
    titleBarView = new TitleBarView(context, attrs, defStyle);
    hintWidget = new NetworkHintWidget(context, attrs, defStyle);

    // Full width, height from content; this one params instance is shared by both children.
    LinearLayout.LayoutParams params = new LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);

    setOrientation(LinearLayout.VERTICAL);
    addView(titleBarView, params);
    addView(hintWidget, params);
    // Hidden until the hint's receiver reports no network.
    hintWidget.setVisibility(View.GONE);
    // Runs before attachment, so by default the hint never listens for connectivity changes.
    setCanRegisterNetworkReceiver(false);
  }

  /**
   * Replaces the right container's content, including the right TextView, which later right-button
   * setters still address even though it is no longer shown.
   */
  public void setRightView(View rightView) {
    titleBarView.setRightView(rightView);
  }

  public void setTitleBarBackground(Drawable drawable) {
    titleBarView.setTitleBarBackground(drawable);
  }

  public void setLeftBtnBackground(Drawable leftBtnBg) {
    titleBarView.setLeftBtnBackground(leftBtnBg);
  }

  public void setRightBtnBackground(Drawable rightBtnBg) {
    titleBarView.setRightBtnBackground(rightBtnBg);
  }

  public void setLeftBtnText(CharSequence leftBtnText) {
    titleBarView.setLeftBtnText(leftBtnText);
  }

  public void setTitleText(CharSequence titleText) {
    titleBarView.setTitleText(titleText);
  }

  public void setRightBtnText(CharSequence rightBtnText) {
    titleBarView.setRightBtnText(rightBtnText);
  }

  public void setLeftBtnTextColor(int leftBtnTextColor) {
    titleBarView.setLeftBtnTextColor(leftBtnTextColor);
  }

  public void setTitleTextColor(int titleTextColor) {
    titleBarView.setTitleTextColor(titleTextColor);
  }

  public void setRightBtnTextColor(int rightBtnTextColor) {
    titleBarView.setRightBtnTextColor(rightBtnTextColor);
  }

  public void setLeftBtnTextSize(int leftBtnTextSize) {
    titleBarView.setLeftBtnTextSize(leftBtnTextSize);
  }

  public void setTitleTextSize(int titleTextSize) {
    titleBarView.setTitleTextSize(titleTextSize);
  }

  public void setRightBtnTextSize(int rightBtnTextSize) {
    titleBarView.setRightBtnTextSize(rightBtnTextSize);
  }

  public void setLeftBtnCompoundDrawables(Drawable left, Drawable top, Drawable right,
      Drawable bottom) {
    titleBarView.setLeftBtnCompoundDrawables(left, top, right, bottom);
  }

  public void setLeftBtnCompoundDrawablePadding(int padding) {
    titleBarView.setLeftBtnCompoundDrawablePadding(padding);
  }

  public void setTitleCompoundDrawablePadding(int padding) {
    titleBarView.setTitleCompoundDrawablePadding(padding);
  }

  public void setRightBtnCompoundDrawablePadding(int padding) {
    titleBarView.setRightBtnCompoundDrawablePadding(padding);
  }

  public void setOnTitleClickListener(AbstractTitleBar.OnTitleClickListener onTitleClickListener) {
    titleBarView.setOnTitleClickListener(onTitleClickListener);
  }

  public void setOnBtnClickListener(AbstractTitleBar.OnBtnClickListener onBtnClickListener) {
    titleBarView.setOnBtnClickListener(onBtnClickListener);
  }

  public void setLeftBtnVisibility(int visibility) {
    titleBarView.setLeftBtnVisibility(visibility);
  }

  public void setTitleVisibility(int visibility) {
    titleBarView.setTitleVisibility(visibility);
  }

  public void setRightBtnVisibility(int visibility) {
    titleBarView.setRightBtnVisibility(visibility);
  }

  /**
   * Takes effect only at the hint's next attach to a window.
   */
  public void setCanRegisterNetworkReceiver(boolean canRegister) {
    hintWidget.setCanRegister(canRegister);
  }

  /**
   * A later no-network broadcast replaces this text.
   */
  public void setHintText(CharSequence hintText) {
    hintWidget.setHintText(hintText);
  }

  public void setDetailBtnVisibility(int visibility) {
    hintWidget.setDetailBtnVisibility(visibility);
  }

  public void setRightBtnMaxLength(int rightBtnMaxLength) {
    titleBarView.setRightBtnMaxLength(rightBtnMaxLength);
  }
}
