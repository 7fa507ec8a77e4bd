// Stand-in for com.hadiidbouk.charts (no registry here serves it): a bar chart view drawing one
// bar per BarData, its height by value against the largest value, with its pin text above and its
// title below; a tap marks the bar and reports its index, selectBar and removeClickedBar set and
// clear the mark.
package com.hadiidbouk.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws one rounded bar per item copied by build(), each in an equal-width slot and filled to its
 * value over the largest value, so negative values and an all-zero list fill nothing; the pin text
 * sits above the fill and the title below, both cut to the slot width. The attrs are passed only
 * to View, colours come from the theme's colorPrimary and colorAccent with fixed fallbacks, and
 * the height asks for 200dp. A lifted finger marks its slot's bar and reports the index, and
 * setDataList shows nothing until build(), which also clears the mark.
 */
public class ChartProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ArrayList<BarData> dataList = new ArrayList<>();
    private ArrayList<BarData> bars = new ArrayList<>();
    private float maxValue;
    private int selectedIndex = -1;
    private OnBarClickedListener onBarClickedListener;

    public ChartProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFE6E9F0);
        barPaint.setColor(themeColor(android.R.attr.colorPrimary, 0xFF3F51B5));
        selectedPaint.setColor(themeColor(android.R.attr.colorAccent, 0xFFFF4081));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public void setDataList(ArrayList<BarData> dataList) {
        this.dataList = dataList;
    }

    public void build() {
        bars = new ArrayList<>(dataList);
        maxValue = 0;
        for (BarData data : bars) {
            maxValue = Math.max(maxValue, data.getBarValue());
        }
        selectedIndex = -1;
        invalidate();
    }

    public void setOnBarClickedListener(OnBarClickedListener onBarClickedListener) {
        this.onBarClickedListener = onBarClickedListener;
    }

    public void selectBar(int index) {
        selectedIndex = index;
        invalidate();
    }

    public void removeClickedBar() {
        selectedIndex = -1;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
                getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bars.isEmpty()) {
            return;
        }
        float lineHeight = textPaint.getFontSpacing();
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) bars.size();
        float barWidth = Math.min(slot * 0.5f, lineHeight * 2);
        float top = getPaddingTop() + lineHeight * 1.5f;
        float bottom = getHeight() - getPaddingBottom() - lineHeight * 1.5f;
        for (int i = 0; i < bars.size(); i++) {
            BarData data = bars.get(i);
            float centre = getPaddingLeft() + slot * i + slot / 2;
            rect.set(centre - barWidth / 2, top, centre + barWidth / 2, bottom);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, trackPaint);
            float fraction = maxValue > 0 ? Math.max(0, data.getBarValue()) / maxValue : 0;
            rect.top = bottom - (bottom - top) * fraction;
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, i == selectedIndex ? selectedPaint : barPaint);

            textPaint.setFakeBoldText(i == selectedIndex);
            CharSequence pin = TextUtils.ellipsize(data.getPinText(), textPaint, slot, TextUtils.TruncateAt.END);
            canvas.drawText(pin, 0, pin.length(), centre, rect.top - lineHeight * 0.4f, textPaint);
            textPaint.setFakeBoldText(false);
            CharSequence title = TextUtils.ellipsize(data.getBarTitle(), textPaint, slot, TextUtils.TruncateAt.END);
            canvas.drawText(title, 0, title.length(), centre, bottom + lineHeight * 1.1f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bars.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) bars.size();
            int index = (int) ((event.getX() - getPaddingLeft()) / slot);
            if (index >= 0 && index < bars.size()) {
                selectedIndex = index;
                invalidate();
                performClick();
                if (onBarClickedListener != null) {
                    onBarClickedListener.onBarClicked(index);
                }
            }
        }
        return true;
    }

    private int themeColor(int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (getContext().getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return fallback;
    }
}
