/*
 * Tests the dialog library in two forms. DialogFactory builds an in-window dialog from
 * DialogParams; the tests check its texts, level colors, default button labels and highlight,
 * check that side buttons dismiss it and reach the DialogListener, and check how custom content
 * views replace parts of it. DialogActivity shows params passed in a CompactDialogParams extra and
 * reports button and close clicks as Events through the EventDispatcher singleton, which also
 * carries DISMISS events that close a dialog by its id. Finally, converting params to
 * DialogParamsOSGI keeps plain texts and settings.
 */
package com.solnorix.plugin.assets;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solnorix.dialog.BaseDialog;
import com.solnorix.dialog.DialogFactory;
import com.solnorix.dialog.ResourceIds.IdRes;
import com.solnorix.dialog.compact.CompactDialogParams;
import com.solnorix.dialog.compact.DialogActivity;
import com.solnorix.dialog.compact.Event;
import com.solnorix.dialog.compact.EventDispatcher;
import com.solnorix.dialog.listener.DialogListener;
import com.solnorix.dialog.model.ButtonPosition;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.dialog.model.DialogParamsOSGI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * DialogFactory / ButtonDialog and DialogActivity with EventDispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty click list and
     * its own activity.
     */
    private final List<String> clicks = new ArrayList<>();
    /**
     * Built with setup(), so the dialogs have a resumed activity to show in.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Records left and right clicks; a close click adds nothing, as the first test's final list
     * shows.
     */
    private final DialogListener listener = new DialogListener() {
        @Override
        public void onLeftButtonClick(BaseDialog dialog, View view) {
            clicks.add("left");
        }

        @Override
        public void onRightButtonClick(BaseDialog dialog, View view) {
            clicks.add("right");
        }
    };

    /**
     * Each button slot is a container with its own dialog_btn inside, so the lookup goes through
     * the container.
     */
    private static Button button(View root, int container) {
        return root.findViewById(container).findViewById(IdRes.dialog_btn);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void factoryDialogShowsTextsLevelHighlightAndReachesListener() {
        // The arguments are title, content, level, left text and right text, with the left text
        // empty.
        DialogParams params = new DialogParams("标题", "内容", DialogLevel.WARN, "", "去看看");
        params.setTitleVisible(true);
        params.leftBtnColor = Color.GREEN;
        params.setHighLightBtnPostion(ButtonPosition.LEFT);
        params.setShowCloseBtn(true);
        BaseDialog dialog = DialogFactory.create(activity, params, listener);
        dialog.show();
        View root = dialog.findViewById(IdRes.dialog_tv_title).getRootView();
        assertEquals(View.VISIBLE, root.findViewById(IdRes.dialog_tv_title).getVisibility());
        assertEquals("标题", text(root, IdRes.dialog_tv_title));
        assertEquals("内容", text(root, IdRes.dialog_tv_content));
        // The WARN level colors the content text.
        assertEquals(0xFFF44336, ((TextView) root.findViewById(IdRes.dialog_tv_content)).getCurrentTextColor());
        // An empty text gets the default label; the highlight wins over the given color.
        assertEquals("取消", button(root, IdRes.dialog_btn_left).getText().toString());
        assertEquals(0xFF1E88E5, button(root, IdRes.dialog_btn_left).getCurrentTextColor());
        assertEquals("去看看", button(root, IdRes.dialog_btn_right).getText().toString());

        button(root, IdRes.dialog_btn_right).performClick();
        // Each side click dismisses the dialog, and the root views found before are reused after
        // show() is called again.
        assertFalse(dialog.isShowing());
        dialog.show();
        button(root, IdRes.dialog_btn_left).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        // The close button also dismisses, without a listener call, so only right and left are
        // recorded.
        root.findViewById(IdRes.close_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("right", "left"), clicks);
    }

    @Test
    public void customContentReplacesTextsAndKeepsButtonsUnlessItIsTheWholeDialog() {
        TextView custom = new TextView(activity);
        // Content without buttons: the custom view takes the place of the content text, so
        // dialog_tv_content is gone, while the buttons stay and still reach the listener.
        DialogParams params = new DialogParams(null, "内容", null).setCustomContentViewWithOutButton(custom);
        BaseDialog dialog = DialogFactory.create(activity, params, listener);
        dialog.show();
        assertNotNull(custom.getParent());
        assertNull(dialog.findViewById(IdRes.dialog_tv_content));
        button(custom.getRootView(), IdRes.dialog_btn_right).performClick();
        assertEquals(Arrays.asList("right"), clicks);

        TextView whole = new TextView(activity);
        // setCustomContentView takes over the whole dialog, so no buttons are built.
        dialog = DialogFactory.create(activity, new DialogParams().setCustomContentView(whole), listener);
        dialog.show();
        assertNotNull(whole.getParent());
        assertNull(dialog.findViewById(IdRes.dialog_btn_left));
    }

    /**
     * Wraps the params with the dialog id and button count in the dialog_params extra, then runs
     * the activity through create, start and resume.
     */
    private static DialogActivity openDialog(String id, int buttons, DialogParams params) {
        CompactDialogParams compact = new CompactDialogParams();
        compact.mDialogId = id;
        compact.mDialogParams = params;
        compact.mBottomBtnCount = buttons;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
                .putExtra("dialog_params", compact);
        return Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
    }

    @Test
    public void dialogActivityShowsItsButtonsAndTalksThroughEventDispatcher() {
        List<String> events = new ArrayList<>();
        EventDispatcher.EventListener<Event> recorder = event -> events.add(event.dialogId + ":" + event.type);
        EventDispatcher.getInstance().addListener(recorder);
        // With one button, its text goes to the middle slot; IMPORTANT colors the content, and the
        // close button stays hidden unless requested.
        DialogActivity single = openDialog("d1", 1, new DialogParams("升级", "内容", DialogLevel.IMPORTANT, "好的"));
        assertEquals("升级", text(single.getWindow().getDecorView(), IdRes.dialog_tv_title));
        assertEquals(0xFFFF8800, ((TextView) single.findViewById(IdRes.dialog_tv_content)).getCurrentTextColor());
        assertEquals(View.GONE, single.findViewById(IdRes.close_dialog).getVisibility());
        button(single.getWindow().getDecorView(), IdRes.dialog_btn_middle).performClick();
        // The middle click reports d1:MIDDLE but leaves this activity open.
        assertFalse(single.isFinishing());

        DialogParams two = new DialogParams(null, "内容", null, "不了", null);
        two.setShowCloseBtn(true);
        DialogActivity pair = openDialog("d2", 2, two);
        View root = pair.getWindow().getDecorView();
        // A null title hides the title view, and a null right text defaults to 确定.
        assertEquals(View.GONE, root.findViewById(IdRes.dialog_tv_title).getVisibility());
        assertEquals("确定", button(root, IdRes.dialog_btn_right).getText().toString());
        button(root, IdRes.dialog_btn_left).performClick();
        root.findViewById(IdRes.close_dialog).performClick();
        // The close click finishes the activity, which then reports its own d2:DISMISS after LEFT
        // and CLOSE.
        assertTrue(pair.isFinishing());

        DialogActivity three = openDialog("d3", 3, new DialogParams("t", "c", null, "左", "中", "右"));
        root = three.getWindow().getDecorView();
        // Three buttons fill the slots from left to right.
        assertEquals("左中右", button(root, IdRes.dialog_btn_left).getText().toString()
                + button(root, IdRes.dialog_btn_middle).getText() + button(root, IdRes.dialog_btn_right).getText());
        // A right click is reported as d3:RIGHT and, as checked below, does not close this dialog.
        button(root, IdRes.dialog_btn_right).performClick();

        // A DISMISS closes only the dialog with that id.
        EventDispatcher.getInstance().dispatch(new Event("d1", Event.TYPE.DISMISS));
        assertTrue(single.isFinishing());
        assertFalse(three.isFinishing());
        // The test dispatches d1's DISMISS once, yet it is recorded twice, because the closing d1
        // sends its own.
        assertEquals(Arrays.asList("d1:MIDDLE", "d2:LEFT", "d2:CLOSE", "d2:DISMISS", "d3:RIGHT",
                "d1:DISMISS", "d1:DISMISS"), events);
        // The dispatcher is a singleton, so the recorder is removed to keep it from outliving this
        // test.
        EventDispatcher.getInstance().removeListener(recorder);
        // Without params the activity closes at once; its DISMISS carries no id and closes no other
        // dialog.
        assertTrue(Robolectric.buildActivity(DialogActivity.class).setup().get().isFinishing());
        assertFalse(three.isFinishing());
        EventDispatcher.getInstance().dispatch(new Event("d3", Event.TYPE.DISMISS));
        assertTrue(three.isFinishing());
    }

    @Test
    public void osgiParamsCarryPlainTexts() {
        DialogParams params = new DialogParams(new SpannableString("标题"), null, DialogLevel.ALERT, "左", "中", "右");
        params.setHighLightBtnPostion(ButtonPosition.RIGHT);
        params.isCancelable = false;
        // The conversion copies the texts as plain strings, together with level, highlight and
        // cancelable.
        DialogParamsOSGI osgi = params.coverToDialogParamsOSGI();
        // The SpannableString title comes out as a plain string, and the null content stays null.
        assertEquals("标题", osgi.title);
        assertNull(osgi.content);
        assertEquals("左中右", osgi.leftBtnTxt + osgi.middleBtnTxt + osgi.rightBtnTxt);
        assertEquals(DialogLevel.ALERT, osgi.level);
        assertEquals(ButtonPosition.RIGHT, osgi.mHighLightBtnPostion);
        assertFalse(osgi.isCancelable);
    }
}
