/*
 * Shows a dialog as an activity in the plugin framework, built from the serialized
 * CompactDialogParams in the launching intent. onCreate copies the id, params and button count,
 * then initViews inflates the base layout, adds the button row and sizes the window, and bindData
 * fills the title, content and close button. The activity and other code talk through the shared
 * EventDispatcher. The close button sends CLOSE, every finish sends DISMISS for this dialogId, and
 * a DISMISS for the same id received from elsewhere finishes it. initViews must run before
 * bindData, since binding writes into the views it looks up.
 */
package com.solnorix.dialog.compact;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.dialog.ResourceIds;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.phantom.library.proxy.PluginInterceptActivity;

public class DialogActivity extends PluginInterceptActivity {

    private String dialogId;
    private DialogParams dialogParams;
    /**
     * Values 1 to 3 each pick a button layout in addContentView; any other value leaves the dialog
     * without a button row.
     */
    private int bottomBtnCount;
    private TextView titleView;
    private TextView contentView;
    private EditText contentEditText;
    private ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        CompactDialogParams params = null;
        if (intent.hasExtra("dialog_params")) {
            params = (CompactDialogParams) intent.
                    getSerializableExtra("dialog_params");
        }
        // A missing extra and a null value both end here, before any view is built or any listener
        // is registered.
        if(params == null){
            finish();
            return;
        }

        this.dialogId = params.mDialogId;
        this.dialogParams = params.mDialogParams;
        this.bottomBtnCount = params.mBottomBtnCount;
        // Order matters: bindData and its helpers write into the view fields that initViews
        // assigns.
        initViews();
        bindData();
        // Registered last, so a DISMISS can only reach this activity once its views exist;
        // finish() removes it again.
        EventDispatcher.getInstance().addListener(eventListener);
    }

    /**
     * Handles only events for this dialogId; an event without an id, such as the DISMISS of a
     * DialogActivity started without params, is ignored. A DISMISS sent from elsewhere for the same
     * id closes this activity.
     */
    private EventDispatcher.EventListener<Event> eventListener = new EventDispatcher.EventListener<Event>() {
        @Override
        public void onEvent(Event event) {
            if(event == null || event.dialogId == null || !event.dialogId.equals(dialogId)){
                return;
            }
            if (event.type == Event.TYPE.DISMISS) {
                // finish() then dispatches DISMISS for this id, but with the listener already gone
                // the activity does not handle its own event a second time.
                EventDispatcher.getInstance().removeListener(eventListener);
                finish();
            }
        }
    };

    private void bindData() {
        // Null only when the intent's params carried no DialogParams; the views then keep what the
        // layout defines.
        if (dialogParams == null) {
            return;
        }
        bindTitle();
        bindContent();
        updateCloseButton();
    }

    private void initViews() {
        setContentView(ResourceIds.LayoutRes.wlqq_dialog_base_layout);
        titleView = findViewById(ResourceIds.IdRes.dialog_tv_title);
        contentView = findViewById(ResourceIds.IdRes.dialog_tv_content);
        contentEditText = findViewById(ResourceIds.IdRes.dialog_et_content);
        closeButton = findViewById(ResourceIds.IdRes.close_dialog);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() follows with DISMISS, so other listeners always see CLOSE before
                // DISMISS for a closed dialog.
                EventDispatcher.getInstance().dispatch(new Event(dialogId, Event.TYPE.CLOSE));
                finish();
            }
        });
        addContentView();
        // The dialog window takes nine tenths of the screen width
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Division comes first, so the remainder is dropped: 1080 px gives 108 * 9 = 972, and 1085
        // px also gives 972.
        lp.width = outMetrics.widthPixels / 10 * 9;
        getWindow().setAttributes(lp);
    }

    private void addContentView() {
        FrameLayout container = findViewById(ResourceIds.IdRes.dialog_container);
        // Full container width, with the height set by the button row itself.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View buttonParentView = null;
        // With any count outside 1 to 3 buttonParentView stays null and nothing is added to the
        // container.
        switch (bottomBtnCount){
            case 1:
                buttonParentView = DialogViewFactory.createSingleButtonView(this,
                        dialogId,dialogParams.singleBtnTxt);
                break;

            case 2:
                buttonParentView = DialogViewFactory.createTwoButtonView(this, dialogId,
                        dialogParams);
                break;

            case 3:
                buttonParentView = DialogViewFactory.createThreeButtonView(this, dialogId,
                        dialogParams);
                break;
        }
        if(buttonParentView != null){
            container.addView(buttonParentView, params);
        }
    }

    private int getLevelColor(DialogLevel level) {
        // This color is the result for a null level and for any level not matched below; ALERT
        // resolves to the same color.
        int textColor = getResources().getColor(
                ResourceIds.ColorRes.dialog_ordinary_alert_content_color);
        if (level == null) {
            return textColor;
        }
        if (level == DialogLevel.ALERT) {
            textColor = getResources().getColor(ResourceIds.ColorRes.dialog_ordinary_alert_content_color);
        } else if (level == DialogLevel.IMPORTANT) {
            textColor = getResources().getColor(ResourceIds.ColorRes.dialog_important_alert_content_color);
        } else if (level == DialogLevel.WARN) {
            textColor = getResources().getColor(ResourceIds.ColorRes.dialog_warn_alert_content_color);
        }
        return textColor;
    }

    private void bindTitle() {
        CharSequence title = dialogParams.title;
        // Text is set only when non-empty, so an empty title that isShowTitle makes visible keeps
        // whatever text the view already had.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);

        }
        // isShowTitle makes the title visible even when its text is empty, and hides any title
        // when false.
        if (dialogParams.isShowTitle()) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        setTitleBold(dialogParams.isTitleBold());
    }

    private void bindContent() {
        CharSequence contentStr = dialogParams.content;
        int textColor = getLevelColor(dialogParams.level);
        // Empty or null content only clears the text; size, color and the posted gravity check are
        // skipped.
        if (TextUtils.isEmpty(contentStr)) {
            contentView.setText(null);
        } else {
                contentView.setText(contentStr);
                contentView.setTextSize(dialogParams.mContentTextSize);
                // Content spanning several lines is aligned to the left
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        if(contentView.getLineCount() > 1){
                            contentView.setGravity(Gravity.LEFT |Gravity.CENTER_VERTICAL);
                        }
                    }
                });
                contentView.setTextColor(textColor);
        }
    }

    public void updateCloseButton(){
        if(closeButton != null){
            // When called from bindData, dialogParams is known to be non-null because bindData
            // returns early otherwise.
            closeButton.setVisibility(dialogParams.isShowCloseBtn() ? View.VISIBLE :View.GONE);
        }
    }

    public void setTitleBold(boolean isTitleBold) {
        if (titleView != null) {
            if (isTitleBold) {
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                titleView.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    @Override
    public void finish() {
        // Reached from the close button, from a DISMISS for this id and from the missing-params
        // exit in onCreate.
        super.finish();
        EventDispatcher.getInstance().removeListener(eventListener);
        // The listener is removed first, so this DISMISS reaches only other listeners. After the
        // missing-params exit dialogId is null, and DialogActivity listeners ignore it.
        EventDispatcher.getInstance().dispatch(new Event(dialogId, Event.TYPE.DISMISS));
    }

}
