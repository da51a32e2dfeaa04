/*
 * A toast whose view is the inflated custom_toast layout. Its text is written into toast_text, and
 * hide cancels the toast.
 */
package com.solnorix.toast;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solnorix.resources.AppResources;

/**
 * Toast showing its text in the custom_toast layout.
 */
class CustomToast extends SafeToast {

    private final TextView textView;

    public CustomToast(Context context) {
        super(context);
        View view = View.inflate(context, AppResources.Layout.custom_toast, null);
        textView = view.findViewById(AppResources.Id.toast_text);
        setView(view);
    }

    /**
     * The text goes into the custom layout's TextView rather than the standard toast text.
     */
    @Override
    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void hide() {
        cancel();
    }
}
