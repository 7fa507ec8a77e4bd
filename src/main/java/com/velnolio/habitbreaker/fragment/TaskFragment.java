/*
 * Shows the signed-in user's tasks for one day picked on a horizontal calendar, stored in the
 * Realtime Database under Task/<uid>/<day-midnight millis>/<start millis>. onCreateView sets up
 * the list, swipe gestures, greeting listener, calendar and add-task dialog. getTask swaps the
 * single day listener, rebuilds tList and passes status counts to setProgress for the donut chart.
 * The add dialog fills the shared sDate, sTime and eTime fields from pickers, then writes one task
 * or seven daily copies. getDateInMillis and convertDate turn English date text into millis and
 * back, so their patterns must match on the write side and the read side.
 */
package com.velnolio.habitbreaker.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.futured.donut.DonutSection;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.velnolio.habitbreaker.R;
import com.velnolio.habitbreaker.adapter.TaskAdapter;
import com.velnolio.habitbreaker.databinding.FragmentTaskBinding;
import com.velnolio.habitbreaker.model.TaskInfo;
import com.thecode.aestheticdialogs.AestheticDialog;
import com.thecode.aestheticdialogs.DialogAnimation;
import com.thecode.aestheticdialogs.DialogStyle;
import com.thecode.aestheticdialogs.DialogType;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import soup.neumorphism.NeumorphButton;

public class TaskFragment extends Fragment {
/**
 * Dialog state shared by the picker callbacks and the OK handler: sDate holds "d MMM, yyyy" text,
 * and sTime and eTime hold "hh:mm a" text, with empty meaning not picked yet. format, hourText and
 * minuteText are scratch values that both time pickers overwrite.
 */
private String sDate = "", sTime = "", eTime = "", format, hourText, minuteText, current_user_id;
    /**
     * Holds the shown day's local midnight as a millis string, used as the day key by the swipe
     * handler and as the add dialog's default date. It stays " " only until onCreateView sets
     * today's value.
     */
    private String selected_date = " ";
    private FirebaseAuth firebaseAuth;
    private FragmentTaskBinding taskBinding;
    private DatabaseReference taskRef, userRef;
    /**
     * Replaced together with taskListener on each getTask call, so there is at most one live day
     * listener to remove in onDestroyView.
     */
    private Query taskQuery;
    private ValueEventListener userListener, taskListener;
    /**
     * tList is the adapter's backing list and is cleared and refilled in place, so the adapter
     * keeps seeing the same reference.
     */
    private ArrayList<TaskInfo> tList;
    private TaskAdapter tAdapter;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        taskBinding = FragmentTaskBinding.inflate(inflater,container,false);

        firebaseAuth = FirebaseAuth.getInstance();
        if (firebaseAuth.getCurrentUser() != null){
            current_user_id = firebaseAuth.getCurrentUser().getUid();
        }
        // Both references sit under the user's uid, so the greeting and the task days are read
        // from that user's own subtree.
        userRef = FirebaseDatabase.getInstance().getReference().child("UsersData").child(current_user_id);
        taskRef = FirebaseDatabase.getInstance().getReference().child("Task").child(current_user_id);

        taskBinding.taskRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        taskBinding.taskRecycler.setLayoutManager(layoutManager);

        tList = new ArrayList<>();
        tAdapter = new TaskAdapter(getActivity(),tList);
        taskBinding.taskRecycler.setAdapter(tAdapter);

        //swipe left and right
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // The row's view tag is used as the task's child key under the selected day. A
                // left swipe writes "pending" and a right swipe writes "completed", and that write
                // fires the day listener, which rebuilds the list.
                if (direction == ItemTouchHelper.LEFT) {
                    taskRef.child(selected_date).child(viewHolder.itemView.getTag() + "").child("taskStatus").setValue("pending");
                    Toast.makeText(getActivity(), "Task marked as incomplete ", Toast.LENGTH_SHORT).show();
                } else {
                    taskRef.child(selected_date).child(viewHolder.itemView.getTag() + "").child("taskStatus").setValue("completed");
                    Toast.makeText(getActivity(), "Task marked as complete ", Toast.LENGTH_SHORT).show();
                }
                // The swiped row is never removed from tList, so this redraw brings it back into
                // place instead of leaving a gap where it slid out.
                tAdapter.notifyDataSetChanged();
            }
        });
        itemTouchHelper.attachToRecyclerView(taskBinding.taskRecycler);

        // The returned listener is kept so onDestroyView can detach it. The greeting updates
        // whenever the user node changes.
        userListener = userRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()){
                    // Assumes the userName child is present whenever the user node exists.
                    String userName = snapshot.child("userName").getValue().toString();
                    taskBinding.greetingName.setText("Hi, "+userName+"!");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Calendar Part
        String todayDate = new SimpleDateFormat("d MMMM, yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        // The same "d MMMM, yyyy" text drives both the listed day and selected_date, so the rows
        // shown and the key used by swipes and new tasks point at the same local midnight.
        taskBinding.todaysDate.setText(todayDate);
        getTask(todayDate);
        selected_date = "" + getDateInMillis(todayDate, "d MMMM, yyyy");

        Calendar startDate = Calendar.getInstance();
        // The calendar covers one month before to one month after today, with five days visible at
        // once.
        startDate.add(Calendar.MONTH,-1);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH,1);
        HorizontalCalendar horizontalCalendar = new HorizontalCalendar.Builder(taskBinding.getRoot(),R.id.calendarView)
                .range(startDate,endDate)
                .datesNumberOnScreen(5)
                .build();
        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {
                // Parsing with "d MMM, yyyy" still reads the full month name written here, because
                // SimpleDateFormat accepts long or short month text when parsing. The list and
                // selected_date therefore get the same midnight millis.
                String selectedDate = new SimpleDateFormat("d MMMM, yyyy", Locale.ENGLISH).format(date.getTime());
                getTask(selectedDate);
                selected_date = "" + getDateInMillis(selectedDate, "d MMM, yyyy");
            }
        });

        // Scrolls the calendar strip back to today without animation.
        taskBinding.resetDate.setOnClickListener(v -> horizontalCalendar.goToday(false));

        taskBinding.iButton.setOnClickListener(v -> {
            SimpleTooltip simpleTooltip = new SimpleTooltip.Builder(getActivity())
                    .anchorView(taskBinding.iButton)
                    .text("Swipe right to complete\nSwipe left to incomplete\nLong press to delete task")
                    .backgroundColor(Color.parseColor("#F5F7FC"))
                    .arrowColor(Color.parseColor("#F5F7FC"))
                    .textColor(Color.parseColor("#555555"))
                    .gravity(Gravity.END)
                    .animated(true)
                    .transparentOverlay(false)
                    .build();
            simpleTooltip.show();
        });

        // Each tap builds a fresh dialog, and the shared dialog fields are reset from
        // selected_date, so earlier picks do not carry over.
        taskBinding.addTask.setOnClickListener(v ->{
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater dialogInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = dialogInflater.inflate(R.layout.task_dialog, null);
            builder.setView(dialogView);
            AlertDialog alertDialog = builder.create();

            // Outside taps do not close the dialog, so half-entered input is not lost. It closes
            // through Cancel or a valid OK.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            // The transparent window background lets the inflated layout's own shape show instead
            // of the default dialog frame.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextInputEditText editTextTask = dialogView.findViewById(R.id.et_task);
            NeumorphButton btnOK = dialogView.findViewById(R.id.btn_ok);
            NeumorphButton btnCancel = dialogView.findViewById(R.id.btn_cancel);
            Button dateBtn = dialogView.findViewById(R.id.task_date);
            Button startTime = dialogView.findViewById(R.id.startTime);
            Button endTime = dialogView.findViewById(R.id.endTime);
            CheckBox extendTime = dialogView.findViewById(R.id.extend_time_check_box);

            // date select
            sDate = convertDate(selected_date,"d MMM, yyyy");
            // The times are cleared but the date is prefilled with the shown day, so a user can
            // press OK after choosing only the times and the description.
            sTime = "";
            eTime = "";
            dateBtn.setText(convertDate(selected_date,"d MMM, yyyy"));

            dateBtn.setOnClickListener(view -> {
                // The picker opens at today's date, not at the prefilled day on the button.
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        (datePicker, mYear, mMonth, mDay) -> {
                            // Maps the 0-based month index to an English short name, for example 2
                            // becomes "Mar". The unpadded day then gives sDate the same "d MMM,
                            // yyyy" shape as the prefilled default.
                            String sMonth = "";
                            if (mMonth == 0) {
                                sMonth = "Jan";
                            } else if (mMonth == 1) {
                                sMonth = "Feb";
                            } else if (mMonth == 2) {
                                sMonth = "Mar";
                            } else if (mMonth == 3) {
                                sMonth = "Apr";
                            } else if (mMonth == 4) {
                                sMonth = "May";
                            } else if (mMonth == 5) {
                                sMonth = "Jun";
                            } else if (mMonth == 6) {
                                sMonth = "Jul";
                            } else if (mMonth == 7) {
                                sMonth = "Aug";
                            } else if (mMonth == 8) {
                                sMonth = "Sep";
                            } else if (mMonth == 9) {
                                sMonth = "Oct";
                            } else if (mMonth == 10) {
                                sMonth = "Nov";
                            } else if (mMonth == 11) {
                                sMonth = "Dec";
                            }
                            dateBtn.setText(mDay + " " + sMonth + ", " + mYear);
                            sDate = mDay + " " + sMonth + ", " + mYear;
                        }, year, month, day);
                datePickerDialog.show();
            });

            //start time selecting
            startTime.setOnClickListener(view ->{
                Calendar calendar = Calendar.getInstance();
                // The picker opens at the current time and uses 24-hour mode when the device
                // setting asks for it. Either way, the callback receives hourOfDay from 0 to 23.
                final int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                        (timePicker, hourOfDay, pickedMinute) -> {
                            // Converts to 12-hour form for the "hh:mm a" pattern: 0 becomes 12 AM,
                            // 12 stays 12 PM, 13 becomes 1 PM, and 9 stays 9 AM.
                            if (hourOfDay == 0) {
                                hourOfDay += 12;
                                format = "AM";
                            } else if (hourOfDay == 12) {
                                format = "PM";
                            } else if (hourOfDay > 12) {
                                hourOfDay -= 12;
                                format = "PM";
                            } else {
                                format = "AM";
                            }

                            // Pads the hour and minute to two digits, so 13:05 ends up as "01:05
                            // PM", the text later parsed with "hh:mm a".
                            if (hourOfDay < 10){
                                hourText = "0" + hourOfDay;
                            } else {
                                hourText = "" + hourOfDay;
                            }

                            if (pickedMinute < 10){
                                minuteText = "0" + pickedMinute;
                            } else {
                                minuteText = "" + pickedMinute;
                            }
                            startTime.setText(hourText + ":" + minuteText + " " + format);
                            sTime = hourText + ":" + minuteText + " " + format;
                        }, hour, minute, DateFormat.is24HourFormat(getActivity()));
                timePickerDialog.setTitle("Select Start Time");
                timePickerDialog.show();
            });

            endTime.setOnClickListener(view ->{
                Calendar calendar = Calendar.getInstance();
                final int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                        (timePicker, hourOfDay, pickedMinute) -> {
                            // Applies the same 12-hour conversion and padding as the start picker,
                            // but stores the result in eTime.
                            if (hourOfDay == 0) {
                                hourOfDay += 12;
                                format = "AM";
                            } else if (hourOfDay == 12) {
                                format = "PM";
                            } else if (hourOfDay > 12) {
                                hourOfDay -= 12;
                                format = "PM";
                            } else {
                                format = "AM";
                            }

                            if (hourOfDay < 10){
                                hourText = "0" + hourOfDay;
                            } else {
                                hourText = "" + hourOfDay;
                            }
                            if (pickedMinute < 10){
                                minuteText = "0" + pickedMinute;
                            } else {
                                minuteText = "" + pickedMinute;
                            }

                            endTime.setText(hourText + ":" + minuteText + " " + format);
                            eTime = hourText + ":" + minuteText + " " + format;
                        }, hour, minute, DateFormat.is24HourFormat(getActivity()));
                timePickerDialog.setTitle("Select End Time");
                timePickerDialog.show();
            });

            btnOK.setOnClickListener(view -> {
                String description = editTextTask.getText().toString().trim();
                // Checks the date, then the start time, then the end time, then the description,
                // and reports only the first one missing. Nothing is written and the dialog stays
                // open, so the user can fill the gap and press OK again.
                if (description.isEmpty() || sTime.isEmpty() || eTime.isEmpty() || sDate.isEmpty()) {
                    if (sDate.isEmpty()){
                        new AestheticDialog.Builder(getActivity(), DialogStyle.TOASTER, DialogType.ERROR)
                                .setTitle("Missing")
                                .setGravity(Gravity.CENTER)
                                .setAnimation(DialogAnimation.SHRINK)
                                .setMessage("You have not select date")
                                .show();
                    } else if (sTime.isEmpty()){
                        new AestheticDialog.Builder(getActivity(), DialogStyle.TOASTER, DialogType.ERROR)
                                .setTitle("Missing")
                                .setGravity(Gravity.CENTER)
                                .setAnimation(DialogAnimation.SHRINK)
                                .setMessage("You have not select start time")
                                .show();
                    } else if (eTime.isEmpty()){
                        new AestheticDialog.Builder(getActivity(), DialogStyle.TOASTER, DialogType.ERROR)
                                .setTitle("Missing")
                                .setGravity(Gravity.CENTER)
                                .setAnimation(DialogAnimation.SHRINK)
                                .setMessage("You have not select end time")
                                .show();
                    } else if (description.isEmpty()){
                        new AestheticDialog.Builder(getActivity(), DialogStyle.TOASTER, DialogType.ERROR)
                                .setTitle("Empty")
                                .setGravity(Gravity.CENTER)
                                .setAnimation(DialogAnimation.SHRINK)
                                .setMessage("You have not write anything")
                                .show();
                    }
                } else {
                    alertDialog.dismiss();
                    // sDate holds an abbreviated month such as "Mar"; SimpleDateFormat accepts
                    // short or full month text when parsing, so the "MMMM" pattern still reads it;
                    // getDateInMillis parses these English names whatever the device's locale.
                    long nextDate = getDateInMillis(sDate, "d MMMM, yyyy");
                    if (extendTime.isChecked()){
                        for (int i=0; i<7; i++){
                            // Each day's start and end millis combine that day's formatted date
                            // with the picked times. Their date field holds the day's midnight,
                            // the same value used as the day key.
                            Map<String, String> taskMap = new HashMap<>();
                            taskMap.put("startTime", getDateInMillis(convertDate(nextDate + "","d MMMM, yyyy") + " " +sTime,"d MMMM, yyyy hh:mm a") + "");
                            taskMap.put("endTime", getDateInMillis(convertDate(nextDate + "","d MMMM, yyyy") + " " +eTime,"d MMMM, yyyy hh:mm a") + "");
                            taskMap.put("date", nextDate + "");
                            taskMap.put("taskDes", description);
                            taskMap.put("taskStatus", "pending");
                            // The start millis is the task key inside the day, so two tasks with
                            // the same day and start time share one node. updateChildren then
                            // overwrites the earlier task's fields instead of adding a row.
                            taskRef.child(nextDate + "").child(getDateInMillis(convertDate(nextDate + "","d MMMM, yyyy") + " " +sTime,"d MMMM, yyyy hh:mm a") + "").updateChildren(taskMap);
                            // Steps to the next day's midnight (36 hours on, read back as that
                            // day's date), so a 23- or 25-hour daylight-saving day keeps the keys
                            // getTask reads; the loop writes seven consecutive days starting from
                            // sDate, each re-deriving its start and end millis from that day's date
                            // plus the picked times.
                            nextDate = getDateInMillis(convertDate(nextDate + 129600000L + "", "d MMMM, yyyy"), "d MMMM, yyyy");
                        }
                    } else {
                        // Writes a single task under sDate's midnight key. Here nextDate still
                        // equals that midnight, so the date field matches the key.
                        Map<String, String> taskMap = new HashMap<>();
                        taskMap.put("startTime", getDateInMillis(sDate + " " + sTime, "d MMMM, yyyy hh:mm a") + "");
                        taskMap.put("endTime", getDateInMillis(sDate + " " +eTime, "d MMMM, yyyy hh:mm a") + "");
                        taskMap.put("date", nextDate + "");
                        taskMap.put("taskDes", description);
                        taskMap.put("taskStatus", "pending");
                        taskRef.child(getDateInMillis(sDate, "d MMMM, yyyy") + "").child(getDateInMillis(sDate + " " +sTime, "d MMMM, yyyy hh:mm a") + "").updateChildren(taskMap);
                    }
                    // The success dialog appears as soon as the writes are issued. No completion
                    // callback is attached, so it does not wait for the server to confirm.
                    new AestheticDialog.Builder(getActivity(), DialogStyle.RAINBOW, DialogType.SUCCESS)
                            .setTitle("Task Added")
                            .setGravity(Gravity.CENTER)
                            .setAnimation(DialogAnimation.SHRINK)
                            .setMessage("Your task has been added")
                            .show();
                }
            });
            // Cancel just closes the dialog. The shared fields are reset the next time the dialog
            // opens.
            btnCancel.setOnClickListener(view -> alertDialog.dismiss());
        });
        return taskBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches both long-lived listeners so they stop updating the binding of a destroyed
        // view.
        userRef.removeEventListener(userListener);
        taskQuery.removeEventListener(taskListener);
    }

    private void getTask(String date) {
        // Only the shown day is listened to, so the previous day's listener is removed first.
        if (taskListener != null) {
            taskQuery.removeEventListener(taskListener);
        }
        // Reads the day node keyed by that date's local midnight. startTime is stored as a millis
        // string, so ordering follows string comparison, which matches time order while all values
        // have the same number of digits.
        taskQuery = taskRef.child(getDateInMillis(date, "d MMMM, yyyy") + "").orderByChild("startTime");
        taskListener = taskQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The list is cleared before the existence check, so a day with no tasks shows no
                // rows from the previous day.
                tList.clear();
                tAdapter.notifyDataSetChanged();
                if (snapshot.exists()){
                    // count includes every child, while only the exact statuses "completed",
                    // "missed" and "pending" are tallied. A task with any other status lowers all
                    // three percentages.
                    long count = snapshot.getChildrenCount();
                    taskBinding.taskCount.setText(count + "");
                    long completed = 0, missed = 0, pending = 0;
                    for (DataSnapshot dataSnapshot : snapshot.getChildren()){
                        // The node key is the start-time key rather than a stored field, so it is
                        // set on the model separately for the adapter to use.
                        TaskInfo tTask = dataSnapshot.getValue(TaskInfo.class);
                        tTask.setKey(dataSnapshot.getKey());
                        tList.add(tTask);
                        String status = snapshot.child(dataSnapshot.getKey()).child("taskStatus").getValue().toString();
                        if (status.equals("completed")){
                            ++completed;
                        } else if (status.equals("missed")){
                            ++missed;
                        } else if (status.equals("pending")){
                            ++pending;
                        }
                    }
                    // count is at least 1 here because the snapshot exists, so setProgress never
                    // divides by zero on this path.
                    setProgress(count, completed, missed, pending);
                    tAdapter.notifyDataSetChanged();
                    if (tList.isEmpty()){
                        taskBinding.emptyTask.setVisibility(View.VISIBLE);
                        taskBinding.relaxIcon.setVisibility(View.VISIBLE);
                        taskBinding.taskLayout.setVisibility(View.INVISIBLE);
                        taskBinding.tvTask.setVisibility(View.INVISIBLE);
                        taskBinding.progressLayout.setVisibility(View.INVISIBLE);
                        taskBinding.tvProgress.setVisibility(View.INVISIBLE);
                    } else {
                        taskBinding.emptyTask.setVisibility(View.GONE);
                        taskBinding.relaxIcon.setVisibility(View.GONE);
                        taskBinding.taskLayout.setVisibility(View.VISIBLE);
                        taskBinding.tvTask.setVisibility(View.VISIBLE);
                        taskBinding.progressLayout.setVisibility(View.VISIBLE);
                        taskBinding.tvProgress.setVisibility(View.VISIBLE);
                    }
                } else {
                    taskBinding.relaxIcon.setVisibility(View.VISIBLE);
                    taskBinding.emptyTask.setVisibility(View.VISIBLE);
                    taskBinding.taskCount.setText("0");
                    taskBinding.taskLayout.setVisibility(View.INVISIBLE);
                    taskBinding.tvTask.setVisibility(View.INVISIBLE);
                    taskBinding.progressLayout.setVisibility(View.INVISIBLE);
                    taskBinding.tvProgress.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A failed or denied read shows the database error text. The list keeps whatever
                // it last showed.
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setProgress(long count, long completed, long miss, long pending) {
        // Rounds half up to whole percents. For 1 of 3 tasks, 33.33 plus 0.5 gives 33.83 and
        // becomes 33. For 2 of 3, it gives 67.
        int pCompleted = (int) ((completed * 100.0f) / count + 0.5f);
        int pMiss = (int) ((miss * 100.0f) / count + 0.5f);
        int pPending = (int) ((pending * 100.0f) / count + 0.5f);

        ArrayList<DonutSection> sections = new ArrayList<>();

        DonutSection sectionCompleted = new DonutSection("completed", Color.parseColor("#58d68d"), pCompleted);
        DonutSection sectionMiss = new DonutSection("missed", Color.parseColor("#ff5252"), pMiss);
        DonutSection sectionPending = new DonutSection("pending", Color.parseColor("#f7dc6f"), pPending);

        sections.add(sectionCompleted);
        sections.add(sectionMiss);
        sections.add(sectionPending);

        // Sections that round to 0 are dropped so the donut draws no empty segments. With a cap of
        // 100, three tasks with one in each status fill 99 of it, because of rounding.
        if (pCompleted <= 0){
            sections.remove(sectionCompleted);
        }
        if (pMiss <= 0){
            sections.remove(sectionMiss);
        }
        if (pPending <= 0){
            sections.remove(sectionPending);
        }
        taskBinding.donutView.setCap(100f);
        taskBinding.donutView.submitData(sections);
        // The centre label shows only the completed share, using the same rounded value as its
        // donut section.
        taskBinding.tvProgressPercentage.setText(pCompleted + "%");
    }

    private static long currentDate(){
        Calendar calendar = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") String today = new SimpleDateFormat("dd-MMMM-yyyy hh:mm a", Locale.ENGLISH).format(calendar.getTime());
        return getDateInMillis(today, "dd-MMMM-yyyy hh:mm a");
    }

    /**
     * Parses English month and AM/PM text, as this screen writes it, in the default time zone and
     * returns 0 when the text does not match the pattern, so a failed parse yields the key "0".
     */
    public static long getDateInMillis(String srcDate, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        try {
            return sdf.parse(srcDate).getTime();
        } catch (ParseException e) {
            // Any failure to match prints the stack trace and falls through to 0, which callers
            // then use as a day or task key.
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Expects a decimal millis string; a non-numeric value makes Long.parseLong throw
     * NumberFormatException. Month names come out in English, as getDateInMillis reads them.
     */
    public static String convertDate(String dateInMilli, String dateFormat) {
        // Interprets the string as epoch millis. SimpleDateFormat.format then renders it in the
        // device's default time zone.
        long dateMilli = Long.parseLong(dateInMilli);
        return new SimpleDateFormat(dateFormat, Locale.ENGLISH).format(dateMilli);
    }
}
