/*
 * Wraps one lazily built AlertDialog that is reused across prompts. Message and listeners live in
 * fields that the button callbacks read at click time, so they can be swapped while the dialog
 * exists. Calling display() after either a message or a listener is set is what shows the dialog,
 * provided a message exists. Because setMessage clears both listeners, they must be set after the
 * message; a listener set before it is lost.
 */
package com.norretor.gardenbee.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框：一条提示文字加“确定 / 取消”两个按钮。
 * 一个实例可反复使用：每次设置新的提示文字（setMessage / show(String)）都会清掉上一次的监听器，
 * 之后设置的监听器只对这一次提示有效。只要有提示文字，设置监听器时对话框就会弹出，
 * 所以“setMessage + set…Listener”与“show(String) + set…Listener”两种写法都能看到对话框。
 */
public class ConfirmDialog {

    private Context context;
    /**
     * Created on the first display with a message and reused afterwards; it is never rebuilt.
     */
    private AlertDialog dialog;
    private String message;
    private ConfirmListener confirmListener;
    private DialogCancelListener cancelListener;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    /**
     * 设置提示文字（开始一次新的提示，旧的监听器被清掉）；对话框正在显示时直接换掉文字。
     */
    public void setMessage(String message) {
        this.message = message;
        // Clearing both listeners keeps an earlier prompt's actions from firing on the new text.
        this.confirmListener = null;
        this.cancelListener = null;
        if (dialog != null) {
            // Updates the text live if the dialog is already built; if it is hidden, display sets
            // the text again before showing.
            dialog.setMessage(message);
        }
    }

    /**
     * 显示提示文字
     */
    public void show(String message) {
        setMessage(message);
        display();
    }

    public void showAlert(String message) {
        show(message);
    }

    public void showError(String message) {
        show(message);
    }

    public void showMessage(String message) {
        show(message);
    }

    /**
     * 用已设置的提示文字显示，并监听按钮
     */
    public void show(ConfirmListener listener) {
        // Despite the name, this only sets the confirm listener; the dialog appears only if a
        // message was set earlier.
        setListener(listener);
    }

    /**
     * 设置确定 / 取消的监听器；已有提示文字时对话框随即显示
     */
    public void setListener(ConfirmListener listener) {
        this.confirmListener = listener;
        // With no message yet, display returns at once, so calling this first does not show the
        // dialog.
        display();
    }

    public void setConfirmListener(ConfirmListener listener) {
        setListener(listener);
    }

    public void setOnConfirmListener(ConfirmListener listener) {
        setListener(listener);
    }

    public void setActionListener(ConfirmListener listener) {
        setListener(listener);
    }

    /**
     * 设置对话框关闭（无论点哪个按钮或返回键）时的监听器；已有提示文字时对话框随即显示
     */
    public void setCancelListener(DialogCancelListener listener) {
        // Fires from the dismiss callback, so it runs after confirm and cancel alike.
        this.cancelListener = listener;
        display();
    }

    public void setDialogCancelListener(DialogCancelListener listener) {
        setCancelListener(listener);
    }

    // 弹出对话框，已经在显示时什么也不做
    private void display() {
        // Without a message there is nothing to show, and the dialog stays unbuilt.
        if (message == null) {
            return;
        }
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // 按钮点击时才读取监听器，所以显示之后再设置的监听器也有效
                            if (confirmListener != null) {
                                confirmListener.onConfirm();
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // The negative button reports onCancel to the confirm listener; the
                            // dismiss that follows also triggers cancelListener, so both can run
                            // for one tap.
                            if (confirmListener != null) {
                                confirmListener.onCancel();
                            }
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            // 返回键或点外部关闭，等同于取消
                            if (confirmListener != null) {
                                confirmListener.onCancel();
                            }
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface d) {
                            if (cancelListener != null) {
                                cancelListener.onCancel();
                            }
                        }
                    })
                    .create();
        }
        // A second display call while the dialog is visible does nothing, so repeated listener
        // setters do not stack dialogs.
        if (!dialog.isShowing()) {
            dialog.setMessage(message);
            dialog.show();
        }
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public interface DialogCancelListener {
        void onCancel();
    }
}
