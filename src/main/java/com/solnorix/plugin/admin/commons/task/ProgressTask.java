/*
 * Network task base that is also its own listener. The constructor gets the host from a HostKey,
 * passes the request settings to WlqqTask and registers itself as the listener. execute first
 * shows a loading dialog when shouldShowProgress allows it, which is off by default, and every
 * callback dismisses that dialog. Failures and errors then call onRequestFailed, and errors also
 * toast their message. The plugin id and version come from PluginConstants, so the plugin
 * application must set them before a task runs.
 */
package com.solnorix.plugin.admin.commons.task;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solnorix.host.client.http.wlqq.WlqqTask;
import com.solnorix.host.client.http.wlqq.WlqqTaskListener;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.plugin.admin.commons.R;
import com.solnorix.plugin.admin.commons.app.PluginConstants;
import com.solnorix.plugincommons.host.HostProvider;
import com.solnorix.utils.LogUtil;
import com.solnorix.toast.ToastManager;

import java.lang.reflect.Type;
import java.util.Map;

public abstract class ProgressTask<T> extends WlqqTask<T> implements WlqqTaskListener<T> {

    private Dialog progressDialog;
    private Activity activity;

    public ProgressTask(Activity activity, HostProvider.HostKey hostKey, String path, Map<String, Object> params,
                        Type type, boolean encrypt, boolean noSessionApi, boolean securedAction) {
        super(HostProvider.getHost(hostKey), hostKey.key, path, params, encrypt, securedAction, encrypt, API_URL_PLATFORM_DISPATCH,
                noSessionApi, true, null, type);

        // Because the task is its own listener, subclasses that override onSuccess, onFailure or
        // onError must call super to dismiss the dialog.
        setTaskListener(this);
        this.activity = activity;
    }

    /**
     * Any exception while creating or showing the dialog is printed, and the request still goes
     * ahead.
     */
    private void showProgressDialog() {
        try {
            if (shouldShowProgress() && activity != null) {
                progressDialog = createProgressDialog(activity);
                if (null != progressDialog) {
                    // createProgressDialog already shows the dialog, so this check keeps it from
                    // being shown twice.
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute() {
        showProgressDialog();
        super.execute();
    }

    protected String getLoadingMessage() {
        if (activity != null) {
            return activity.getString(R.string.msg_loading);
        }
        return "";
    }

    protected Dialog createProgressDialog(Activity activity) {
        // A finishing activity gets no dialog, and the caller receives null.
        if (activity != null && !activity.isFinishing()) {
            Dialog progress = new Dialog(activity, R.style.progress_dialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.custom_progress_dialog, null);
            TextView message = view.findViewById(R.id.message);
            message.setText(getLoadingMessage());
            progress.setContentView(view);
            progress.setCanceledOnTouchOutside(false);
            // Outside touches never dismiss the dialog, but back can unless isProgressCancelable
            // is overridden to return false.
            progress.setCancelable(isProgressCancelable());
            progress.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            try {
                progress.show();
            } catch (Exception e) {
                LogUtil.e("BaseNewNearByTask", e.toString());
            }
            return progress;
        }
        return null;
    }

    protected void dismissProgressDialog() {
        try {
            if (shouldShowProgress()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reference is cleared even when dismiss throws, so a later call never touches a
            // stale dialog.
            progressDialog = null;
        }
    }

    @Override
    public void onSuccess(T response) {
        dismissProgressDialog();
    }

    @Override
    public void onFailure(WlqqTaskResult.Status status, String message) {
        dismissProgressDialog();
        onRequestFailed();
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        dismissProgressDialog();
        // Only onError shows a toast; onFailure reports nothing to the user here.
        ToastManager.getInstance().showText(errorMessage);
        onRequestFailed();
    }

    /**
     * Runs after a failure or an error has been handled, so a caller can end what waited for an
     * answer.
     */
    protected void onRequestFailed() {
    }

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

    protected boolean isProgressCancelable() {
        return true;
    }
    protected boolean shouldShowProgress() {
        return false;
    }
}
