/*
 * Builds the home screen from the layout binding and two database references keyed by the
 * signed-in user's uid. A live listener on the user's running habits refills one list that the
 * view pager's adapter shares, so every database change redraws the cards. The start dialog writes
 * a new habit, which then arrives through that same listener. A one-time read of the user's
 * profile decides whether the birthday banner and confetti dialog appear. The references are built
 * before any listener is added, and the adapter is attached before the dots indicator is linked.
 */
package com.velnolio.habitbreaker.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velnolio.habitbreaker.FailedActivity;
import com.velnolio.habitbreaker.RankActivity;
import com.velnolio.habitbreaker.TodaysNote;
import com.velnolio.habitbreaker.adapter.RunningHabitAdapter;
import com.velnolio.habitbreaker.databinding.BirthdayWishDialogBinding;
import com.velnolio.habitbreaker.databinding.CustomSingleEditDialogBinding;
import com.velnolio.habitbreaker.databinding.FragmentHomeBinding;
import com.velnolio.habitbreaker.model.HabitInfo;
import com.thecode.aestheticdialogs.AestheticDialog;
import com.thecode.aestheticdialogs.DialogAnimation;
import com.thecode.aestheticdialogs.DialogStyle;
import com.thecode.aestheticdialogs.DialogType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * Home: the running habits of RunningHabit/<uid> in startTime order, starting a new one, the
 * buttons to the failed list, the ranking and today's notes, and the birthday wish.
 */
public class HomeFragment extends Fragment {

    private FragmentHomeBinding homeBinding;
    private FirebaseAuth mfirebaseAuth;
    private DatabaseReference HabitRef, userRef;
    /**
     * Stays a single space when nobody is signed in, and both references below are then built on
     * that key.
     */
    private String current_user_id = " ";
    /**
     * The same list object is handed to the adapter, so the listener edits it in place and only
     * has to notify the adapter.
     */
    private ArrayList<HabitInfo> hList;
    private RunningHabitAdapter hAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeBinding = FragmentHomeBinding.inflate(inflater, container, false);

        Activity activity = getActivity();

        mfirebaseAuth = FirebaseAuth.getInstance();
        if (mfirebaseAuth.getCurrentUser() != null) {
            current_user_id = mfirebaseAuth.getCurrentUser().getUid();
        }

        HabitRef = FirebaseDatabase.getInstance().getReference("RunningHabit").child(current_user_id);
        userRef = FirebaseDatabase.getInstance().getReference("UsersData").child(current_user_id);

        hList = new ArrayList<>();
        hAdapter = new RunningHabitAdapter(activity, hList);
        homeBinding.habitViewpager.setAdapter(hAdapter);
        // The indicator needs the adapter set first; it then follows the adapter's changes.
        homeBinding.springDotsIndicator.setViewPager2(homeBinding.habitViewpager);

        // startTime is stored as text, so the database sorts it as strings; epoch-millisecond
        // strings of equal length sort in numeric order, e.g. "1699999999999" before
        // "1700000000000". The listener stays registered, firing once now and again on each
        // change.
        HabitRef.orderByChild("startTime").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Each snapshot carries the whole node, so the list is rebuilt from scratch rather
                // than appended to, which keeps repeat events from duplicating cards.
                hList.clear();
                if (snapshot.exists()) {
                    for (DataSnapshot snap : snapshot.getChildren()) {
                        HabitInfo habitInfo = snap.getValue(HabitInfo.class);
                        // The push key is the node's name, not one of its stored fields, so it is
                        // copied in from the snapshot.
                        habitInfo.setKey(snap.getKey());
                        hList.add(habitInfo);
                    }
                    homeBinding.habitLayout.setVisibility(View.VISIBLE);
                } else {
                    // No node means no running habits, and the card area is hidden.
                    homeBinding.habitLayout.setVisibility(View.GONE);
                }
                // Called in both branches so that removing the last habit also clears the old
                // cards.
                hAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        homeBinding.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                CustomSingleEditDialogBinding dialogBinding = CustomSingleEditDialogBinding.inflate(getLayoutInflater());
                builder.setView(dialogBinding.getRoot());

                final AlertDialog alertDialog = builder.create();
                // Only Start with a name, Cancel or the back button closes the dialog.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                // The window exists once show has run; its default background is swapped for a
                // transparent one so only the inflated layout is drawn.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialogBinding.tvTitleDialog.setText("Which Habit Do You Want To Break?");
                dialogBinding.btnOk.setText("Start");
                dialogBinding.editTextDialogLayout.setHint("Write Habit");

                dialogBinding.btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Trimmed, so a name of only spaces counts as empty: the error toaster
                        // shows and the dialog stays open.
                        String habit = dialogBinding.etDialog.getText().toString().trim();
                        if (habit.isEmpty()) {
                            new AestheticDialog.Builder(activity, DialogStyle.TOASTER, DialogType.ERROR)
                                    .setTitle("Empty")
                                    .setGravity(Gravity.CENTER)
                                    .setAnimation(DialogAnimation.SHRINK)
                                    .setMessage("A Name Must be Entered")
                                    .show();
                        } else {
                            alertDialog.dismiss();
                            Map habitMap = new HashMap();
                            habitMap.put("habitName", habit);
                            // Minute-truncated epoch milliseconds as text, as the adapter reads it.
                            habitMap.put("startTime", "" + currentDate());
                            habitMap.put("status", "running");
                            // push creates a new unique child key and updateChildren writes the
                            // three fields under it in one update; the live listener above then
                            // delivers the new habit.
                            HabitRef.push().updateChildren(habitMap);
                        }
                    }
                });

                dialogBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
            }
        });

        homeBinding.btnFailed.setOnClickListener(v -> startActivity(new Intent(activity, FailedActivity.class)));
        homeBinding.btnRank.setOnClickListener(v -> startActivity(new Intent(activity, RankActivity.class)));
        homeBinding.btnTodaysNote.setOnClickListener(v -> startActivity(new Intent(activity, TodaysNote.class)));

        // Read once, so the wish dialog shows once each time Home opens.
        userRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // With no profile node the banner keeps its layout visibility and no dialog
                // appears.
                if (snapshot.exists()) {
                    String userName = snapshot.child("userName").getValue().toString();
                    String dob = snapshot.child("userDOB").getValue().toString();
                    // userDOB is stored like "7 March 1999", so it starts with the day and month.
                    String today = new SimpleDateFormat("d MMMM").format(Calendar.getInstance().getTime());
                    if (dob.startsWith(today + " ")) {
                        homeBinding.birthdayWish.setVisibility(View.VISIBLE);
                        homeBinding.wishMessage.setText("Happy Birthday " + userName + "! May this year be free of the habits you want to break.");
                        // The banner text is set first, then the confetti dialog is shown over it.
                        showBirthdayWish(activity);
                    } else {
                        homeBinding.birthdayWish.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        return homeBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Recycles the habit cards, which stops their one-second timers.
        homeBinding.habitViewpager.setAdapter(null);
    }

    /**
     * Shows a cancelable dialog with a transparent window and fires one stream of confetti in it.
     */
    private void showBirthdayWish(Activity activity) {
        BirthdayWishDialogBinding wishBinding = BirthdayWishDialogBinding.inflate(getLayoutInflater());
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(wishBinding.getRoot()).create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Posted so the view has its width when the confetti's start line is set.
        wishBinding.viewKonfetti.post(() -> wishBinding.viewKonfetti.build()
                .addColors(Color.YELLOW, Color.RED, Color.GREEN, Color.MAGENTA, Color.BLUE, Color.DKGRAY)
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE)
                .addSizes(new Size(12, 5f))
                .setPosition(-50f, wishBinding.viewKonfetti.getWidth() + 50f, -50f, -50f)
                .streamFor(90, 3500L));
    }

    /**
     * Formats now and parses it back with the adapter's own parser at minute precision, so seconds
     * and milliseconds are dropped.
     */
    private static long currentDate() {
        Calendar calendar = Calendar.getInstance();
        // 12-hour clock with AM/PM and no seconds: a habit started at 2:37:52 PM is stored as 2:37
        // PM.
        String currentDate = new SimpleDateFormat("dd-MMMM-yyyy hh:mm a").format(calendar.getTime());
        return RunningHabitAdapter.getDateInMillis(currentDate);
    }
}
