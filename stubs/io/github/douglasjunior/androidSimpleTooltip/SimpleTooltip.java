// Stand-in for io.github.douglasjunior.androidSimpleTooltip (no registry here serves it): show()
// puts a popup with the text, in the given colours, beside the anchor on the gravity's side, with
// an arrow pointing at the anchor; a tap anywhere closes it, and without a transparent overlay the
// screen behind is dimmed.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {
    private final Builder builder;
    private final PopupWindow popup;
    private PopupWindow overlay;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        int gravity = Gravity.getAbsoluteGravity(builder.gravity, builder.anchorView.getLayoutDirection());

        TextView text = new TextView(context);
        text.setText(builder.text);
        text.setTextColor(builder.textColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (8 * density);
        text.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(padding);
        text.setBackground(background);

        boolean vertical = gravity == Gravity.TOP || gravity == Gravity.BOTTOM;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        int arrowSize = (int) (10 * density);
        View arrow = new ArrowView(context, builder.arrowColor, gravity);
        if (gravity == Gravity.TOP || gravity == Gravity.LEFT) {
            content.addView(text);
            content.addView(arrow, arrowSize, arrowSize);
        } else {
            content.addView(arrow, arrowSize, arrowSize);
            content.addView(text);
        }

        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        // Here animated only sets the toast window animation for appearing and vanishing, whereas
        // the library's animated tooltip keeps moving back and forth towards its anchor while it
        // is shown.
        if (builder.animated) {
            popup.setAnimationStyle(android.R.style.Animation_Toast);
        }
        content.setOnClickListener(v -> popup.dismiss());
        popup.setOnDismissListener(() -> {
            if (overlay != null) {
                overlay.dismiss();
            }
        });
    }

    public void show() {
        View anchor = builder.anchorView;
        View root = anchor.getRootView();
        // This dim layer covers the whole screen, anchor included, whereas the library's overlay
        // leaves a highlighted cut-out around the anchor.
        if (!builder.transparentOverlay) {
            View dim = new View(builder.context);
            dim.setBackgroundColor(0x66000000);
            overlay = new PopupWindow(dim, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            overlay.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
        }

        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int gravity = Gravity.getAbsoluteGravity(builder.gravity, anchor.getLayoutDirection());
        int x;
        int y;
        if (gravity == Gravity.LEFT) {
            x = location[0] - width;
            y = location[1] + (anchor.getHeight() - height) / 2;
        } else if (gravity == Gravity.TOP) {
            x = location[0] + (anchor.getWidth() - width) / 2;
            y = location[1] - height;
        } else if (gravity == Gravity.BOTTOM) {
            x = location[0] + (anchor.getWidth() - width) / 2;
            y = location[1] + anchor.getHeight();
        } else {
            x = location[0] + anchor.getWidth();
            y = location[1] + (anchor.getHeight() - height) / 2;
        }
        popup.showAtLocation(root, Gravity.NO_GRAVITY, x, y);
    }

    /** A triangle pointing from the popup at the anchor. */
    private static class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int gravity;

        ArrowView(Context context, int color, int gravity) {
            super(context);
            paint.setColor(color);
            this.gravity = gravity;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            path.reset();
            if (gravity == Gravity.LEFT) {
                path.moveTo(0, 0);
                path.lineTo(w, h / 2);
                path.lineTo(0, h);
            } else if (gravity == Gravity.TOP) {
                path.moveTo(0, 0);
                path.lineTo(w / 2, h);
                path.lineTo(w, 0);
            } else if (gravity == Gravity.BOTTOM) {
                path.moveTo(0, h);
                path.lineTo(w / 2, 0);
                path.lineTo(w, h);
            } else {
                path.moveTo(w, 0);
                path.lineTo(0, h / 2);
                path.lineTo(w, h);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text;
        private int backgroundColor = Color.BLACK;
        private int arrowColor = Color.BLACK;
        private int textColor = Color.WHITE;
        private int gravity = Gravity.BOTTOM;
        private boolean animated;
        private boolean transparentOverlay = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
