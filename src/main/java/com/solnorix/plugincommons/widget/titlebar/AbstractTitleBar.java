/*
 * Builds a title bar from an inflated layout holding left, title and right FrameLayout containers,
 * each filled with a view the subclass creates. The constructor fills the containers first, then
 * reads visibility attributes, since those act on the containers. A click on a container goes to
 * whichever listener is set at click time. On each layout pass where the bar's bounds change, the
 * title container gets equal side margins taken from the wider side container.
 */
package com.solnorix.plugincommons.widget.titlebar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solnorix.plugin.admin.commons.R;

/**
 * 该类的作用：系统标题栏的基类，已经初步搭建好标题栏视图，并提供了部分api；每个标题栏内部
 * 都有左中右三个布局，实际上采用了FrameLayout。
 */
public abstract class AbstractTitleBar extends FrameLayout {

  // 可见性对应的值
  private static final int[] VISIBILITY_VALUES = { VISIBLE,
    INVISIBLE, GONE };
  /**
   * Looked up by id in the inflated layout; all code below assumes they exist.
   */
  protected FrameLayout leftContainer;
  protected FrameLayout titleContainer;
  protected FrameLayout rightContainer;
  /**
   * Null until set; the click handlers check on every click, so listeners can be set or replaced
   * at any time.
   */
  protected OnBtnClickListener btnClickListener;
  protected OnTitleClickListener titleClickListener;

  public AbstractTitleBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * defStyle is not passed on. initViews must run before readAttributes, because the latter sets
   * visibility on the containers initViews finds.
   */
  public AbstractTitleBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs);
    initViews(context);
    readAttributes(context, attrs);
  }

  /**
   * The create*View hooks are called from this constructor, before a subclass's own field
   * initializers run, so any field a subclass assigns in them must have no initializer or it would
   * be reset afterwards.
   */
  private void initViews(Context context) {
    LayoutInflater
      .from(context)
      .inflate(
        R.layout.wlqq_widget_base_title_bar, this);

    leftContainer = findViewById(R.id.left_btn_container);
    titleContainer = findViewById(R.id.title_container);
    rightContainer = findViewById(R.id.right_btn_container);
    // This one params object becomes the layout params of every child added below, so changing it
    // for one child changes it for all.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    View leftView = createLeftView(context);
    // A null view leaves whatever the layout inflated into that container.
    if (leftView != null) {
      leftContainer.removeAllViews();
      leftContainer.addView(leftView, params);
    }

    View titleView = createTitleView(context);
    if (titleView != null) {
      titleContainer.removeAllViews();
      titleContainer.addView(titleView, params);
    }

    View rightView = createRightView(context);
    if (rightView != null) {
      rightContainer.removeAllViews();
      rightContainer.addView(rightView, params);
    }

    // The containers, not the created views, take the clicks, so the View handed to a listener is
    // the container.
    leftContainer.setClickable(true);
    rightContainer.setClickable(true);
    titleContainer.setClickable(true);

    leftContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (btnClickListener != null) {
          btnClickListener.onLeftBtnClick(v);
        }
      }
    });

    rightContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (btnClickListener != null) {
          btnClickListener.onRightBtnClick(v);
        }
      }
    });

    titleContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (titleClickListener != null) {
          titleClickListener.onTitleClick(v);
        }
      }
    });
  }

  /**
   * Passing null just empties the right container.
   */
  public void setRightView(View rightView) {
    rightContainer.removeAllViews();
    if (rightView == null) {
      return;
    }

    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;

    rightContainer.addView(rightView, params);
  }

  /**
   * Each attribute is an index into VISIBILITY_VALUES: 1 gives INVISIBLE, 2 gives GONE. Index 0
   * and out-of-range values are skipped, so the container keeps its inflated visibility.
   */
  private void readAttributes(Context context, AttributeSet attrs) {
    if (attrs == null) {
      return;
    }

    TypedArray typedArray = context.obtainStyledAttributes(attrs,
      R.styleable.TitleBarWidget);

    if (typedArray != null) {
      final int leftBtnVisibility = typedArray.getInt(
        R.styleable.TitleBarWidget_leftBtnVisibility, 0);
      final int titleVisibility = typedArray.getInt(
        R.styleable.TitleBarWidget_titleVisibility, 0);
      final int rightBtnVisibility = typedArray.getInt(
        R.styleable.TitleBarWidget_rightBtnVisibility, 0);

      if (leftBtnVisibility < VISIBILITY_VALUES.length &&
        leftBtnVisibility > 0) {
        setLeftBtnVisibility(VISIBILITY_VALUES[leftBtnVisibility]);
      }

      if (titleVisibility < VISIBILITY_VALUES.length &&
        titleVisibility > 0) {
        setTitleVisibility(VISIBILITY_VALUES[titleVisibility]);
      }

      if (rightBtnVisibility < VISIBILITY_VALUES.length &&
        rightBtnVisibility > 0) {
        setRightBtnVisibility(VISIBILITY_VALUES[rightBtnVisibility]);
      }

      typedArray.recycle();
    }
  }

  /**
   * Replaces the height given in XML with the title bar height dimension on every attach.
   */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    Resources resources = getResources();
    final ViewGroup.LayoutParams params = getLayoutParams();
    params.height = resources
      .getDimensionPixelSize(R.dimen.wlqq_title_bar_height);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right,
      int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Runs only when this bar's own bounds changed; a side container changing width alone does not
    // recompute the margins.
    if (!changed) {
      return;
    }
    final int leftWidth = leftContainer.getMeasuredWidth();
    final int rightWidth = rightContainer.getMeasuredWidth();
    final LayoutParams params = (LayoutParams) titleContainer
      .getLayoutParams();
    // Equal margins from the wider side keep the title centred. For example, left 120 px and right
    // 80 px give 120 px on both sides. At 0 the old margins stay. The title is laid out again
    // with the new margins.
    final int margin = Math.max(leftWidth, rightWidth);
    if (margin > 0) {
      params.leftMargin = margin;
      params.rightMargin = margin;
      titleContainer.requestLayout();
    }
  }

  /**
   * Takes View.VISIBLE, INVISIBLE or GONE.
   */
  public void setLeftBtnVisibility(int visibility) {
    leftContainer.setVisibility(visibility);
  }

  public void setTitleVisibility(int visibility) {
    titleContainer.setVisibility(visibility);
  }

  public void setRightBtnVisibility(int visibility) {
    rightContainer.setVisibility(visibility);
  }

  public OnBtnClickListener getOnBtnClickListener() {
    return this.btnClickListener;
  }

  public void setOnBtnClickListener(OnBtnClickListener listener) {
    this.btnClickListener = listener;
  }

  public OnTitleClickListener getOnTitleClickListener() {
    return this.titleClickListener;
  }

  public void setOnTitleClickListener(OnTitleClickListener listener) {
    this.titleClickListener = listener;
  }

  /**
   * Each hook runs once, from the constructor; returning null keeps the container's inflated
   * content.
   */
  protected abstract View createLeftView(Context context);

  protected abstract View createTitleView(Context context);

  protected abstract View createRightView(Context context);

  /**
   * 该接口的作用：监听左右按钮的点击事件。
   */
  public static interface OnBtnClickListener {

    /**
     * The view passed in is the clicked container.
     */
    void onLeftBtnClick(View view);

    void onRightBtnClick(View view);
  }

  public static interface OnTitleClickListener {

    void onTitleClick(View view);
  }

}
