/*
 * Shows a local image file in a plain white dialog built in code, with a close row under it. Each
 * showDialog call builds a fresh Dialog from the current path and listener fields, so both must be
 * set first. The dismiss listener reports onClose whether the close row or the back key closed it.
 */
package com.norretor.gardenbee.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 保存成功后展示刚保存的图片，下方一个“关闭”按钮；对话框关闭（按钮或返回键）时回调 onClose。
 */
public class ShareImgDialog {

    private Context context;
    private String imagePath;
    private ShareDialogListener listener;

    public ShareImgDialog(Context context) {
        this.context = context;
    }

    /**
     * Must be set before showDialog, because new File(null) throws NullPointerException.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setShareDialogListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        // A new dialog is made on every call; this class keeps no reference to it.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = dp(12);
        root.setPadding(padding, padding, padding, padding);

        ImageView imageView = new ImageView(context);
        // With adjustViewBounds, the view's height follows the image's aspect ratio within the
        // full width.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Loads from the file path, not a URL; Picasso fills the view asynchronously after the
        // dialog may already be showing.
        Picasso.with(context).load(new File(imagePath)).into(imageView);

        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.parseColor("#333333"));
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        dialog.setContentView(root);
        // The listener is read when the dialog closes, so a listener set after showDialog is still
        // used.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        dialog.show();
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: at density 2.0, dp(12) is 24.5 truncated to 24.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface ShareDialogListener {
        void onClose();
    }
}
