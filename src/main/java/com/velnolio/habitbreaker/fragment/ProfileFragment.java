/*
 * Shows the signed-in user's profile from Firebase Realtime Database: name, email, join age and
 * photo, up to seven failure records as a list and a bar chart, up to seven running habits, task
 * status shares in three donut charts, and following and follower lists. onCreateView builds the
 * per-user database references from the current user id, connects each RecyclerView to its list
 * and adapter, and attaches value listeners that rebuild those lists and views on every change.
 * The listener handles are kept in fields so onDestroyView can detach them. The chart's tap
 * handler reads fList by bar index, so fList and dataList must stay in step. Static helpers turn
 * millisecond values into relative-time and duration labels and parse the "d MMMM yyyy, hh:mm aa"
 * format.
 */
package com.velnolio.habitbreaker.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.futured.donut.DonutSection;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.hadiidbouk.charts.BarData;
import com.hadiidbouk.charts.OnBarClickedListener;
import com.velnolio.habitbreaker.EditProfile;
import com.velnolio.habitbreaker.People;
import com.velnolio.habitbreaker.R;
import com.velnolio.habitbreaker.adapter.FailedAdapter;
import com.velnolio.habitbreaker.adapter.PeopleAdapter;
import com.velnolio.habitbreaker.adapter.ProfileRunningHabitAdapter;
import com.velnolio.habitbreaker.databinding.FragmentProfileBinding;
import com.velnolio.habitbreaker.model.FailedInfo;
import com.velnolio.habitbreaker.model.HabitInfo;
import com.velnolio.habitbreaker.model.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ProfileFragment extends Fragment {

    /**
     * References into the Realtime Database. All but userRef point at the current user's child
     * under their node; userRef is the whole UsersData node so follow lists can be matched against
     * every user.
     */
    private DatabaseReference userRef, FailedRef, HabitRef, taskRef, followingRef,followerRef;
    private FailedAdapter fAdapter;
    /**
     * Failure records shown in the list; entry i is the record behind bar i of the chart, which
     * onBarClicked relies on.
     */
    private ArrayList<FailedInfo> fList;
    private ProfileRunningHabitAdapter profileRunningHabitAdapter;
    private ArrayList<HabitInfo> hList;

    private FirebaseAuth firebaseAuth;
    /**
     * Stays " " when no user is signed in, and every per-user path built in onCreateView then uses
     * that key.
     */
    private String current_user_id = " ";

    private ArrayList<UserInfo> followingUsers,followerUsers;
    private PeopleAdapter followingAdapter,followerAdapter;

    /**
     * Keys of the users this user follows, refilled from the Following node; the UsersData
     * listener keeps only users whose key is in this list, and followerList plays the same part
     * for followers.
     */
    private ArrayList<String> followingList=new ArrayList<>();
    private ArrayList<String> followerList=new ArrayList<>();

    private FragmentProfileBinding profileBinding;

    /**
     * Bar selection state for the chart: clicked says whether a bar is selected, and indexNum is
     * the last bar tapped, -1 before any tap.
     */
    private boolean clicked=false;
    private int indexNum=-1;
    /**
     * Bars built from the failure records, one per fList entry and in the same order;
     * getBarEntries passes them to the chart.
     */
    private ArrayList<BarData> dataList=new ArrayList<>();

    // Kept to be removed when the view goes; a Following or Follower change replaces its UsersData
    // listener.
    private ValueEventListener failedListener, habitListener, userListener, taskListener,
            followingListener, followerListener, followingUsersListener, followerUsersListener;

    /**
     * Millisecond units; DAY_MILLIS is 86,400,000, which still fits in an int, while the 52-week
     * span in getTimeAgo uses long arithmetic.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated without attaching to container; its root is returned at the end
        // and the fragment system attaches it.
        profileBinding = FragmentProfileBinding.inflate(inflater, container, false);

        // Captured once and used by every listener and click handler below, including the Toasts
        // and Glide loads.
        Activity activity = getActivity();

        firebaseAuth = FirebaseAuth.getInstance();
        if (firebaseAuth.getCurrentUser() != null) {
            current_user_id = firebaseAuth.getCurrentUser().getUid();
        }

        // Every path except UsersData is scoped to the current user id, so each signed-in user
        // sees only their own records.
        userRef = FirebaseDatabase.getInstance().getReference("UsersData");
        FailedRef = FirebaseDatabase.getInstance().getReference("WhyIFailed").child(current_user_id);
        HabitRef = FirebaseDatabase.getInstance().getReference("RunningHabit").child(current_user_id);
        taskRef = FirebaseDatabase.getInstance().getReference("Task").child(current_user_id);
        followingRef = FirebaseDatabase.getInstance().getReference("Following").child(current_user_id);
        followerRef = FirebaseDatabase.getInstance().getReference("Follower").child(current_user_id);


                // Reverse layout together with stack-from-end puts the last list item at the top,
                // so the record with the longest spendTime is shown first.
                profileBinding.profileFailedRv.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        profileBinding.profileFailedRv.setLayoutManager(layoutManager);
        fList=new ArrayList<>();
        fAdapter=new FailedAdapter(activity,fList);
        profileBinding.profileFailedRv.setAdapter(fAdapter);

        // Ordering by spendTime and keeping the last seven returns the seven records with the
        // largest spendTime, in ascending order. Each change delivers the whole set again, so both
        // lists are cleared first.
        failedListener = FailedRef.orderByChild("spendTime").limitToLast(7).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                fList.clear();
                dataList.clear();
                fAdapter.notifyDataSetChanged();

                // An existing snapshot hides the empty placeholder; each record then adds one bar
                // and one list row.
                if (snapshot.exists()){
                    profileBinding.profileEmptyFailed.setVisibility(View.GONE);
                    int x=0;
                    // x counts the records handled, and the loop stops after the seventh, matching
                    // the query limit.
                    for (DataSnapshot dss : snapshot.getChildren()){

                      // Fields are read through the parent snapshot by key, which is the same
                      // child as dss; both habitName and spendTime must be present on every
                      // record.
                      String hName=snapshot.child(dss.getKey()).child("habitName").getValue().toString();
                        String sTime=snapshot.child(dss.getKey()).child("spendTime").getValue().toString();

                        for (DataSnapshot dss2 : snapshot.getChildren()){
                            String hName2=snapshot.child(dss2.getKey()).child("habitName").getValue().toString();
                            String sTime2=snapshot.child(dss2.getKey()).child("spendTime").getValue().toString();

                            if (hName.equals(hName2)){

                                long time2=Long.parseLong(sTime2);
                                long time1=Long.parseLong(sTime);

                            }
                        }

                        // spendTime is a duration, so getDurationLabel labels it, not getTimeAgo.
                        String spendTimeLabel=getDurationLabel(sTime);
                        // spentMinutes holds whole minutes: 7,200,000 ms gives 120.
                        long spentMinutes=Long.parseLong(sTime)/MINUTE_MILLIS;

                        // bar height is in minutes, capped at 30240 (three weeks)
                        if (spentMinutes>=30240) {
                            // Names longer than 12 characters are cut to 12 plus a dot: "Morning
                            // coffee break" becomes "Morning coff." as the bar label.
                            if (hName.length() > 12) {
                                BarData barEntry = new BarData(hName.substring(0,12)+".", 30240, spendTimeLabel);
                                dataList.add(barEntry);
                            } else {
                                BarData barEntry = new BarData(hName, 30240, spendTimeLabel);
                                dataList.add(barEntry);
                            }
                        }
                        else {
                            if (hName.length() > 12) {
                                // Below the cap the bar height is the whole-minute count;
                                // 2,700,000 ms gives a bar of 45.0 over the label "45 minutes".
                                BarData barEntry = new BarData(hName.substring(0,12)+".", Float.parseFloat(spentMinutes+""), spendTimeLabel);
                                dataList.add(barEntry);
                            } else {
                                BarData barEntry = new BarData(hName, Float.parseFloat(spentMinutes+""), spendTimeLabel);
                                dataList.add(barEntry);
                            }
                        }

                        x++;

                        // The record is mapped to FailedInfo and tagged with its database key. It
                        // is appended in the same iteration as its bar, so index i refers to the
                        // same record in both lists.
                        FailedInfo info=dss.getValue(FailedInfo.class);
                        info.setKey(dss.getKey());
                        fList.add(info);
                        if (x>6){
                            break;
                        }
                    }
                    // Rebuilds the chart from the fresh dataList after the loop; the adapter is
                    // notified last, once all records are in fList.
                    getBarEntries();
                    fAdapter.notifyDataSetChanged();
                }
                else{
                    // Shown when the user has no failure entries; the chart drops its bars too.
                    profileBinding.profileEmptyFailed.setVisibility(View.VISIBLE);
                    getBarEntries();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


        profileBinding.profileHabitRv.setHasFixedSize(true);
        LinearLayoutManager habitLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        habitLayoutManager.setReverseLayout(true);
        habitLayoutManager.setStackFromEnd(true);
        profileBinding.profileHabitRv.setLayoutManager(habitLayoutManager);
        hList=new ArrayList<>();
        profileRunningHabitAdapter=new ProfileRunningHabitAdapter(activity,hList);
        profileBinding.profileHabitRv.setAdapter(profileRunningHabitAdapter);

        // Running habits are ordered by startTime, ascending, and shown with the same reversed
        // layout as the failures.
        habitListener = HabitRef.orderByChild("startTime").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                hList.clear();
                profileRunningHabitAdapter.notifyDataSetChanged();
                if (snapshot.exists()){
                    profileBinding.emptyProfileHabit.setVisibility(View.GONE);
                    int x=0;
                    // x counts every child, including skipped ones, so the loop stops after seven
                    // children even if fewer than seven were shown.
                    for (DataSnapshot dss : snapshot.getChildren()){
                        x++;
                        // Children with fewer than three fields are skipped rather than mapped to
                        // HabitInfo.
                        if (dss.getChildrenCount()>=3) {
                            HabitInfo info = dss.getValue(HabitInfo.class);
                            info.setKey(dss.getKey());
                            hList.add(info);
                        }
                        if (x>6){
                            break;
                        }
                    }
                    profileRunningHabitAdapter.notifyDataSetChanged();
                }
                else{
                    profileBinding.emptyProfileHabit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


        // Listens to this user's own UsersData node for name, email, membership time and photo;
        // all four fields must be present.
        userListener = userRef.child(current_user_id).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()){

                    String name=snapshot.child("userName").getValue().toString();
                    String email=snapshot.child("userEmail").getValue().toString();
                    String memberTime=snapshot.child("userMembershipTime").getValue().toString();
                    String image=snapshot.child("userPhoto").getValue().toString();

                    profileBinding.tvMyName.setText(name);
                    profileBinding.tvEmail.setText(email);
                    // userMembershipTime goes through getTimeAgo, so it shows as a label such as
                    // "3 days ago".
                    profileBinding.dateOfJoin.setText(getTimeAgo(memberTime));

                    // A photo value of a single space means no photo, and the view keeps the image
                    // it already has.
                    if (!image.equals(" ")) {
                        // Glide caches the downloaded source data on disk and shows the face
                        // drawable until the load finishes.
                        Glide.with(activity).load(image)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .centerInside()
                                .placeholder(R.drawable.face)
                                .into(profileBinding.profileImage);
                    }

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Attaches the Task listener that fills the three donut charts and the task counters.
        setProgress();

        profileBinding.followingRv.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        manager.setReverseLayout(true);
        manager.setStackFromEnd(true);
        profileBinding.followingRv.setLayoutManager(manager);
        followingUsers=new ArrayList<>();
        followingAdapter=new PeopleAdapter(activity,followingUsers);
        profileBinding.followingRv.setAdapter(followingAdapter);

        // The Following node holds one child per followed user, keyed by that user's id; only the
        // keys are used.
        followingListener = followingRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                    followingList.clear();
                if (snapshot.exists()){
                    profileBinding.emptyFollowing.setVisibility(View.GONE);

                    // The count covers every followed user, while the list below shows at most
                    // seven.
                    profileBinding.followingCount.setText(""+snapshot.getChildrenCount());
                    for (DataSnapshot dss:snapshot.getChildren()) {
                        followingList.add(dss.getKey());
                    }

                    // Each change here registers a fresh listener on all of UsersData, so the
                    // previous one is removed first; without this, every update would add another
                    // listener.
                    if (followingUsersListener != null) {
                        userRef.removeEventListener(followingUsersListener);
                    }
                    // Fires on any change anywhere in UsersData and rebuilds the list from scratch
                    // by matching keys against followingList.
                    followingUsersListener = userRef.addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            followingUsers.clear();
                            followingAdapter.notifyDataSetChanged();
                            if (snapshot.exists()){
                                int x=0;
                                // x counts matches only. Once the seventh match is added, the
                                // see-more control is shown and the loop stops; otherwise the dot
                                // indicator stays shown. With five followed users, all five are
                                // listed and see-more stays hidden.
                                for (DataSnapshot dss:snapshot.getChildren()) {
                                    if (followingList.contains(dss.getKey())) {
                                        x++;
                                        UserInfo info = dss.getValue(UserInfo.class);
                                        info.setKey(dss.getKey());
                                        followingUsers.add(info);
                                    }
                                    if (x>6){
                                        profileBinding.seeMoreFollowing.setVisibility(View.VISIBLE);
                                        profileBinding.followingDotDot.setVisibility(View.GONE);
                                        break;
                                    }
                                    profileBinding.seeMoreFollowing.setVisibility(View.GONE);
                                    profileBinding.followingDotDot.setVisibility(View.VISIBLE);
                                }
                                followingAdapter.notifyDataSetChanged();
                            }
                            else{
                                // Shown only when UsersData itself is empty; when no followed user
                                // matches, the list is simply left empty.
                                profileBinding.emptyFollowing.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                else{
                    // With no Following node, the list, count and see-more control are reset.
                    followingUsers.clear();
                    followingAdapter.notifyDataSetChanged();
                    profileBinding.followingCount.setText("0");
                    profileBinding.emptyFollowing.setVisibility(View.VISIBLE);
                    profileBinding.seeMoreFollowing.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


        profileBinding.followerRv.setHasFixedSize(true);
        LinearLayoutManager followerLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        followerLayoutManager.setReverseLayout(true);
        followerLayoutManager.setStackFromEnd(true);
        profileBinding.followerRv.setLayoutManager(followerLayoutManager);
        followerUsers=new ArrayList<>();
        followerAdapter=new PeopleAdapter(activity,followerUsers);
        profileBinding.followerRv.setAdapter(followerAdapter);

        // Same flow as the following list, with the Follower node as source and y counting the
        // matched followers.
        followerListener = followerRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                followerList.clear();
                if (snapshot.exists()){
                    profileBinding.emptyFollower.setVisibility(View.GONE);
                    profileBinding.followerCount.setText(""+snapshot.getChildrenCount());
                    for (DataSnapshot dss:snapshot.getChildren()) {
                            followerList.add(dss.getKey());
                    }
                    if (followerUsersListener != null) {
                        userRef.removeEventListener(followerUsersListener);
                    }
                    followerUsersListener = userRef.addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            followerUsers.clear();
                            followerAdapter.notifyDataSetChanged();
                            if (snapshot.exists()){
                                int y=0;
                                for (DataSnapshot dss:snapshot.getChildren()) {
                                    if (followerList.contains(dss.getKey())) {
                                        y++;
                                        UserInfo info = dss.getValue(UserInfo.class);
                                        info.setKey(dss.getKey());
                                        followerUsers.add(info);
                                    }
                                    if (y>6){
                                        profileBinding.seeMoreFollower.setVisibility(View.VISIBLE);
                                        profileBinding.followerDotDot.setVisibility(View.GONE);
                                        break;
                                    }
                                    profileBinding.seeMoreFollower.setVisibility(View.GONE);
                                    profileBinding.followerDotDot.setVisibility(View.VISIBLE);
                                }
                                followerAdapter.notifyDataSetChanged();
                            }
                            else{
                                profileBinding.emptyFollower.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                else{
                    followerUsers.clear();
                    followerAdapter.notifyDataSetChanged();
                    profileBinding.followerCount.setText("0");
                    profileBinding.emptyFollower.setVisibility(View.VISIBLE);
                    profileBinding.seeMoreFollower.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // Opens EditProfile and finishes the host activity, so that activity is not left on the
        // back stack.
        profileBinding.editProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, EditProfile.class));
                activity.finish();
            }
        });

        // Both see-more buttons open People; the "from" extra, "following" or "follower", tells it
        // which list to show.
        profileBinding.seeMoreFollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, People.class);
                intent.putExtra("from","following");
                startActivity(intent);
            }
        });
        profileBinding.seeMoreFollower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, People.class);
                intent.putExtra("from","follower");
                startActivity(intent);
            }
        });

        return profileBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FailedRef.removeEventListener(failedListener);
        HabitRef.removeEventListener(habitListener);
        userRef.child(current_user_id).removeEventListener(userListener);
        taskRef.removeEventListener(taskListener);
        followingRef.removeEventListener(followingListener);
        followerRef.removeEventListener(followerListener);
        if (followingUsersListener != null) {
            userRef.removeEventListener(followingUsersListener);
        }
        if (followerUsersListener != null) {
            userRef.removeEventListener(followerUsersListener);
        }
    }

    /**
     * Hands dataList to the chart, rebuilds it and sets the tap handler. Called after each failure
     * update, including with an empty list.
     */
    private void getBarEntries() {

        profileBinding.ChartProgressBar.setDataList(dataList);
        profileBinding.ChartProgressBar.build();
        // Tap toggling: a first tap on bar 2 sets indexNum to 2 and shows its habit name; tapping
        // bar 2 again clears the selection; tapping bar 4 while 2 is selected clears 2, selects 4
        // and shows 4's name.
        profileBinding.ChartProgressBar.setOnBarClickedListener(new OnBarClickedListener() {
            @Override
            public void onBarClicked(int index) {
                // The bar index is used directly on fList, which holds the same records in the
                // same order as dataList.
                FailedInfo info=fList.get(index);
                if (clicked) {
                    clicked=false;
                    profileBinding.ChartProgressBar.removeClickedBar();
                    if(indexNum!=index){
                        clicked=true;
                        profileBinding.ChartProgressBar.selectBar(index);
                        Toast.makeText(getActivity(), info.getHabitName()+"", Toast.LENGTH_SHORT).show();
                    }
                    indexNum=index;
                } else {
                    indexNum=index;
                    clicked=true;
                    Toast.makeText(getActivity(), info.getHabitName()+"", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Listens to the user's Task node, laid out as date keys that each hold task children with
     * taskStatus and endTime, and derives counts and percentages from it.
     */
    private void setProgress() {

        taskListener = taskRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()){
                    // c, m and p count completed, missed and pending tasks, while total counts
                    // every task, including any with another status.
                    int c=0,m=0,p=0,total=0;

                    for (DataSnapshot dateSnapshot : snapshot.getChildren()) {

                        for (DataSnapshot taskSnapshot : snapshot.child(dateSnapshot.getKey()).getChildren()){
                            total++;
                       // taskStatus and endTime must both be present on every task.
                       String ts =snapshot.child(dateSnapshot.getKey()).child(taskSnapshot.getKey()).child("taskStatus").getValue().toString();
                        String et=snapshot.child(dateSnapshot.getKey()).child(taskSnapshot.getKey()).child("endTime").getValue().toString();
                            if (ts.equals("completed")){
                                c++;
                            }
                            else if (ts.equals("missed")){
                                m++;
                            }
                            else if (ts.equals("pending")){
                                p++;
                                // a pending task past its end time is marked as missed
                                if (Long.parseLong(et)<currentDate()){
                                    // Writing to the node being listened to makes the listener run
                                    // again. This pass still counts the task as pending, and the
                                    // next pass counts it as missed.
                                    taskRef.child(dateSnapshot.getKey()).child(taskSnapshot.getKey()).child("taskStatus").setValue("missed");
                                }
                            }
                        }
                    }
                    // Each share is rounded to the nearest whole percent: 1 completed out of 3
                    // gives 33.33 + 0.5, cast to 33, so the three numbers need not add up to 100.
                    int comInt=(int) ((c*100)/(float)total+0.5f);
                    int misInt=(int) ((m*100)/(float)total+0.5f);
                    int penInt=(int) ((p*100)/(float)total+0.5f);

                    ArrayList<DonutSection> com=new ArrayList<>();
                    ArrayList<DonutSection> mis=new ArrayList<>();
                    ArrayList<DonutSection> pen=new ArrayList<>();

                    DonutSection dc=new DonutSection("completed",Color.parseColor("#58d68d"), comInt);
                    DonutSection dm=new DonutSection("missed",Color.parseColor("#ff5252"), misInt);
                    DonutSection dp=new DonutSection("pending",Color.parseColor("#f7dc6f"), penInt);

                    com.add(dc);
                    mis.add(dm);
                    pen.add(dp);

                    // Each donut gets a cap of 100, so a section value is read as a percentage of
                    // the full ring.
                    profileBinding.completeProgressbar.setCap(100f);
                    profileBinding.missedProgressbar.setCap(100f);
                    profileBinding.pendingProgressbar.setCap(100f);

                    // Sections at 0% are not submitted; their donut is cleared instead.
                    if (comInt>0) {
                        profileBinding.completeProgressbar.submitData(com);
                    } else {
                        profileBinding.completeProgressbar.clear();
                    }
                    if (misInt>0) {
                        profileBinding.missedProgressbar.submitData(mis);
                    } else {
                        profileBinding.missedProgressbar.clear();
                    }
                    if (penInt>0) {
                        profileBinding.pendingProgressbar.submitData(pen);
                    } else {
                        profileBinding.pendingProgressbar.clear();
                    }

                    profileBinding.tvComProgressPercentage.setText(comInt+"%");
                    profileBinding.tvMissedProgressPercentage.setText(misInt+"%");
                    profileBinding.tvPenProgressPercentage.setText(penInt+"%");

                    profileBinding.totalTask.setText(""+total);
                    profileBinding.completeTask.setText(""+c);
                    profileBinding.missedTask.setText(""+m);
                    profileBinding.pendingTask.setText(""+p);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }


    /**
     * Returns the current time cut to the minute: formatting drops seconds and milliseconds, so
     * parsing it back turns 10:15:42 into 10:15:00. Returns 0 if the parse fails.
     */
    private static long currentDate() {
        Calendar cl = Calendar.getInstance();
        return getDateInMillis(new SimpleDateFormat("d MMMM yyyy, hh:mm aa").format(cl.getTime()));
    }

    /**
     * Turns an epoch time string into a relative label measured against currentDate.
     */
    public static String getTimeAgo(String timestamp) {
        long time = Long.parseLong(timestamp);
        // timestamps given in seconds are converted to milliseconds
        if (time < 1000000000000L) {
            time *= SECOND_MILLIS;
        }

        long now =currentDate();
        // Future times and non-positive values both fall back to "just now".
        if (time > now || time <= 0) {
            return "just now";
        }

        final long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "1 minute ago";
        } else if (diff < 60 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 2 * HOUR_MILLIS) {
            return "1 hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 2 * DAY_MILLIS) {
            return "yesterday";
        } else if (diff < 7 * DAY_MILLIS) {
            return diff / DAY_MILLIS + " days ago";
        } else if (diff <= 52L * 7 * DAY_MILLIS) {
            int weeks = (int) (diff / (7 * DAY_MILLIS));
            return (weeks>1?weeks + " weeks ago":weeks + " week ago");
        } else {
            int years = (int) (diff / (52L * 7 * DAY_MILLIS));
            return (years>1?years + " years ago":years + " year ago");
        }
    }

    /**
     * Parses with the same pattern that currentDate formats with, in the default locale, and
     * returns epoch ms, or 0 when the text does not match.
     */
    public static long getDateInMillis(String srcDate) {
        SimpleDateFormat desiredFormat = new SimpleDateFormat(
                "d MMMM yyyy, hh:mm aa");

        try {
            Date date = desiredFormat.parse(srcDate);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Formats an epoch ms string with an android.text.format.DateFormat pattern such as "dd MMM
     * yyyy"; the string must parse as a long.
     */
    public static String convertDate(String dateInMilliseconds,String dateFormat) {
        return DateFormat.format(dateFormat, Long.parseLong(dateInMilliseconds)).toString();
    }
    /**
     * Labels a length of time in ms, not a point in time: 7,200,000 gives "2 hours", 90,000,000
     * (25 hours) falls in the one-day band, and 259,200,000 gives "3 days ".
     */
    public static String getDurationLabel(String timestamp) {
        final long diff = Long.parseLong(timestamp);
        if (diff < MINUTE_MILLIS) {
            return "below 1 minute";
        }else if (diff < 2 * MINUTE_MILLIS) {
            return "1 minute";
        } else if (diff < 60 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " minutes";
        } else if (diff < 120 * MINUTE_MILLIS) {
            return "1 hour";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " hours";
        } else if (diff < 48 * HOUR_MILLIS) {
            return " 1 day";
        } else{
            return diff / DAY_MILLIS + " days ";
        }
    }


}
