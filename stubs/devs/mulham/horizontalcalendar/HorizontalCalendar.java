// Stand-in for devs.mulham.horizontalcalendar (no registry here serves it): fills the
// HorizontalCalendarView with one cell per day from the start to the end date (day name, number,
// month), so many on screen at once, today selected and centred; tapping a day or goToday selects
// it and tells the listener.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

public class HorizontalCalendar {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final HorizontalCalendarView calendarView;
    private final LinearLayoutManager layoutManager;
    private final Calendar startDate;
    private final int dayCount;
    private final int datesOnScreen;
    private final DayAdapter adapter = new DayAdapter();
    private int selectedPosition;
    private HorizontalCalendarListener calendarListener;

    private HorizontalCalendar(Builder builder) {
        calendarView = builder.rootView.findViewById(builder.calendarViewId);
        layoutManager = (LinearLayoutManager) calendarView.getLayoutManager();
        startDate = (Calendar) builder.startDate.clone();
        dayCount = positionOf(builder.endDate) + 1;
        datesOnScreen = builder.datesNumberOnScreen;
        selectedPosition = positionOf(Calendar.getInstance());
        calendarView.setAdapter(adapter);
        centre(selectedPosition, true);
    }

    public void setCalendarListener(HorizontalCalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public void goToday(boolean immediate) {
        int position = positionOf(Calendar.getInstance());
        centre(position, immediate);
        select(position);
    }

    private void select(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        adapter.notifyItemChanged(old);
        adapter.notifyItemChanged(position);
        if (calendarListener != null) {
            calendarListener.onDateSelected(dateAt(position), position);
        }
    }

    private void centre(int position, boolean immediate) {
        // Cells begin at the first date here, so the earliest dates cannot reach the middle of the
        // strip and first is clamped to 0, whereas the library pads the list with blank cells
        // before the first and after the last date so that any date can be centred.
        int first = Math.max(0, position - datesOnScreen / 2);
        if (immediate) {
            layoutManager.scrollToPositionWithOffset(first, 0);
        } else {
            LinearSmoothScroller scroller = new LinearSmoothScroller(calendarView.getContext()) {
                @Override
                protected int getHorizontalSnapPreference() {
                    return SNAP_TO_START;
                }
            };
            scroller.setTargetPosition(first);
            layoutManager.startSmoothScroll(scroller);
        }
    }

    private Calendar dateAt(int position) {
        Calendar date = (Calendar) startDate.clone();
        date.add(Calendar.DAY_OF_MONTH, position);
        return date;
    }

    private int positionOf(Calendar date) {
        return (int) Math.round((midnight(date) - midnight(startDate)) / (double) DAY_MILLIS);
    }

    private static long midnight(Calendar date) {
        Calendar day = (Calendar) date.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayHolder> {
        private final SimpleDateFormat dayName = new SimpleDateFormat("EEE", Locale.getDefault());
        private final SimpleDateFormat dayNumber = new SimpleDateFormat("d", Locale.getDefault());
        private final SimpleDateFormat monthName = new SimpleDateFormat("MMM", Locale.getDefault());

        class DayHolder extends RecyclerView.ViewHolder {
            final TextView day;
            final TextView number;
            final TextView month;

            DayHolder(LinearLayout cell) {
                super(cell);
                day = (TextView) cell.getChildAt(0);
                number = (TextView) cell.getChildAt(1);
                month = (TextView) cell.getChildAt(2);
            }
        }

        @NonNull
        @Override
        public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                    context.getResources().getDisplayMetrics());
            cell.setPadding(0, padding, 0, padding);
            int[] sizes = {12, 20, 12};
            for (int size : sizes) {
                TextView text = new TextView(context);
                text.setGravity(Gravity.CENTER);
                text.setTextSize(size);
                cell.addView(text);
            }
            DayHolder holder = new DayHolder(cell);
            cell.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    centre(position, false);
                    select(position);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull DayHolder holder, int position) {
            Calendar date = dateAt(position);
            holder.day.setText(dayName.format(date.getTime()));
            holder.number.setText(dayNumber.format(date.getTime()));
            holder.month.setText(monthName.format(date.getTime()));
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    layoutManager.getWidth() / datesOnScreen, ViewGroup.LayoutParams.WRAP_CONTENT));

            boolean selected = position == selectedPosition;
            int textColor = selected ? Color.WHITE : Color.DKGRAY;
            holder.day.setTextColor(textColor);
            holder.number.setTextColor(textColor);
            holder.month.setTextColor(textColor);
            if (selected) {
                GradientDrawable background = new GradientDrawable();
                background.setColor(accentColor(holder.itemView.getContext()));
                background.setCornerRadius(holder.number.getTextSize());
                holder.itemView.setBackground(background);
            } else {
                holder.itemView.setBackground(null);
            }
            holder.itemView.setSelected(selected);
        }

        @Override
        public int getItemCount() {
            return dayCount;
        }

        private int accentColor(Context context) {
            TypedValue value = new TypedValue();
            if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                    && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return value.data;
            }
            return 0xFF3F51B5;
        }
    }

    public static class Builder {
        private final View rootView;
        private final int calendarViewId;
        private Calendar startDate;
        private Calendar endDate;
        private int datesNumberOnScreen = 5;

        public Builder(View rootView, int calendarViewId) {
            this.rootView = rootView;
            this.calendarViewId = calendarViewId;
        }

        public Builder range(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder datesNumberOnScreen(int datesNumberOnScreen) {
            this.datesNumberOnScreen = datesNumberOnScreen;
            return this;
        }

        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }
}
