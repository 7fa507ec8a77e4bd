package com.velnolio.habitbreaker.model;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard shows or hides. The window's visible frame is compared
 * with the decor view's height after each layout: more than 15% hidden below it counts as a
 * keyboard. The listener hears the first state measured and then each change.
 */
public class KeyboardUtils implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    private static final float KEYBOARD_MIN_RATIO = 0.15f;

    private final View rootView;
    private final SoftKeyboardToggleListener callback;
    private Boolean prevVisible = null;

    private KeyboardUtils(Activity act, SoftKeyboardToggleListener listener) {
        callback = listener;
        rootView = act.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static void addKeyboardToggleListener(Activity act, SoftKeyboardToggleListener listener) {
        new KeyboardUtils(act, listener);
    }

    @Override
    public void onGlobalLayout() {
        int rootHeight = rootView.getHeight();
        if (rootHeight == 0) {
            return;
        }
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        boolean isVisible = rootHeight - r.bottom > rootHeight * KEYBOARD_MIN_RATIO;
        if (prevVisible == null || isVisible != prevVisible) {
            prevVisible = isVisible;
            callback.onToggleSoftKeyboard(isVisible);
        }
    }
}
