// Stand-in for com.thecode.aestheticdialogs (no registry here serves it): show() puts up an
// AlertDialog with the title and message, an icon and tint by type, at the gravity asked; it goes
// away by itself after a few seconds, or at a tap.
package com.thecode.aestheticdialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;

public class AestheticDialog {
    private static final long SHOW_MILLIS = 3000;

    public static class Builder {
        private final Activity activity;
        private final DialogStyle dialogStyle;
        private final DialogType dialogType;
        private String title = "";
        private String message = "";
        private int gravity = Gravity.CENTER;
        private DialogAnimation animation;

        public Builder(Activity activity, DialogStyle dialogStyle, DialogType dialogType) {
            this.activity = activity;
            this.dialogStyle = dialogStyle;
            this.dialogType = dialogType;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setAnimation(DialogAnimation animation) {
            this.animation = animation;
            return this;
        }

        public void show() {
            int icon;
            int tint;
            if (dialogType == DialogType.ERROR) {
                icon = android.R.drawable.ic_dialog_alert;
                tint = 0xFFFFCDD2;
            } else if (dialogType == DialogType.SUCCESS) {
                icon = android.R.drawable.checkbox_on_background;
                tint = 0xFFC8E6C9;
            } else {
                icon = android.R.drawable.ic_dialog_info;
                tint = 0xFFBBDEFB;
            }
            // Every style shows as a platform AlertDialog here, and TOASTER keeps the plain look
            // because only RAINBOW is tinted below, unlike the library, which draws each style
            // with a layout of its own.
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setIcon(icon)
                    .create();
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            window.setGravity(gravity);
            if (animation == DialogAnimation.SHRINK) {
                window.setWindowAnimations(android.R.style.Animation_Dialog);
            }
            if (dialogStyle == DialogStyle.RAINBOW) {
                window.setBackgroundDrawable(new ColorDrawable(tint));
            }
            dialog.show();
            window.getDecorView().setOnClickListener(v -> dialog.dismiss());
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }, SHOW_MILLIS);
        }
    }
}
