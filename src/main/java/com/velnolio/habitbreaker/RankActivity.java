/*
 * Builds a leaderboard that ranks users by how long one of their habits has been running. The top
 * three go on a podium and the rest go into a RecyclerView list, which can be narrowed to one of
 * fifteen day-range levels. On creation, one pass over RunningHabit takes each user's habit with
 * the lowest startTime and writes its elapsed time into that user's Ranking entry when it beats
 * the stored spendTime or no entry exists. Separately, the signed-in user's Ranking entry is read
 * to pick the starting level and then getRank runs, so nothing makes this first load wait for the
 * refresh writes. getRank reads Ranking ordered by spendTime, filters by the shared level field
 * and reverses the order so the longest span comes first; it then fills uid1 to uid3 through
 * getName for the podium and rList for the adapter, and the level dialog changes level and calls
 * getRank again.
 */
package com.velnolio.habitbreaker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.velnolio.habitbreaker.adapter.RankAdapter;
import com.velnolio.habitbreaker.databinding.ActivityRankBinding;
import com.velnolio.habitbreaker.model.RankInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * Firebase Realtime Database delivers listener callbacks on the main thread, which is why the
 * callbacks below update views and the shared fields directly without handing work to another
 * thread.
 */
public class RankActivity extends AppCompatActivity {
    //views
    private ActivityRankBinding rankBinding;

    //firebase
    private FirebaseAuth mfirebaseAuth;
    /**
     * Point at the top-level nodes Ranking, UsersData and RunningHabit. Ranking and RunningHabit
     * children are keyed by user id. A Ranking entry written here holds spendTime, habitName,
     * startTime, endTime and status.
     */
    private DatabaseReference RankRef, UserRef, HabitRef;
    /**
     * Rows from fourth place down. This same list object is handed to RankAdapter in onCreate, and
     * getRank clears and refills it in place before calling notifyDataSetChanged.
     */
    private ArrayList<RankInfo> rList;
    /**
     * Every Ranking entry that passed the level filter in the latest load, podium places included.
     * It is kept in query order and then reversed, so index 0 is the longest span.
     */
    private ArrayList<RankInfo> tempList = new ArrayList<>();
    private RankAdapter rAdapter;
    /**
     * User ids shown in podium places 1, 2 and 3, set by getRank and read by the image and name
     * tap handlers. Each stays null until getRank has put someone in that place.
     */
    private String uid1, uid2, uid3;
    /**
     * A single space until a signed-in user is found. The value is compared with podium ids to
     * choose own-profile navigation and unmasked names, and it is used as the key for the own
     * Ranking lookup.
     */
    private String current_user_id = " ";
    /**
     * 0 means no filter ("All"); 1 to 15 select a band of whole days of spendTime. It is set from
     * the user's own entry at start and by the dialog cards, and read both by the getRank callback
     * and to highlight the dialog card.
     */
    private int level=0;
    // The podium's name listener and its reference for places 1 to 3, replaced on each reload.
    private ValueEventListener[] nameListeners = new ValueEventListener[4];
    /**
     * Slot 0 of both arrays is unused. getName uses its place number 1 to 3 directly as the index,
     * so each place holds at most one live name listener at a time.
     */
    private DatabaseReference[] nameRefs = new DatabaseReference[4];

    /**
     * Durations in milliseconds. DAY_MILLIS is 24 × 60 × 60 × 1000 = 86,400,000, which fits in an
     * int. Expressions such as spendTime / DAY_MILLIS are promoted to long because spendTime is
     * long.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Wires the views, starts the RunningHabit refresh pass and the own-level read, and installs
     * the podium tap handlers and the level dialog. Every database read here is asynchronous, so
     * the results arrive in callbacks after onCreate returns.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag asks the system to draw dark status bar icons over a light
        // background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        rankBinding = ActivityRankBinding.inflate(getLayoutInflater());
        setContentView(rankBinding.getRoot());

        rankBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // When no user is signed in, current_user_id keeps its single-space default, and the
        // own-level read below looks up that key.
        mfirebaseAuth = FirebaseAuth.getInstance();
        if (mfirebaseAuth.getCurrentUser() != null)
            current_user_id = mfirebaseAuth.getCurrentUser().getUid();
        //firebase
        RankRef = FirebaseDatabase.getInstance().getReference("Ranking");
        UserRef = FirebaseDatabase.getInstance().getReference("UsersData");
        HabitRef = FirebaseDatabase.getInstance().getReference("RunningHabit");

        //recycler
        rankBinding.rankRv.setHasFixedSize(true);
        // A vertical list, not reversed; the adapter rows appear in the order getRank adds them to
        // rList.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rankBinding.rankRv.setLayoutManager(layoutManager);
        rList = new ArrayList<>();
        // The adapter gets the list reference now, while the list is still empty; getRank fills it
        // later.
        rAdapter = new RankAdapter(this, rList);
        rankBinding.rankRv.setAdapter(rAdapter);

        //firebase
        Query allRank = RankRef.orderByChild("spendTime");
        // Single read of the whole RunningHabit tree: one child per user id, each holding habit
        // records with startTime, habitName and status. When the tree is empty nothing is written
        // and nothing is shown.
        HabitRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    for (DataSnapshot item : snapshot.getChildren()) {
                        // For one user, this orders their habits by startTime and keeps only the
                        // first. It returns the habit with the lowest startTime value in database
                        // ordering, which is the one that has been running longest.
                        HabitRef.child(item.getKey()).orderByChild("startTime").limitToFirst(1).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshotMin) {
                                if (snapshotMin.exists()) {
                                    for (DataSnapshot habit : snapshotMin.getChildren()) {
                                        // The query result supplies only the habit key; the three
                                        // fields are then read from the outer snapshot at that
                                        // user and habit. Each field must be present, since
                                        // getValue() is dereferenced with toString().
                                        String startTime = snapshot.child(item.getKey()).child(habit.getKey()).child("startTime").getValue().toString();
                                        String habitName = snapshot.child(item.getKey()).child(habit.getKey()).child("habitName").getValue().toString();
                                        String status = snapshot.child(item.getKey()).child(habit.getKey()).child("status").getValue().toString();
                                        // Elapsed milliseconds from the habit's start to now, with
                                        // now truncated to the minute by currentDate. Example:
                                        // startTime 1,000,000,000 and now 1,259,200,000 give d =
                                        // 259,200,000, which is 3 days.
                                        long d = currentDate() - Long.parseLong(startTime);

                                        // Reads this user's existing Ranking entry so the new span
                                        // can be compared with the stored best before anything is
                                        // written.
                                        RankRef.child(item.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(@NonNull DataSnapshot snapshotspd) {
                                                if (snapshotspd.exists()) {
                                                    long spDate = Long.parseLong(snapshotspd.child("spendTime").getValue().toString().trim());
                                                    // Replaces the stored record only when the new span
                                                    // is longer and the habit is still running, so the
                                                    // entry keeps the user's best span. Example: stored
                                                    // 172,800,000 (2 days), d = 259,200,000 (3 days) and
                                                    // status "running" replace it; a stopped habit never
                                                    // lowers or replaces it.
                                                    if (spDate < d && status.equals("running")) {
                                                        Map rankMap = new HashMap();
                                                        rankMap.put("habitName", habitName);
                                                        rankMap.put("startTime", startTime);
                                                        rankMap.put("endTime", "" + currentDate());
                                                        rankMap.put("status", status);
                                                        // spendTime is written as a number through its own
                                                        // setValue, while the text fields go through
                                                        // updateChildren. The two writes are separate
                                                        // requests, and endTime records the refresh moment
                                                        // as a millisecond string.
                                                        RankRef.child(item.getKey()).child("spendTime").setValue(d);
                                                        RankRef.child(item.getKey()).updateChildren(rankMap);
                                                    }
                                                } else {
                                                    // No Ranking entry exists yet for this user, so the
                                                    // record is created whatever the status is. A first
                                                    // record can therefore come from a habit that is not
                                                    // running.
                                                    Map rankMap = new HashMap();
                                                    rankMap.put("habitName", habitName);
                                                    rankMap.put("startTime", startTime);
                                                    rankMap.put("endTime", "" + currentDate());
                                                    rankMap.put("status", status);
                                                    RankRef.child(item.getKey()).child("spendTime").setValue(d);
                                                    RankRef.child(item.getKey()).updateChildren(rankMap);
                                                }
                                            }

                                            // Failures of the per-user Ranking read, and of the
                                            // per-user habit query below, are ignored, so that
                                            // user's entry is simply left as it was.
                                            @Override
                                            public void onCancelled(@NonNull DatabaseError error) {
                                            }
                                        });

                                    }
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Only a failure of the top-level RunningHabit read is reported, as a short toast
                // with the database error message.
                Toast.makeText(RankActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // The same routing is used on the three podium images and the three podium names. Another
        // user opens ViewProfile with their id as the "user_uid" extra; the viewer's own place
        // opens MainActivity with "to" set to "profile".
        rankBinding.rankImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!uid1.equals(current_user_id)) {
                    Intent i = new Intent(RankActivity.this, ViewProfile.class);
                    i.putExtra("user_uid", uid1);
                    startActivity(i);
                } else {
                    Intent i = new Intent(RankActivity.this, MainActivity.class);
                    i.putExtra("to", "profile");
                    startActivity(i);
                }
            }
        });
        rankBinding.rankImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!uid2.equals(current_user_id)) {
                    Intent i = new Intent(RankActivity.this, ViewProfile.class);
                    i.putExtra("user_uid", uid2);
                    startActivity(i);
                } else {
                    Intent i = new Intent(RankActivity.this, MainActivity.class);
                    i.putExtra("to", "profile");
                    startActivity(i);
                }

            }
        });
        rankBinding.rankImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!uid3.equals(current_user_id)) {
                    Intent i = new Intent(RankActivity.this, ViewProfile.class);
                    i.putExtra("user_uid", uid3);
                    startActivity(i);
                } else {
                    Intent i = new Intent(RankActivity.this, MainActivity.class);
                    i.putExtra("to", "profile");
                    startActivity(i);
                }
            }
        });
        rankBinding.name1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!uid1.equals(current_user_id)) {
                    Intent i = new Intent(RankActivity.this, ViewProfile.class);
                    i.putExtra("user_uid", uid1);
                    startActivity(i);
                } else {
                    Intent i = new Intent(RankActivity.this, MainActivity.class);
                    i.putExtra("to", "profile");
                    startActivity(i);
                }
            }
        });
        rankBinding.name2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!uid2.equals(current_user_id)) {
                    Intent i = new Intent(RankActivity.this, ViewProfile.class);
                    i.putExtra("user_uid", uid2);
                    startActivity(i);
                } else {
                    Intent i = new Intent(RankActivity.this, MainActivity.class);
                    i.putExtra("to", "profile");
                    startActivity(i);
                }

            }
        });
        rankBinding.name3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!uid3.equals(current_user_id)) {
                    Intent i = new Intent(RankActivity.this, ViewProfile.class);
                    i.putExtra("user_uid", uid3);
                    startActivity(i);
                } else {
                    Intent i = new Intent(RankActivity.this, MainActivity.class);
                    i.putExtra("to", "profile");
                    startActivity(i);
                }
            }
        });

        // Reads the viewer's own Ranking entry, turns its spendTime into a starting level and
        // label, and only then issues the first getRank call.
        RankRef.child(current_user_id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    String spDate = snapshot.child("spendTime").getValue().toString();
                    // Integer division floors to whole days. Example: 388,800,000 ms (4.5 days) /
                    // 86,400,000 = 4, which falls in the "> 3 and <= 5" band, so level 2.
                    long day = Long.parseLong(spDate) / (DAY_MILLIS);
                    // Each band's upper bound is inclusive. Day 0 to 3 is level 1, 4 to 5 is level
                    // 2, and so on up to 241 to 300 for level 14; anything over 300 days is level
                    // 15. These bounds match the filter in getRank.
                    if (day <= 3) {
                        rankBinding.levelNo.setText("Level 1");
                        level = 1;
                    } else if (day > 3 && day <= 5) {
                        rankBinding.levelNo.setText("Level 2");
                        level = 2;
                    } else if (day > 5 && day <= 7) {
                        rankBinding.levelNo.setText("Level 3");
                        level = 3;
                    } else if (day > 7 && day <= 10) {
                        rankBinding.levelNo.setText("Level 4");
                        level = 4;
                    } else if (day > 10 && day <= 14) {
                        rankBinding.levelNo.setText("Level 5");
                        level = 5;
                    } else if (day > 14 && day <= 21) {
                        rankBinding.levelNo.setText("Level 6");
                        level = 6;
                    } else if (day > 21 && day <= 30) {
                        rankBinding.levelNo.setText("Level 7");
                        level = 7;
                    } else if (day > 30 && day <= 60) {
                        rankBinding.levelNo.setText("Level 8");
                        level = 8;
                    } else if (day > 60 && day <= 90) {
                        rankBinding.levelNo.setText("Level 9");
                        level = 9;
                    } else if (day > 90 && day <= 120) {
                        rankBinding.levelNo.setText("Level 10");
                        level = 10;
                    } else if (day > 120 && day <= 150) {
                        rankBinding.levelNo.setText("Level 11");
                        level = 11;
                    } else if (day > 150 && day <= 180) {
                        rankBinding.levelNo.setText("Level 12");
                        level = 12;
                    } else if (day > 180 && day <= 240) {
                        rankBinding.levelNo.setText("Level 13");
                        level = 13;
                    } else if (day > 240 && day <= 300) {
                        rankBinding.levelNo.setText("Level 14");
                        level = 14;
                    } else if (day > 300) {
                        rankBinding.levelNo.setText("Level 15");
                        level = 15;
                    } else {
                        rankBinding.levelNo.setText("All");
                        level = 0;
                    }
                } else {
                    // Without an own Ranking entry (not signed in or never ranked), the first load
                    // shows every user.
                    rankBinding.levelNo.setText("All");
                    level=0;
                }
                // The first load waits for the own level, so it is filtered by it.
                getRank(allRank);
            }

            // If this read fails, nothing runs, so getRank is not called from onCreate and no
            // ranking is loaded until a level card is chosen.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Opens a dialog with sixteen level cards. The card for the current level is tinted and
        // marked, and tapping any card applies that level, reloads the ranking and closes the
        // dialog.
        rankBinding.levelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RankActivity.this);
                final View customLayout = getLayoutInflater().inflate(R.layout.level_dialog, null);
                builder.setView(customLayout);

                AlertDialog dialog = builder.create();
                // Touching outside does not close the dialog; it closes through the back icon or a
                // card choice.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                ImageView back = customLayout.findViewById(R.id.back);
                MaterialCardView card1 = customLayout.findViewById(R.id.card1);
                MaterialCardView card2 = customLayout.findViewById(R.id.card2);
                MaterialCardView card3 = customLayout.findViewById(R.id.card3);
                MaterialCardView card4 = customLayout.findViewById(R.id.card4);
                MaterialCardView card5 = customLayout.findViewById(R.id.card5);
                MaterialCardView card6 = customLayout.findViewById(R.id.card6);
                MaterialCardView card7 = customLayout.findViewById(R.id.card7);
                MaterialCardView card8 = customLayout.findViewById(R.id.card8);
                MaterialCardView card9 = customLayout.findViewById(R.id.card9);
                MaterialCardView card10 = customLayout.findViewById(R.id.card10);
                MaterialCardView card11 = customLayout.findViewById(R.id.card11);
                MaterialCardView card12 = customLayout.findViewById(R.id.card12);
                MaterialCardView card13 = customLayout.findViewById(R.id.card13);
                MaterialCardView card14 = customLayout.findViewById(R.id.card14);
                MaterialCardView card15 = customLayout.findViewById(R.id.card15);
                MaterialCardView card16 = customLayout.findViewById(R.id.card16);

                // me_viewN is the marker for level N, so me_view0 belongs to "All".
                View meview0 = customLayout.findViewById(R.id.me_view0);
                View meview1 = customLayout.findViewById(R.id.me_view1);
                View meview2 = customLayout.findViewById(R.id.me_view2);
                View meview3 = customLayout.findViewById(R.id.me_view3);
                View meview4 = customLayout.findViewById(R.id.me_view4);
                View meview5 = customLayout.findViewById(R.id.me_view5);
                View meview6 = customLayout.findViewById(R.id.me_view6);
                View meview7 = customLayout.findViewById(R.id.me_view7);
                View meview8 = customLayout.findViewById(R.id.me_view8);
                View meview9 = customLayout.findViewById(R.id.me_view9);
                View meview10 = customLayout.findViewById(R.id.me_view10);
                View meview11 = customLayout.findViewById(R.id.me_view11);
                View meview12 = customLayout.findViewById(R.id.me_view12);
                View meview13 = customLayout.findViewById(R.id.me_view13);
                View meview14 = customLayout.findViewById(R.id.me_view14);
                View meview15 = customLayout.findViewById(R.id.me_view15);

                // The lambda captures the local dialog, which is effectively final, so it can be
                // dismissed from the icon's listener.
                back.setOnClickListener(view -> dialog.dismiss());

                // Card numbers run one above the level: card1 is "All" (level 0), card2 is level 1
                // and card16 is level 15. Any level outside 1 to 15 highlights card1.
                if (level == 1) {
                    card2.getBackground().setTint(Color.parseColor("#BDDDFE"));
                    meview1.setVisibility(View.VISIBLE);
                } else if (level == 2) {
                    card3.getBackground().setTint(Color.parseColor("#BDDDFE"));
                    meview2.setVisibility(View.VISIBLE);
                } else if (level == 3) {
                    card4.getBackground().setTint(Color.parseColor("#BDDDFE"));
                    meview3.setVisibility(View.VISIBLE);
                } else if (level == 4) {
                    card5.getBackground().setTint(Color.parseColor("#BDDDFE"));
                    meview4.setVisibility(View.VISIBLE);
                } else if (level == 5) {
                    card6.getBackground().setTint(Color.parseColor("#BDDDFE"));
                    meview5.setVisibility(View.VISIBLE);
                } else if (level == 6) {
                    card7.getBackground().setTint(Color.parseColor("#BDDDFE"));
                    meview6.setVisibility(View.VISIBLE);
                } else if (level == 7) {
                    card8.getBackground().setTint(Color.parseColor("#BDDDFE"));
                    meview7.setVisibility(View.VISIBLE);
                } else if (level == 8) {
                    card9.getBackground().setTint(Color.parseColor("#BDDDFE"));
                    meview8.setVisibility(View.VISIBLE);
                } else if (level == 9) {
                    card10.getBackground().setTint(Color.parseColor("#BDDDFE"));
                    meview9.setVisibility(View.VISIBLE);
                } else if (level == 10) {
                    card11.getBackground().setTint(Color.parseColor("#BDDDFE"));
                    meview10.setVisibility(View.VISIBLE);
                } else if (level == 11) {
                    card12.getBackground().setTint(Color.parseColor("#BDDDFE"));
                    meview11.setVisibility(View.VISIBLE);
                } else if (level == 12) {
                    card13.getBackground().setTint(Color.parseColor("#BDDDFE"));
                    meview12.setVisibility(View.VISIBLE);
                } else if (level == 13) {
                    card14.getBackground().setTint(Color.parseColor("#BDDDFE"));
                    meview13.setVisibility(View.VISIBLE);
                } else if (level == 14) {
                    card15.getBackground().setTint(Color.parseColor("#BDDDFE"));
                    meview14.setVisibility(View.VISIBLE);
                } else if (level == 15) {
                    card16.getBackground().setTint(Color.parseColor("#BDDDFE"));
                    meview15.setVisibility(View.VISIBLE);
                } else {
                    card1.getBackground().setTint(Color.parseColor("#BDDDFE"));
                    meview0.setVisibility(View.VISIBLE);
                }

                // Every card handler follows the same order: set the label, set level, then call
                // getRank. level has to hold the new value before the query's callback runs,
                // because the filter reads the field when data arrives.
                card1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rankBinding.levelNo.setText("All");
                        level = 0;
                        // A fresh query equal to the one built in onCreate, because that local
                        // variable is not visible inside this listener.
                        Query allRank = RankRef.orderByChild("spendTime");
                        getRank(allRank);
                        dialog.dismiss();
                    }
                });
                card2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rankBinding.levelNo.setText("Level 1");
                        level = 1;
                        Query allRank = RankRef.orderByChild("spendTime");
                        getRank(allRank);
                        dialog.dismiss();
                    }
                });
                card3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rankBinding.levelNo.setText("Level 2");
                        level = 2;
                        Query allRank = RankRef.orderByChild("spendTime");
                        getRank(allRank);
                        dialog.dismiss();
                    }
                });
                card4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rankBinding.levelNo.setText("Level 3");
                        level = 3;
                        Query allRank = RankRef.orderByChild("spendTime");
                        getRank(allRank);
                        dialog.dismiss();
                    }
                });
                card5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rankBinding.levelNo.setText("Level 4");
                        level = 4;
                        Query allRank = RankRef.orderByChild("spendTime");
                        getRank(allRank);
                        dialog.dismiss();
                    }
                });
                card6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rankBinding.levelNo.setText("Level 5");
                        level = 5;
                        Query allRank = RankRef.orderByChild("spendTime");
                        getRank(allRank);
                        dialog.dismiss();
                    }
                });
                card7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rankBinding.levelNo.setText("Level 6");
                        level = 6;
                        Query allRank = RankRef.orderByChild("spendTime");
                        getRank(allRank);
                        dialog.dismiss();
                    }
                });
                card8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rankBinding.levelNo.setText("Level 7");
                        level = 7;
                        Query allRank = RankRef.orderByChild("spendTime");
                        getRank(allRank);
                        dialog.dismiss();
                    }
                });
                card9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rankBinding.levelNo.setText("Level 8");
                        level = 8;
                        Query allRank = RankRef.orderByChild("spendTime");
                        getRank(allRank);
                        dialog.dismiss();
                    }
                });
                card10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rankBinding.levelNo.setText("Level 9");
                        level = 9;
                        Query allRank = RankRef.orderByChild("spendTime");
                        getRank(allRank);
                        dialog.dismiss();
                    }
                });
                card11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rankBinding.levelNo.setText("Level 10");
                        level = 10;
                        Query allRank = RankRef.orderByChild("spendTime");
                        getRank(allRank);
                        dialog.dismiss();
                    }
                });
                card12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rankBinding.levelNo.setText("Level 11");
                        level = 11;
                        Query allRank = RankRef.orderByChild("spendTime");
                        getRank(allRank);
                        dialog.dismiss();
                    }
                });
                card13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rankBinding.levelNo.setText("Level 12");
                        level = 12;
                        Query allRank = RankRef.orderByChild("spendTime");
                        getRank(allRank);
                        dialog.dismiss();
                    }
                });
                card14.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rankBinding.levelNo.setText("Level 13");
                        level = 13;
                        Query allRank = RankRef.orderByChild("spendTime");
                        getRank(allRank);
                        dialog.dismiss();
                    }
                });
                card15.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rankBinding.levelNo.setText("Level 14");
                        level = 14;
                        Query allRank = RankRef.orderByChild("spendTime");
                        getRank(allRank);
                        dialog.dismiss();
                    }
                });
                card16.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rankBinding.levelNo.setText("Level 15");
                        level = 15;
                        Query allRank = RankRef.orderByChild("spendTime");
                        getRank(allRank);
                        dialog.dismiss();
                    }
                });

            }
        });
    }

    /**
     * One read of the whole Ranking node in ascending spendTime order. It rebuilds tempList, the
     * podium and rList each time, and the current value of level decides which entries are kept.
     */
    private void getRank(Query allRank) {
        allRank.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Both lists are emptied at the start of the callback, so a reload replaces the
                // previous results instead of adding to them. The adapter is told right away,
                // since its list just changed.
                rList.clear();
                tempList.clear();
                rAdapter.notifyDataSetChanged();
                // Position counter for the reversed list: 1 to 3 are podium places and 4 onward
                // become list rows.
                int c = 0;
                if (snapshot.exists()) {
                    // Data arrived, so the loading indicator goes away. It is shown again only
                    // when the Ranking node is empty.
                    rankBinding.progressBar.setVisibility(View.GONE);
                    for (DataSnapshot item : snapshot.getChildren()) {
                        // Entries with fewer than five children are skipped. A full entry written
                        // by the refresh pass has five: spendTime, habitName, startTime, endTime
                        // and status.
                        if (item.getChildrenCount() >= 5) {
                            // Same value as item.child("spendTime"), read through the parent
                            // snapshot by key. It must be a numeric string or number, or parseLong
                            // throws.
                            long spendTime = Long.parseLong(snapshot.child(item.getKey()).child("spendTime").getValue().toString());
                            // Keeps only entries whose whole-day count falls in the band for
                            // level, using the same bounds as onCreate. Example: level 5 keeps
                            // days 11 to 14, meaning spendTime from 950,400,000 ms up to just
                            // under 15 days.
                            if (level == 1) {
                                long day = spendTime / DAY_MILLIS;
                                if (day <= 3) {
                                    RankInfo i = item.getValue(RankInfo.class);
                                    i.setKey(item.getKey());
                                    tempList.add(i);
                                }
                            } else if (level == 2) {
                                long day = spendTime / DAY_MILLIS;
                                if (day > 3 && day <= 5) {
                                    RankInfo i = item.getValue(RankInfo.class);
                                    i.setKey(item.getKey());
                                    tempList.add(i);
                                }
                            } else if (level == 3) {
                                long day = spendTime / DAY_MILLIS;
                                if (day > 5 && day <= 7) {
                                    RankInfo i = item.getValue(RankInfo.class);
                                    i.setKey(item.getKey());
                                    tempList.add(i);
                                }
                            } else if (level == 4) {
                                long day = spendTime / DAY_MILLIS;
                                if (day > 7 && day <= 10) {
                                    RankInfo i = item.getValue(RankInfo.class);
                                    i.setKey(item.getKey());
                                    tempList.add(i);
                                }
                            } else if (level == 5) {
                                long day = spendTime / DAY_MILLIS;
                                if (day > 10 && day <= 14) {
                                    RankInfo i = item.getValue(RankInfo.class);
                                    i.setKey(item.getKey());
                                    tempList.add(i);
                                }
                            } else if (level == 6) {
                                long day = spendTime / DAY_MILLIS;
                                if (day > 14 && day <= 21) {
                                    RankInfo i = item.getValue(RankInfo.class);
                                    i.setKey(item.getKey());
                                    tempList.add(i);
                                }
                            } else if (level == 7) {
                                long day = spendTime / DAY_MILLIS;
                                if (day > 21 && day <= 30) {
                                    RankInfo i = item.getValue(RankInfo.class);
                                    i.setKey(item.getKey());
                                    tempList.add(i);
                                }
                            } else if (level == 8) {
                                long day = spendTime / DAY_MILLIS;
                                if (day > 30 && day <= 60) {
                                    RankInfo i = item.getValue(RankInfo.class);
                                    i.setKey(item.getKey());
                                    tempList.add(i);
                                }
                            } else if (level == 9) {
                                long day = spendTime / DAY_MILLIS;
                                if (day > 60 && day <= 90) {
                                    RankInfo i = item.getValue(RankInfo.class);
                                    i.setKey(item.getKey());
                                    tempList.add(i);
                                }
                            } else if (level == 10) {
                                long day = spendTime / DAY_MILLIS;
                                if (day > 90 && day <= 120) {
                                    RankInfo i = item.getValue(RankInfo.class);
                                    i.setKey(item.getKey());
                                    tempList.add(i);
                                }
                            } else if (level == 11) {
                                long day = spendTime / DAY_MILLIS;
                                if (day > 120 && day <= 150) {
                                    RankInfo i = item.getValue(RankInfo.class);
                                    i.setKey(item.getKey());
                                    tempList.add(i);
                                }
                            } else if (level == 12) {
                                long day = spendTime / DAY_MILLIS;
                                if (day > 150 && day <= 180) {
                                    RankInfo i = item.getValue(RankInfo.class);
                                    i.setKey(item.getKey());
                                    tempList.add(i);
                                }
                            } else if (level == 13) {
                                long day = spendTime / DAY_MILLIS;
                                if (day > 180 && day <= 240) {
                                    RankInfo i = item.getValue(RankInfo.class);
                                    i.setKey(item.getKey());
                                    tempList.add(i);
                                }
                            } else if (level == 14) {
                                long day = spendTime / DAY_MILLIS;
                                if (day > 240 && day <= 300) {
                                    RankInfo i = item.getValue(RankInfo.class);
                                    i.setKey(item.getKey());
                                    tempList.add(i);
                                }
                            } else if (level == 15) {
                                long day = spendTime / DAY_MILLIS;
                                if (day > 300) {
                                    RankInfo i = item.getValue(RankInfo.class);
                                    i.setKey(item.getKey());
                                    tempList.add(i);
                                }
                            } else {
                                // With level 0, every full entry is kept. The user id is the child
                                // key and not a stored field, so it is copied into the RankInfo by
                                // hand.
                                RankInfo i = item.getValue(RankInfo.class);
                                i.setKey(item.getKey());
                                tempList.add(i);
                            }
                        }
                    }
                    // Podium places are shown to match how many entries survived the filter.
                    // INVISIBLE keeps their layout space, and emptyRank shows only when nothing
                    // matched.
                    if (tempList.isEmpty()) {
                        rankBinding.first.setVisibility(View.INVISIBLE);
                        rankBinding.second.setVisibility(View.INVISIBLE);
                        rankBinding.third.setVisibility(View.INVISIBLE);
                        rankBinding.emptyRank.setVisibility(View.VISIBLE);
                    } else if (tempList.size() == 1) {
                        rankBinding.first.setVisibility(View.VISIBLE);
                        rankBinding.second.setVisibility(View.INVISIBLE);
                        rankBinding.third.setVisibility(View.INVISIBLE);
                        rankBinding.emptyRank.setVisibility(View.GONE);
                    } else if (tempList.size() == 2) {
                        rankBinding.first.setVisibility(View.VISIBLE);
                        rankBinding.second.setVisibility(View.VISIBLE);
                        rankBinding.third.setVisibility(View.INVISIBLE);
                        rankBinding.emptyRank.setVisibility(View.GONE);
                    } else {
                        rankBinding.first.setVisibility(View.VISIBLE);
                        rankBinding.second.setVisibility(View.VISIBLE);
                        rankBinding.third.setVisibility(View.VISIBLE);
                        rankBinding.emptyRank.setVisibility(View.GONE);
                    }

                    // The query sorts ascending, so reversing puts the longest span first.
                    // Example: spendTimes of 1, 2 and 5 days arrive as 1, 2, 5, become 5, 2, 1,
                    // and the 5-day user takes first place.
                    Collections.reverse(tempList);
                    for (RankInfo i : tempList) {
                        c++;
                        String uid = i.getKey();
                        // Fourth place and below go to the adapter list in longest-first order.
                        if (c >= 4) {
                            i.setKey(uid);
                            rList.add(i);
                        } else {
                            if (c == 1) {
                                // spendTime and status are read again from the snapshot by user
                                // id. A "running" status shows the active badge for that place,
                                // and any other status hides it.
                                String time1 = snapshot.child(uid).child("spendTime").getValue().toString();
                                String status1 = snapshot.child(uid).child("status").getValue().toString();
                                if (status1.equals("running")) {
                                    rankBinding.activeRank1.setVisibility(View.VISIBLE);
                                } else {
                                    rankBinding.activeRank1.setVisibility(View.GONE);
                                }
                                // uid1 is stored so the podium tap handlers route to this user.
                                // getName then replaces the earlier name listener for place 1 and
                                // fills the name and photo asynchronously.
                                uid1 = uid;
                                getName(uid, 1);
                                // spendTime is a duration, so getTimeAgo formats it as a span such
                                // as "3 days" rather than a time in the past.
                                rankBinding.spendTime1.setText(getTimeAgo(time1));
                                // When the viewer holds this place, confetti plays and a Snackbar
                                // shows the position for 5000 ms. Places 2 and 3 below do the same
                                // with their own text.
                                if (uid.equals(current_user_id)) {
                                    startKonfetti();
                                    Snackbar.make(findViewById(android.R.id.content),
                                            "Congratulation! \uD83C\uDF89\n" +
                                                    "You are at 1st position", 5000).show();
                                }

                            } else if (c == 2) {
                                // Place 2 follows the same steps as place 1, using the second
                                // badge, name, image and time views.
                                String time2 = snapshot.child(uid).child("spendTime").getValue().toString();
                                String status2 = snapshot.child(uid).child("status").getValue().toString();
                                if (status2.equals("running")) {
                                    rankBinding.activeRank2.setVisibility(View.VISIBLE);
                                } else {
                                    rankBinding.activeRank2.setVisibility(View.GONE);
                                }
                                uid2 = uid;
                                getName(uid, 2);
                                rankBinding.spendTime2.setText(getTimeAgo(time2));
                                if (uid.equals(current_user_id)) {
                                    startKonfetti();
                                    Snackbar.make(findViewById(android.R.id.content),
                                            "Congratulation! \uD83C\uDF89\n" +
                                                    "You are at 2nd position", 5000).show();
                                }
                            } else if (c == 3) {
                                // Place 3 follows the same steps, using the third set of views.
                                String time3 = snapshot.child(uid).child("spendTime").getValue().toString();
                                String status3 = snapshot.child(uid).child("status").getValue().toString();
                                if (status3.equals("running")) {
                                    rankBinding.activeRank3.setVisibility(View.VISIBLE);
                                } else {
                                    rankBinding.activeRank3.setVisibility(View.GONE);
                                }
                                uid3 = uid;
                                getName(uid, 3);
                                rankBinding.spendTime3.setText(getTimeAgo(time3));
                                if (uid.equals(current_user_id)) {
                                    startKonfetti();
                                    Snackbar.make(findViewById(android.R.id.content),
                                            "Congratulation! \uD83C\uDF89\n" +
                                                    "You are at 3rd position", 5000).show();
                                }
                            }

                        }
                        // Runs after every entry inside the loop, so by the time the loop ends the
                        // adapter has been told about the final contents of rList.
                        rAdapter.notifyDataSetChanged();

                    }
                } else {
                    // An empty Ranking node leaves the progress bar showing. The podium views keep
                    // whatever visibility they had, while both lists were already cleared above.
                    rankBinding.progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A failed read is shown as a toast with the database error message, and the
                // previous results stay cleared only if the callback had already started.
                Toast.makeText(RankActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Streams square and circle confetti in six colours from a horizontal line just above the
     * view, from 50 px left of it to 50 px past its width. The stream runs at 90 particles per
     * second for 3500 ms, in any direction, and each particle fades out after 2000 ms. The width
     * is read when this is called.
     */
    private void startKonfetti() {
        rankBinding.viewKonfetti.build()
                .addColors(Color.YELLOW, Color.RED, Color.GREEN, Color.MAGENTA, Color.BLUE, Color.DKGRAY)
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE)
                .addSizes(new Size(12, 5f))
                .setPosition(-50f, rankBinding.viewKonfetti.getWidth() + 50f, -50f, -50f)
                .streamFor(90, 3500L);
    }

    /**
     * Attaches a lasting listener to UsersData/<key> that fills podium place count (1, 2, or
     * anything else for 3) with the user's name and photo, or with "Anonymous" and the default
     * face. The listener stays attached, so later profile changes update the podium until it is
     * replaced on a reload.
     */
    public void getName(String key, int count) {
        // Removes the previous listener for this place first, so a user who has dropped off the
        // podium can no longer overwrite it.
        if (nameListeners[count] != null) {
            nameRefs[count].removeEventListener(nameListeners[count]);
        }
        nameRefs[count] = UserRef.child(key);
        nameListeners[count] = nameRefs[count].addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // All three fields must exist on the user record, since each getValue() is
                    // dereferenced with toString().
                    String userName = snapshot.child("userName").getValue().toString();
                    String photo = snapshot.child("userPhoto").getValue().toString();
                    String hide = snapshot.child("isHide").getValue().toString();
                    if (count == 1) {
                        // The real name and photo are shown when isHide is "No" or the place
                        // belongs to the viewer; everyone else is masked. setSelected(true) lets
                        // the TextView run its selected-state behaviour, such as marquee scrolling
                        // if the layout enables it.
                        if (hide.equals("No") || key.equals(current_user_id)) {
                            rankBinding.name1.setSelected(true);
                            rankBinding.name1.setText(userName);
                            // A userPhoto of a single space means no photo, and the bundled face
                            // drawable is loaded instead.
                            if (!photo.equals(" ")) {
                                // Glide is tied to the application context, so the load is not
                                // bound to this activity's lifecycle. DATA caches the original
                                // downloaded bytes on disk, and the face drawable shows while
                                // loading.
                                Glide.with(RankActivity.this.getApplicationContext()).load(photo).diskCacheStrategy(DiskCacheStrategy.DATA).fitCenter().placeholder(R.drawable.face).into(rankBinding.rankImage1);
                            } else {
                                Glide.with(getApplicationContext()).load(R.drawable.face).fitCenter().into(rankBinding.rankImage1);
                            }
                        } else {
                            rankBinding.name1.setText("Anonymous");
                            rankBinding.rankImage1.setImageResource(R.drawable.face);
                        }
                    } else if (count == 2) {
                        if (hide.equals("No") || key.equals(current_user_id)) {
                            rankBinding.name2.setSelected(true);
                            rankBinding.name2.setText(userName);
                            if (!photo.equals(" ")) {
                                Glide.with(RankActivity.this.getApplicationContext()).load(photo).diskCacheStrategy(DiskCacheStrategy.DATA).fitCenter().placeholder(R.drawable.face).into(rankBinding.rankImage2);
                            } else {
                                Glide.with(getApplicationContext()).load(R.drawable.face).fitCenter().into(rankBinding.rankImage2);
                            }
                        } else {
                            rankBinding.name2.setText("Anonymous");
                            rankBinding.rankImage2.setImageResource(R.drawable.face);
                        }

                    } else {
                        // Any place number other than 1 or 2 lands here and fills the third podium
                        // place.
                        if (hide.equals("No") || key.equals(current_user_id)) {
                            rankBinding.name3.setSelected(true);
                            rankBinding.name3.setText(userName);
                            if (!photo.equals(" ")) {
                                Glide.with(RankActivity.this.getApplicationContext()).load(photo).diskCacheStrategy(DiskCacheStrategy.DATA).fitCenter().placeholder(R.drawable.face).into(rankBinding.rankImage3);
                            } else {
                                Glide.with(getApplicationContext()).load(R.drawable.face).fitCenter().into(rankBinding.rankImage3);
                            }
                        } else {
                            rankBinding.name3.setText("Anonymous");
                            rankBinding.rankImage3.setImageResource(R.drawable.face);
                        }
                    }

                }
            }

            // Errors on the profile listener are ignored, and the place keeps whatever it last
            // showed.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    // Formats a duration in milliseconds as a human readable span
    public static String getTimeAgo(String t) {
        // Takes a millisecond duration as a string, not a timestamp; a non-numeric string makes
        // parseLong throw NumberFormatException. Example: 5,400,000 (90 minutes) is not under
        // 3,600,000 but is under 7,200,000, so it returns "1 hour".
        long time = Long.parseLong(t);
        if (time < MINUTE_MILLIS) {
            return "below 1 minute";
        } else if (time < 2 * MINUTE_MILLIS) {
            return "1 minute";
        } else if (time < 60 * MINUTE_MILLIS) {
            // Whole minutes by flooring division. Example: 754,000 ms gives 12 minutes.
            return time / MINUTE_MILLIS + " minutes";
        } else if (time < 2 * HOUR_MILLIS) {
            return "1 hour";
        } else if (time < 24 * HOUR_MILLIS) {
            return time / HOUR_MILLIS + " hours";
        } else if (time < 48 * HOUR_MILLIS) {
            // Any span from 24 up to just under 48 hours reads as one day.
            return " 1 day";
        } else {
            // Floored whole days. Example: 259,200,000 / 86,400,000 gives "3 days ".
            return time / DAY_MILLIS + " days ";
        }
    }

    /**
     * Returns the current time in epoch milliseconds truncated to the minute. It formats now
     * without seconds and parses the text back, so 10:15:42 comes back as 10:15:00, both steps
     * using the default locale and time zone.
     */
    private static long currentDate() {
        Calendar calendar = Calendar.getInstance();
        // dd-MMMM-yyyy hh:mm a is day, full month name, year, 12-hour clock hour, minutes and
        // AM/PM marker. The same pattern must be used to parse, or parsing fails.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy hh:mm a");
        String date = sdf.format(calendar.getTime());
        return getDateInMillis(date);
    }

    /**
     * Parses text in the same dd-MMMM-yyyy hh:mm a pattern into epoch milliseconds using the
     * default locale and time zone. It returns 0 when the text cannot be parsed.
     */
    public static long getDateInMillis(String srcDate) {
        SimpleDateFormat desiredFormat = new SimpleDateFormat("dd-MMMM-yyyy hh:mm a");

        // Stays 0 when parsing throws, so a bad date string gives 0 instead of failing the caller.
        long dateInMillis = 0;
        try {
            Date date = desiredFormat.parse(srcDate);
            dateInMillis = date.getTime();
        } catch (ParseException e) {
            // The parse error is only printed, and the method still returns the initial 0.
            e.printStackTrace();
        }
        return dateInMillis;
    }

}
