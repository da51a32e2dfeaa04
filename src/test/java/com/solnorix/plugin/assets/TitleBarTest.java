/*
 * Checks the title bar in two ways. One test runs it on a real screen: its title and filter button
 * text, its back and filter clicks, and its no-network tip. The other builds WLQQTitleBarWidget,
 * TitleBarView and NetworkHintWidget from attribute sets. Network changes are made by swapping the
 * shadow ConnectivityManager's active network and sending the connectivity broadcast, then idling
 * so the receivers run. Each test saves the original network and restores it, so the hint is seen
 * both appearing and going away.
 */
package com.solnorix.plugin.assets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.activity.CategoryFilterActivity;
import com.solnorix.plugin.assets.activity.TotalAssetsActivity;
import com.solnorix.plugincommons.widget.titlebar.NetworkHintWidget;
import com.solnorix.plugincommons.widget.titlebar.TitleBarView;
import com.solnorix.plugincommons.widget.titlebar.WLQQTitleBarWidget;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The title bar on a screen, from layout attributes, and the no-network hints.
 */
public class TitleBarTest extends PluginTestBase {

    /**
     * The containers hold their TextView as child 0; the cast fails if a container's first child
     * is anything else.
     */
    private static TextView inner(View bar, int container) {
        return (TextView) ((ViewGroup) bar.findViewById(container)).getChildAt(0);
    }

    private static String containerText(View bar, int container) {
        return inner(bar, container).getText().toString();
    }

    /**
     * Sends the connectivity broadcast with the network up or down.
     */
    private static void setOnline(Activity activity, NetworkInfo network) {
        // A null network means offline; the broadcast alone carries no state, so receivers must
        // read it from the manager.
        shadowOf(manager(activity)).setActiveNetworkInfo(network);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idles so the broadcast's receivers have run before the caller checks visibility.
        idle();
    }

    private static ConnectivityManager manager(Activity activity) {
        return (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void screenTitleButtonsAndNoNetworkTip() {
        TotalAssetsActivity activity = open(TotalAssetsActivity.class);
        // Waits for the list's progress dialog to close so the title bar is read after loading.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        View decor = activity.getWindow().getDecorView();
        assertEquals("全部资产", containerText(decor, R.id.title_container));
        assertEquals("筛选", containerText(decor, R.id.right_btn_container));

        // Kept to restore the online state after the offline check.
        NetworkInfo online = manager(activity).getActiveNetworkInfo();
        View tip = activity.findViewById(R.id.no_network_tip);
        setOnline(activity, null);
        assertEquals(View.VISIBLE, tip.getVisibility());
        setOnline(activity, online);
        assertEquals(View.GONE, tip.getVisibility());

        activity.findViewById(R.id.right_btn_container).performClick();
        // The filter button starts CategoryFilterActivity for a result, with request code 17.
        ShadowActivity.IntentForResult filter = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CategoryFilterActivity.class.getName(), filter.intent.getComponent().getClassName());
        assertEquals(17, filter.requestCode);

        activity.findViewById(R.id.left_btn_container).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void widgetReadsLayoutAttributesAndItsHintFollowsConnectivity() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As the asserts below show, visibility attribute value 1 gives INVISIBLE and 2 gives
        // GONE; the left button, given no visibility, stays VISIBLE.
        WLQQTitleBarWidget bar = new WLQQTitleBarWidget(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titleText, "标题")
                .addAttribute(R.attr.leftBtnText, "返回")
                .addAttribute(R.attr.titleTextSize, "20px")
                .addAttribute(R.attr.titleVisibility, "1")
                .addAttribute(R.attr.rightBtnVisibility, "2")
                .build());
        assertEquals("标题", containerText(bar, R.id.title_container));
        assertEquals("返回", containerText(bar, R.id.left_btn_container));
        // A size given as 20px comes back as exactly 20 pixels.
        assertEquals(20f, inner(bar, R.id.title_container).getTextSize(), 0);
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.title_container).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.right_btn_container).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.left_btn_container).getVisibility());

        // Declared in a layout, the plain title bar and the hint are built as the inflater does.
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Passing a null prefix with the full class name builds the view as the inflater would for
        // a fully named layout tag.
        View plain = inflater.createView(TitleBarView.class.getName(), null,
                Robolectric.buildAttributeSet().addAttribute(R.attr.titleText, "标题").build());
        assertEquals("标题", containerText(plain, R.id.title_container));
        View hintWidget = inflater.createView(NetworkHintWidget.class.getName(), null,
                Robolectric.buildAttributeSet().build());
        assertNotNull(hintWidget.findViewById(R.id.hint_text));

        NetworkInfo online = manager(activity).getActiveNetworkInfo();
        // The hint is the bar's second child.
        View hint = bar.getChildAt(1);
        // An empty hint text still gives the default no-network message, as the assert below
        // shows.
        bar.setHintText("");
        bar.setCanRegisterNetworkReceiver(true);
        // Receiver registration is switched on before setContentView attaches the bar to the
        // window.
        activity.setContentView(bar);
        setOnline(activity, null);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("网络不可用，请检查网络设置", ((TextView) hint.findViewById(R.id.hint_text)).getText().toString());
        setOnline(activity, online);
        assertEquals(View.GONE, hint.getVisibility());
    }
}
