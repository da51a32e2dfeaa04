/*
 * Two-button dialog: createContentView inflates the button row and wires each button to dismiss
 * the dialog and then call the matching DialogButtonListener method. The setters change button
 * text and colour, with empty text or non-positive IDs falling back to default labels.
 */
package com.solnorix.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.solnorix.dialog.model.ButtonPosition;

/**
 * （默认）带两个按钮的dialog
 *
 */
public class ButtonDialog extends BaseDialog {
	/**
	 * Assigned inside createContentView during the BaseDialog constructor, so these fields must
	 * keep having no initializer or the values would be reset to null.
	 */
	private Button leftButton;
	private Button rightButton;

	public ButtonDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected View createContentView(Context context) {
		View view = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.wlqq_dialog_two_btn, null);
		// Each side is a wrapper found by its own ID, and the button sits inside it under the
		// shared dialog_btn ID, so the lookup goes through the wrapper to get the right one.
		leftButton = view.findViewById(ResourceIds.IdRes.dialog_btn_left).findViewById(ResourceIds.IdRes.dialog_btn);
		rightButton = view.findViewById(ResourceIds.IdRes.dialog_btn_right).findViewById(ResourceIds.IdRes.dialog_btn);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dismissed before the callback runs, so a listener that shows the dialog again is
				// not undone.
				dismiss();
				if(listener != null) {
					listener.onLeftButtonClick(ButtonDialog.this, view);
				}
			}
		});

		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				if(listener != null) {
					listener.onRightButtonClick(ButtonDialog.this, view);
				}
			}
		});
		return view;
	}

	public void setLeftButtonText(CharSequence text) {
		if(!TextUtils.isEmpty(text)) {
			leftButton.setText(text);
		} else {
			leftButton.setText(getContext().getString(ResourceIds.StringRes.dialog_default_left_btn));
		}
	}

	public void setLeftButtonResId(int resId) {
		if(resId > 0) {
			leftButton.setText(resId);
		} else {
			leftButton.setText(getContext().getString(ResourceIds.StringRes.dialog_default_left_btn));
		}
	}

	public void setRightButtonText(CharSequence text) {
		if(!TextUtils.isEmpty(text)) {
			rightButton.setText(text);
		} else {
			rightButton.setText(getContext().getString(ResourceIds.StringRes.dialog_default_right_btn));
		}
	}

	public void setRightButtonResId(int resId) {
		if(resId > 0) {
			rightButton.setText(resId);
		} else {
			rightButton.setText(getContext().getString(ResourceIds.StringRes.dialog_default_right_btn));
		}
	}

	public void setRightButtonTextColor(int color){
		rightButton.setTextColor(color);
	}

	public void setLeftButtonTextColor(int color){
		leftButton.setTextColor(color);
	}

	/**
	 * 高亮左/右的按钮
	 */
	public void highlightButton(ButtonPosition postion) {
		// 判断是否为空
		if (null == postion) {
			return;
		}
		// 高亮左边
		if (postion == ButtonPosition.LEFT) {
			// Replaces any colour set earlier with setLeftButtonTextColor; DialogFactory calls
			// this after setting custom colours, so the highlight wins.
			leftButton.setTextColor(getContext().getResources().getColor(ResourceIds.ColorRes.wlqq_high_light_text_color));
		}
		// 高亮右边
		if (postion == ButtonPosition.RIGHT) {
			rightButton.setTextColor(getContext().getResources().getColor(ResourceIds.ColorRes.wlqq_high_light_text_color));
		}
	}
}
