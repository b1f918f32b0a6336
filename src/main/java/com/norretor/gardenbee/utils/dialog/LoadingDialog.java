/*
 * Wraps one indeterminate ProgressDialog bound to the Context given at construction. Every show
 * variant sets the text and shows only if hidden, and every close variant dismisses only if
 * showing, so repeated calls on either side are harmless.
 */
package com.norretor.gardenbee.utils.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的等待框：一个转圈加一行提示文字。
 * show / showLoading / setMessage 都是显示（正在显示时只换文字），
 * dismiss / dismissLoading / hideLoading / close 都是关闭。
 */
public class LoadingDialog {

    private ProgressDialog dialog;

    public LoadingDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(true);
        // Outside taps cannot close it; the back key is left at the ProgressDialog default.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 每次返回一个新的等待框，绑定到给定的界面
     */
    public static LoadingDialog create(Context context) {
        // No instance is shared: getInstance also returns a fresh dialog, so each caller must keep
        // its own reference to dismiss it later.
        return new LoadingDialog(context);
    }

    public static LoadingDialog getInstance(Context context) {
        return create(context);
    }

    public void show(String message) {
        // The text is updated first, so a call while already visible just changes the message.
        dialog.setMessage(message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void showLoading(String message) {
        show(message);
    }

    public void setMessage(String message) {
        show(message);
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissLoading() {
        dismiss();
    }

    public void hideLoading() {
        dismiss();
    }

    public void close() {
        dismiss();
    }
}
