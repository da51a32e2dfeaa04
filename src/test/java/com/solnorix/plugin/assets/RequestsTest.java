/*
 * Exercises the plug-in's request classes against a local backend on the real host service,
 * recording what reaches each listener in the shared answers list. The asynchronous requests are
 * checked for their progress dialog, the plug-in identity they send, business errors and I/O
 * errors, and dropped answers after cancel. SyncWlqqTask is checked to deliver all three answers
 * before execute returns. Tests read answers by index, so the order in which listeners fire is
 * part of what they check.
 */
package com.solnorix.plugin.assets;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.solnorix.host.client.http.wlqq.SyncWlqqTask;
import com.solnorix.host.client.http.wlqq.WlqqTaskListener;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.admin.commons.app.PluginConstants;
import com.solnorix.plugin.assets.bean.EmployeeAssets;
import com.solnorix.plugin.assets.config.AppIds;
import com.solnorix.plugin.assets.task.PersonalAssetSummaryRequest;
import com.solnorix.plugin.assets.task.TransferCancelRequest;
import com.solnorix.plugincommons.host.HostProvider;
import com.solnorix.standin.backend.StandInBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Requests through ProgressTask / WlqqTask and SyncWlqqTask against the stand-in host.
 */
public class RequestsTest extends PluginTestBase {

    /**
     * Request paths for the synchronous task; the summary path answers with an EmployeeAssets body
     * and the cancel path with none.
     */
    private static final String SUMMARY = "/mobile/wms/warehouse/personal/asset/summary";
    private static final String CANCEL = "/mobile/wms/warehouse/transfer/cancel";

    /** What reached the listeners: a total on success, a message on failure or error. */
    private final List<Object> answers = new ArrayList<>();
    /**
     * A created, started and resumed activity, so requests have a live window for their progress
     * dialog and toasts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Calls super first so the request's own handling still runs, then records the total or
     * message for the test to read.
     */
    private PersonalAssetSummaryRequest summary() {
        return new PersonalAssetSummaryRequest(activity, null) {
            @Override
            public void onSuccess(EmployeeAssets response) {
                super.onSuccess(response);
                answers.add(response.totalAmount);
            }

            @Override
            public void onFailure(WlqqTaskResult.Status status, String message) {
                super.onFailure(status, message);
                answers.add(message);
            }
        };
    }

    /**
     * Reads only the most recent dialog, so it must be called before anything else opens a dialog.
     */
    private static void assertProgressGone() {
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void progressShowsWhileRequestRunsAndSuccessReachesListener() throws Exception {
        // Records what the plug-in hands the host, passing every call on.
        IService host = CommunicationServiceManager.getService("hostService");
        List<String> sent = new ArrayList<>();
        // The third call argument is the JSON request string; its paramString object carries the
        // plug-in's package, version name and version code.
        CommunicationServiceManager.registerService("hostService", (method, args) -> {
            sent.add((String) args[2]);
            return host.call(method, args);
        });
        try {
            summary().execute();
        } finally {
            // Restored in finally so later tests talk to the real service even if execute throws.
            CommunicationServiceManager.registerService("hostService", host);
        }
        JSONObject params = new JSONObject(sent.get(0)).getJSONObject("paramString");
        assertEquals("com.solnorix.phantom.plugin.assets 2.0.4 20004",
                params.get("_ppn_") + " " + params.get("_pvn_") + " " + params.get("_pvc_"));
        // The dialog is still showing right after execute, which shows the answer comes back later
        // and not inside execute.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("加载中…", ((TextView) progress.findViewById(R.id.message)).getText().toString());
        waitFor(() -> !answers.isEmpty());
        assertEquals(77, answers.get(0));
        assertProgressGone();
    }

    @Test
    public void businessErrorToastsItsMessageAndFailureGivesItsErrText() {
        // Transfer 4 was refused already: envelope status 2.
        new TransferCancelRequest(activity, Collections.singletonMap("id", 4)).execute();
        waitFor(() -> "该转让已处理，请刷新".equals(latestToast()));
        assertProgressGone();

        // No server: IO_ERROR.
        StandInBackend.stop();
        summary().execute();
        waitFor(() -> !answers.isEmpty());
        assertEquals(activity.getString(R.string.err_cannot_connect_server), answers.get(0));
        assertProgressGone();
    }

    @Test
    public void cancelledRequestDropsItsAnswer() throws Exception {
        // Frees the backend's port so the silent socket below can bind to it.
        StandInBackend.stop();
        // A socket that takes the connection and never answers keeps the request pending until
        // after the cancel; closing it makes the host's call fail.
        try (ServerSocket silent = new ServerSocket(StandInBackend.PORT, 5, InetAddress.getByName("127.0.0.1"))) {
            PersonalAssetSummaryRequest cancelled = new PersonalAssetSummaryRequest(activity, null) {
                @Override
                public void onSuccess(EmployeeAssets response) {
                    answers.add("cancelled answered");
                }

                @Override
                public void onFailure(WlqqTaskResult.Status status, String message) {
                    answers.add("cancelled answered");
                }
            };
            cancelled.execute();
            cancelled.cancel();
        }
        // The later summary request runs only after the cancelled one has failed on the closed
        // socket.
        StandInBackend.start();
        summary().execute();
        waitFor(() -> answers.contains(77));
        // Drains any late callback of the cancelled request; a size of 1 then means only the
        // second request answered.
        idle();
        assertEquals(1, answers.size());
    }

    private <T> void sync(String path, Map<String, Object> params, Type type) {
        // The listener's onSuccess casts to EmployeeAssets, so only the summary path is expected
        // to succeed here; the cancel path is expected to reach onError.
        new SyncWlqqTask<T>(HostProvider.getHost(AppIds.wms), AppIds.wms.key, path, params, true, true, true,
                SyncWlqqTask.API_URL_PLATFORM_DISPATCH, true, true, new WlqqTaskListener<T>() {
            @Override
            public void onSuccess(T response) {
                answers.add(((EmployeeAssets) response).totalAmount);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                answers.add(errorMessage);
            }

            @Override
            public void onFailure(WlqqTaskResult.Status status, String message) {
                answers.add(message);
            }
        }, type) {
            // Plug-in identity comes from PluginConstants, which StartTest checks are set at
            // start-up.
            @Override
            public String getPluginApplicationId() {
                return PluginConstants.applicationId;
            }

            @Override
            public String getPluginVersionName() {
                return PluginConstants.versionName;
            }

            @Override
            public int getPluginVersionCode() {
                return PluginConstants.versionCode;
            }
        }.execute();
    }

    @Test
    public void syncTaskAnswersBeforeExecuteReturns() {
        // No waiting between calls: each answer is already in the list when sync returns, giving
        // indexes 0, 1 and 2 in call order.
        sync(SUMMARY, null, EmployeeAssets.class);
        sync(CANCEL, Collections.singletonMap("id", 4), Void.class);
        StandInBackend.stop();
        sync(SUMMARY, null, EmployeeAssets.class);
        assertEquals(77, answers.get(0));
        assertEquals("该转让已处理，请刷新", answers.get(1));
        assertEquals("当前网络无法连接服务器，请查看网络设置", answers.get(2));
    }
}
