/*
 * Inflates the button rows for dialogs with one, two or three buttons. Every row goes through
 * bindButton, which sets the label and wires the click to an Event. The single-button row uses
 * only the middle slot. The three-button row is the two-button row plus a middle button.
 */
package com.solnorix.dialog.compact;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.solnorix.dialog.ResourceIds;
import com.solnorix.dialog.model.DialogParams;

/**
 * Builds the button rows of DialogActivity. A click sends an Event with the dialog id and the
 * button's position.
 */
public class DialogViewFactory {

    public static View createSingleButtonView(Context context, String dialogId, CharSequence text) {
        View view = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.wlqq_dialog_single_btn, null);
        bindButton(view, ResourceIds.IdRes.dialog_btn_middle, text,
                ResourceIds.StringRes.dialog_default_middle_btn, dialogId, Event.TYPE.MIDDLE);
        return view;
    }

    public static View createTwoButtonView(Context context, String dialogId, DialogParams params) {
        return createSideButtonsView(context, ResourceIds.LayoutRes.wlqq_dialog_two_btn, dialogId, params);
    }

    public static View createThreeButtonView(Context context, String dialogId, DialogParams params) {
        View view = createSideButtonsView(context, ResourceIds.LayoutRes.wlqq_dialog_three_btn, dialogId, params);
        bindButton(view, ResourceIds.IdRes.dialog_btn_middle, params.middleBtnTxt,
                ResourceIds.StringRes.dialog_default_middle_btn, dialogId, Event.TYPE.MIDDLE);
        return view;
    }

    /**
     * Inflates the layout and binds its left and right buttons.
     */
    private static View createSideButtonsView(Context context, int layout, String dialogId, DialogParams params) {
        // With a null parent, the layout's own root layout_ attributes are not applied; the caller
        // decides how the row is attached.
        View view = LayoutInflater.from(context).inflate(layout, null);
        bindButton(view, ResourceIds.IdRes.dialog_btn_left, params.leftBtnTxt,
                ResourceIds.StringRes.dialog_default_left_btn, dialogId, Event.TYPE.LEFT);
        bindButton(view, ResourceIds.IdRes.dialog_btn_right, params.rightBtnTxt,
                ResourceIds.StringRes.dialog_default_right_btn, dialogId, Event.TYPE.RIGHT);
        return view;
    }

    /**
     * Each container holds a Button with id dialog_btn. Empty text falls back to the default label.
     */
    private static void bindButton(View view, int containerId, CharSequence text, int defaultText,
                                   final String dialogId, final Event.TYPE type) {
        // Each container repeats the same dialog_btn id, so the lookup has to start from the
        // container to reach the right button.
        Button button = view.findViewById(containerId).findViewById(ResourceIds.IdRes.dialog_btn);
        if (TextUtils.isEmpty(text)) {
            // Null or zero-length text falls back to this string resource.
            button.setText(defaultText);
        } else {
            button.setText(text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog id goes into the event so that receivers can tell which dialog the
                // click belongs to.
                EventDispatcher.getInstance().dispatch(new Event(dialogId, type));
            }
        });
    }
}
