// Stand-in for devs.mulham.horizontalcalendar (no registry here serves it): told the day selected
// in the strip and its position from the first day.
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;

public interface HorizontalCalendarListener {
    void onDateSelected(Calendar date, int position);
}
