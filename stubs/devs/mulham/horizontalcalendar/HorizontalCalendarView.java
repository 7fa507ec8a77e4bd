// Stand-in for devs.mulham.horizontalcalendar (no registry here serves it): the horizontal list
// that HorizontalCalendar fills with day cells.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalCalendarView extends RecyclerView {

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
