/*
 * Concrete title bar whose three parts are single-line TextViews styled from TitleBarWidget
 * attributes. The superclass constructor calls the create*View hooks, which build the TextViews
 * with a default colour and size; this constructor then reads the styling attributes into fields
 * and applies them once in applyStyles. Setters after that change the TextViews directly and never
 * return to those fields, so the fields act as initial values only. Left and right act as buttons
 * only because their containers forward clicks to the superclass listeners.
 */
package com.solnorix.plugincommons.widget.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solnorix.plugin.admin.commons.R;

public class TitleBarView extends AbstractTitleBar {
  /**
   * These 30 px sizes only apply when attrs is null. In that case they override the size set in
   * createTextView. With attrs, the title_text_size dimension is the default.
   */
  private int leftBtnTextSize = 30;
  private int titleTextSize = 30;
  private int rightBtnTextSize = 30;
  /**
   * Compound drawables from attributes; null means none on that side.
   */
  private Drawable leftBtnDrawableLeft;
  private Drawable leftBtnDrawableTop;
  private Drawable leftBtnDrawableRight;
  private Drawable leftBtnDrawableBottom;

  /**
   * Applied only when one of the four left-button drawables is set; defaults to 0.
   */
  private int leftBtnDrawablePadding;
  private Drawable titleDrawableLeft;
  private Drawable titleDrawableTop;
  private Drawable titleDrawableRight;
  private Drawable titleDrawableBottom;
  private int titleDrawablePadding;
  private Drawable rightBtnDrawableLeft;
  private Drawable rightBtnDrawableTop;
  private Drawable rightBtnDrawableRight;
  private Drawable rightBtnDrawableBottom;
  private int rightBtnDrawablePadding;
  /**
   * When false, the TextView's typeface is left as it is.
   */
  private boolean titleTextBold;
  /**
   * Assigned inside create*View during the superclass constructor; they carry no initializer
   * because one would run after super() returns and set them back to null.
   */
  private TextView leftBtnView;
  private TextView titleView;
  private TextView rightBtnView;
  private Drawable titleBarBackground;
  private Drawable leftBtnBackground;
  private Drawable titleBackground;
  private Drawable rightBtnBackground;
  private CharSequence leftBtnText;
  private CharSequence titleText;
  private CharSequence rightBtnText;
  private ColorStateList leftBtnTextColor;
  private ColorStateList titleTextColor;
  private ColorStateList rightBtnTextColor;

  public TitleBarView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * super builds the TextViews and applies visibility attributes; init then reads and applies the
   * rest, so the TextViews exist when applyStyles uses them. defStyle is not passed on.
   */
  public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    readAttributes(context, attrs);
    applyStyles();
  }

  /**
   * Private, so it does not override the superclass method of the same name; both run, the
   * superclass one inside super() and this one from init.
   */
  private void readAttributes(Context context, AttributeSet attrs) {
    if (attrs == null) {
      return;
    }

    TypedArray typedArray = context.obtainStyledAttributes(attrs,
      R.styleable.TitleBarWidget);

    if (typedArray != null) {
      titleBarBackground = typedArray.getDrawable(
        R.styleable.TitleBarWidget_titleBarBackground);
      leftBtnText = typedArray.getText(R.styleable.TitleBarWidget_leftBtnText);
      titleText = typedArray.getText(R.styleable.TitleBarWidget_titleText);
      rightBtnText = typedArray.getText(R.styleable.TitleBarWidget_rightBtnText);

      leftBtnTextColor = typedArray.getColorStateList(R.styleable.TitleBarWidget_leftBtnTextColor);
      titleTextColor = typedArray.getColorStateList(R.styleable.TitleBarWidget_titleBarTextColor);
      rightBtnTextColor = typedArray.getColorStateList(R.styleable.TitleBarWidget_rightBtnTextColor);

      // Without a size attribute all three parts fall back to this dimension, so the size set in
      // createTextView is overwritten in every case.
      final int defaultSize = getResources().getDimensionPixelSize(R.dimen.title_text_size);

      leftBtnTextSize = typedArray.getDimensionPixelSize(R.styleable.TitleBarWidget_leftBtnTextSize,
        defaultSize);
      titleTextSize = typedArray.getDimensionPixelSize(R.styleable.TitleBarWidget_titleTextSize,
        defaultSize);
      rightBtnTextSize = typedArray.getDimensionPixelSize(R.styleable.TitleBarWidget_rightBtnTextSize,
        defaultSize);

      leftBtnBackground = typedArray.getDrawable(
        R.styleable.TitleBarWidget_leftBtnBackground);
      titleBackground = typedArray.getDrawable(
        R.styleable.TitleBarWidget_titleBackground);
      rightBtnBackground = typedArray.getDrawable(
        R.styleable.TitleBarWidget_rightBtnBackground);

      leftBtnDrawableLeft = typedArray.getDrawable(
        R.styleable.TitleBarWidget_leftBtnDrawableLeft);
      leftBtnDrawableTop = typedArray.getDrawable(
        R.styleable.TitleBarWidget_leftBtnDrawableTop);
      leftBtnDrawableRight = typedArray.getDrawable(
        R.styleable.TitleBarWidget_leftBtnDrawableRight);
      leftBtnDrawableBottom = typedArray.getDrawable(
        R.styleable.TitleBarWidget_leftBtnDrawableBottom);
      leftBtnDrawablePadding = typedArray.getDimensionPixelSize(
        R.styleable.TitleBarWidget_leftBtnDrawablePadding, 0);

      titleDrawableLeft = typedArray.getDrawable(
        R.styleable.TitleBarWidget_titleDrawableLeft);
      titleDrawableTop = typedArray.getDrawable(
        R.styleable.TitleBarWidget_titleDrawableTop);
      titleDrawableRight = typedArray.getDrawable(
        R.styleable.TitleBarWidget_titleDrawableRight);
      titleDrawableBottom = typedArray.getDrawable(
        R.styleable.TitleBarWidget_titleDrawableBottom);
      titleDrawablePadding = typedArray.getDimensionPixelSize(
        R.styleable.TitleBarWidget_titleDrawablePadding, 0);

      rightBtnDrawableLeft = typedArray.getDrawable(
        R.styleable.TitleBarWidget_rightBtnDrawableLeft);
      rightBtnDrawableTop = typedArray.getDrawable(
        R.styleable.TitleBarWidget_rightBtnDrawableTop);
      rightBtnDrawableRight = typedArray.getDrawable(
        R.styleable.TitleBarWidget_rightBtnDrawableRight);
      rightBtnDrawableBottom = typedArray.getDrawable(
        R.styleable.TitleBarWidget_rightBtnDrawableBottom);
      rightBtnDrawablePadding = typedArray.getDimensionPixelSize(
        R.styleable.TitleBarWidget_rightBtnDrawablePadding, 0);
      
      titleTextBold = typedArray.getBoolean(R.styleable.TitleBarWidget_titleTextBold, false);

      typedArray.recycle();
    }
  }

  /**
   * The bar background is set only when given, but each part's background is set even when null,
   * which leaves that TextView with no background.
   */
  private void applyStyles() {
    if (titleBarBackground != null) {
      setBackgroundCompat(this, titleBarBackground);
    }
    applyLeftBtnStyle();
    applyTitleStyle();
    applyRightBtnStyle();
  }

  private void applyLeftBtnStyle() {
    leftBtnView.setText(leftBtnText);
    setBackgroundCompat(leftBtnView, leftBtnBackground);
    // Without a colour attribute the text falls back to plain white with no per-state colours.
    leftBtnView.setTextColor(leftBtnTextColor == null ? ColorStateList.valueOf(getResources().getColor(R.color.white)) : leftBtnTextColor);
    leftBtnView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftBtnTextSize);

    // Drawables and their padding are applied only if at least one side is set, so a padding
    // attribute alone has no effect.
    if (leftBtnDrawableLeft != null || leftBtnDrawableTop != null
      || leftBtnDrawableRight != null || leftBtnDrawableBottom != null) {
      leftBtnView.setCompoundDrawablePadding(leftBtnDrawablePadding);
      leftBtnView.setCompoundDrawablesWithIntrinsicBounds(
        leftBtnDrawableLeft, leftBtnDrawableTop, leftBtnDrawableRight,
        leftBtnDrawableBottom);
    }
  }

  private void applyTitleStyle() {
    titleView.setText(titleText);
    setBackgroundCompat(titleView, titleBackground);
    titleView.setTextColor(titleTextColor == null ? ColorStateList.valueOf(getResources().getColor(R.color.white)) : titleTextColor);
    
    if (titleTextBold) {
      titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
    
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

    if (titleDrawableLeft != null || titleDrawableTop != null
      || titleDrawableRight != null || titleDrawableBottom != null) {
      titleView.setCompoundDrawablePadding(titleDrawablePadding);
      titleView.setCompoundDrawablesWithIntrinsicBounds(
        titleDrawableLeft, titleDrawableTop, titleDrawableRight,
        titleDrawableBottom);
    }
  }

  private void applyRightBtnStyle() {
    rightBtnView.setText(rightBtnText);
    setBackgroundCompat(rightBtnView, rightBtnBackground);
    rightBtnView.setTextColor(rightBtnTextColor == null ? ColorStateList.valueOf(getResources().getColor(R.color.white)) : rightBtnTextColor);
    rightBtnView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightBtnTextSize);

    if (rightBtnDrawableLeft != null || rightBtnDrawableTop != null
      || rightBtnDrawableRight != null || rightBtnDrawableBottom != null) {
      rightBtnView.setCompoundDrawablePadding(rightBtnDrawablePadding);
      rightBtnView.setCompoundDrawablesWithIntrinsicBounds(
        rightBtnDrawableLeft, rightBtnDrawableTop, rightBtnDrawableRight,
        rightBtnDrawableBottom);
    }
  }

  /**
   * Called from the superclass constructor, so the TextView exists before this class's init runs.
   */
  @Override
  protected View createLeftView(Context context) {
    leftBtnView = createTextView(context);
    return leftBtnView;
  }

  @Override
  protected View createTitleView(Context context) {
    titleView = createTextView(context);
    return titleView;
  }

  @Override
  protected View createRightView(Context context) {
    rightBtnView = createTextView(context);
    return rightBtnView;
  }

  private TextView createTextView(Context context) {
    // getContext() returns the context given to the superclass constructor, the same one as the
    // parameter.
    TextView view = new TextView(getContext());
    view.setTextColor(getResources().getColor(R.color.white));
    view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
      getResources().getDimension(R.dimen.wlqq_first_text_size));
    view.setGravity(Gravity.CENTER);
    view.setSingleLine(true);
    view.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    // The TextView mirrors its container's pressed and other states, so a ColorStateList or state
    // background on it reacts when the clickable container is pressed.
    view.setDuplicateParentStateEnabled(true);
    return view;
  }

  /**
   * setBackground exists from API 16; older versions use setBackgroundDrawable. A null view is
   * ignored.
   */
  @SuppressWarnings("deprecation")
  private void setBackgroundCompat(View view, Drawable background) {
    if (view == null) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      view.setBackground(background);
    } else {
      view.setBackgroundDrawable(background);
    }
  }

  /**
   * These setters change the TextViews directly; the attribute fields read in the constructor are
   * not updated.
   */
  public void setTitleBarBackground(Drawable titleBarBg) {
    setBackgroundCompat(this, titleBarBg);
  }

  public void setLeftBtnBackground(Drawable leftBtnBg) {
    setBackgroundCompat(leftBtnView, leftBtnBg);
  }

  public void setRightBtnBackground(Drawable rightBtnBg) {
    setBackgroundCompat(rightBtnView, rightBtnBg);
  }

  public void setLeftBtnText(CharSequence leftBtnText) {
    this.leftBtnView.setText(leftBtnText);
  }

  public void setTitleText(CharSequence titleText) {
    this.titleView.setText(titleText);
  }

  public void setRightBtnText(CharSequence rightBtnText) {
    this.rightBtnView.setText(rightBtnText);
  }

  public void setLeftBtnTextColor(int leftBtnTextColor) {
    this.leftBtnView.setTextColor(leftBtnTextColor);
  }

  public void setTitleTextColor(int titleTextColor) {
    this.titleView.setTextColor(titleTextColor);
  }

  public void setRightBtnTextColor(int rightBtnTextColor) {
    this.rightBtnView.setTextColor(rightBtnTextColor);
  }

  /**
   * Sizes are in pixels, not sp: 30 gives 30 px on any screen density.
   */
  public void setLeftBtnTextSize(int leftBtnTextSize) {
    leftBtnView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftBtnTextSize);
  }

  public void setTitleTextSize(int titleTextSize) {
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
  }

  public void setRightBtnTextSize(int rightBtnTextSize) {
    rightBtnView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightBtnTextSize);
  }

  /**
   * Drawables are shown at their intrinsic size; the padding is left unchanged.
   */
  public void setLeftBtnCompoundDrawables(Drawable left, Drawable top, Drawable right,
      Drawable bottom) {
    leftBtnView
      .setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
  }

  public void setLeftBtnCompoundDrawablePadding(int padding) {
    leftBtnView.setCompoundDrawablePadding(padding);
  }

  public void setTitleCompoundDrawablePadding(int padding) {
    titleView.setCompoundDrawablePadding(padding);
  }

  public void setRightBtnCompoundDrawablePadding(int padding) {
    rightBtnView.setCompoundDrawablePadding(padding);
  }

  /**
   * Replaces every filter with one LengthFilter; text set afterwards is cut to maxLength
   * characters, so with 4 "Settings" becomes "Sett".
   */
  public void setRightBtnMaxLength(int maxLength) {
    this.rightBtnView.setFilters(new InputFilter[] {
      new InputFilter.LengthFilter(maxLength)
    });
  }
  
}
