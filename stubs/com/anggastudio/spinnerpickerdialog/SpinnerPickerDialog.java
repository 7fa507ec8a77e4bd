// Stand-in for com.anggastudio.spinnerpickerdialog (no registry here serves it): a dialog with a
// spinner date picker (opened on the given date, nothing later than the latest one), a header
// showing the picked date, arrow buttons that step a day when asked for, and OK, which hands the
// date to the listener (month 0-based), and Cancel.
package com.anggastudio.spinnerpickerdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SpinnerPickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(int month, int day, int year);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private Context context;
    private Calendar calendar;
    private Calendar maxCalendar;
    private int allColor = Color.DKGRAY;
    private int textColor = Color.BLACK;
    private boolean arrowButton;
    private OnDateSetListener onDateSetListener;
    private OnCancelListener onCancelListener;
    private OnDismissListener onDismissListener;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setMaxCalendar(Calendar maxCalendar) {
        this.maxCalendar = maxCalendar;
    }

    public void setAllColor(int allColor) {
        this.allColor = allColor;
    }

    public void setmTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setArrowButton(boolean arrowButton) {
        this.arrowButton = arrowButton;
    }

    public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context ctx = context != null ? context : requireContext();
        Calendar start = calendar != null ? calendar : Calendar.getInstance();

        TextView header = new TextView(ctx);
        header.setGravity(Gravity.CENTER);
        header.setTextSize(20);
        header.setTextColor(textColor);
        header.setPadding(0, 24, 0, 8);

        DatePicker picker = new DatePicker(ctx, null, 0, android.R.style.Widget_DatePicker);
        picker.setCalendarViewShown(false);
        picker.setSpinnersShown(true);
        if (maxCalendar != null) {
            picker.setMaxDate(maxCalendar.getTimeInMillis());
        }
        picker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> showDate(header, year, month, day));
        showDate(header, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());

        LinearLayout row = new LinearLayout(ctx);
        row.setGravity(Gravity.CENTER);
        if (arrowButton) {
            row.addView(arrow(ctx, "\u2039", picker, -1));
        }
        row.addView(picker);
        if (arrowButton) {
            row.addView(arrow(ctx, "\u203A", picker, 1));
        }

        LinearLayout content = new LinearLayout(ctx);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(header);
        content.addView(row);

        AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setView(content)
                .setPositiveButton("OK", (d, which) -> {
                    picker.clearFocus();
                    if (onDateSetListener != null) {
                        onDateSetListener.onDateSet(picker.getMonth(), picker.getDayOfMonth(), picker.getYear());
                    }
                })
                .setNegativeButton("Cancel", (d, which) -> {
                    if (onCancelListener != null) {
                        onCancelListener.onCancel();
                    }
                })
                .create();
        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(allColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(allColor);
        });
        return dialog;
    }

    private Button arrow(Context ctx, String text, DatePicker picker, int days) {
        Button button = new Button(ctx);
        button.setText(text);
        button.setTextSize(24);
        button.setTextColor(allColor);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setPadding(16, 0, 16, 0);
        button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        button.setOnClickListener(v -> {
            Calendar date = Calendar.getInstance();
            date.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            date.add(Calendar.DAY_OF_MONTH, days);
            picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        });
        return button;
    }

    private void showDate(TextView header, int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        date.set(year, month, day);
        header.setText(new SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(date.getTime()));
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
