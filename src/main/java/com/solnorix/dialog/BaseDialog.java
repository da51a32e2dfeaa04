/*
 * Base for dialogs built from one inflated root layout holding a title, a content text, a close
 * button and a container that receives the subclass's createContentView result. The constructor
 * inflates and wires everything and sizes the window to seven tenths of the screen width; show()
 * then installs the root view and colours the content by level. Setters change the views directly,
 * so they may be called before or after show(), and the custom-content methods can replace parts
 * of the root layout.
 */
package com.solnorix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.dialog.listener.DialogButtonListener;
import com.solnorix.dialog.listener.DialogCloseListener;
import com.solnorix.dialog.model.DialogLevel;

/**
 *  dialog基类
 */
public abstract class BaseDialog extends Dialog {

    private View rootView;
    private TextView titleView;
    private TextView contentView;
    private EditText editText;
    private ImageView closeButton;
    /**
     * Read at click time by subclass button handlers, so it may be set after construction.
     */
    protected DialogButtonListener listener;
    private DialogCloseListener closeListener;

    protected DialogLevel level;


    /**
     * 创建内容视图
     */
    protected abstract View createContentView(Context context);

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        // initViews calls createContentView while this constructor is still running, so a
        // subclass's field initializers run afterwards and would overwrite any fields that
        // createContentView assigns.
        initViews(context);
    }


    private void initViews(Context context) {
        setCanceledOnTouchOutside(true);
        rootView = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.wlqq_dialog_base_layout, null);
        titleView = rootView.findViewById(ResourceIds.IdRes.dialog_tv_title);
        contentView = rootView.findViewById(ResourceIds.IdRes.dialog_tv_content);
        editText = rootView.findViewById(ResourceIds.IdRes.dialog_et_content);
        closeButton = rootView.findViewById(ResourceIds.IdRes.close_dialog);
        // The close listener is notified before dismiss, and an exception from dismiss is printed
        // rather than propagating out of the click.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closeListener != null) {
                    closeListener.onCloseClick(view);
                }
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        FrameLayout container = rootView.findViewById(ResourceIds.IdRes.dialog_container);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        View view = createContentView(context);
        // A null content view just leaves the container empty.
        if (view != null) {
            container.addView(view, lp);
        }
        Point size = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(size);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Integer division comes first: a 1080-pixel width gives 108 * 7 = 756, and 1085 gives the
        // same 756.
        params.width = size.x/10 * 7;
        getWindow().setAttributes(params);
    }

    /**
     * 设置自定义的内容
     */
    public void setCustomContentView(View view) {
        // Removes every child of the root, title, content and close button included; the fields
        // still point at those detached views, so later setters run without error but change
        // nothing on screen.
        ViewGroup viewGroup = ((ViewGroup) rootView);
        viewGroup.removeAllViews();
        viewGroup.addView(view);
    }

    /**
     * 用特定的视图替换内容显示的文本
     */
    public void setCustomContentWithoutButton(View view) {
        ViewGroup viewGroup = ((ViewGroup) rootView);
        // Keeps the last two children and puts view first. With 5 children, 3 are removed, 2 kept,
        // and view goes to index 0. With two or fewer, nothing is removed.
        int index = viewGroup.getChildCount() - 2;
        if (index > 0) {
            viewGroup.removeViews(0, index);
        }
        viewGroup.addView(view, 0);
    }

    /**
     * Runs after super.show() on every show, so a level set between shows takes effect next time;
     * a null or unmatched level keeps the ordinary colour.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(0);
        window.setContentView(rootView);
        int contentColor = getContext().getResources().getColor(ResourceIds.ColorRes.dialog_ordinary_alert_content_color);
        if (null != level) {
            if (level == DialogLevel.ALERT) {
                contentColor = getContext().getResources().getColor(ResourceIds.ColorRes.dialog_ordinary_alert_content_color);
            } else if (level == DialogLevel.IMPORTANT) {
                contentColor = getContext().getResources().getColor(ResourceIds.ColorRes.dialog_important_alert_content_color);
            } else if (level == DialogLevel.WARN){
                contentColor = getContext().getResources().getColor(ResourceIds.ColorRes.dialog_warn_alert_content_color);
            }
        }
        contentView.setTextColor(contentColor);
    }


    @Override
    public void show() {
        // Any exception from showing or from setupWindow is printed and swallowed, so a failed
        // show gives the caller no signal.
        try {
            super.show();
            setupWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitleText(CharSequence text) {
        // Null or empty text falls back to the default title string instead of clearing the title.
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        } else {
            titleView.setText(getContext().getString(ResourceIds.StringRes.dialog_default_title));
        }
    }
    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }
    public void setTitleResId(int resId) {
        // Resource IDs are positive, so 0 or a negative value selects the default title.
        if (resId > 0) {
            titleView.setText(resId);
        } else {
            titleView.setText(getContext().getString(ResourceIds.StringRes.dialog_default_title));
        }
    }

    public void setContentText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            contentView.setText(text);
            // Posted so the line count is read after the text is laid out, since getLineCount
            // returns 0 before layout; single-line text keeps its current gravity.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    if (contentView.getLineCount() > 1) {
                        contentView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    }

                }
            });
        } else {
            // Clearing the text leaves any gravity set by an earlier multi-line text.
            contentView.setText(null);
        }
    }
    public void setContentTextWithGravity(CharSequence text, final int gravity) {
        if (!TextUtils.isEmpty(text)) {
            contentView.setText(text);
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    if (contentView.getLineCount() > 1) {
                        // The given gravity applies only once the text wraps to two or more lines.
                        contentView.setGravity(gravity);
                    }

                }
            });
        } else {
            contentView.setText(null);
        }
    }


    public void setContentTextSize(float size) {
        // The size is in scaled pixels, so it follows the user's font-size setting.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }

    public void setContentResId(int resId) {
        // Unlike setTitleResId, 0 or a negative ID clears the content instead of showing a
        // default.
        if (resId > 0) {
            contentView.setText(resId);
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    if (contentView.getLineCount() > 1) {
                        contentView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    }

                }
            });
        } else {
            contentView.setText(null);
        }
    }


    public void setButtonListener(DialogButtonListener listener) {
        this.listener = listener;
    }

    public void setLevel(DialogLevel level) {
        this.level = level;
    }

    public void setCloseButtonVisible(boolean shouldShow) {
        if (closeButton != null) {
            closeButton.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置标题的样式是否为粗体
     */
    public void setTitleBold(boolean isTitleBold) {
        if (titleView != null) {
            if (isTitleBold) {
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                titleView.setTypeface(Typeface.DEFAULT);
            }

        }
    }


}
