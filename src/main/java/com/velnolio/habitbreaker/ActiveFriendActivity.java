/*
 * Shows the signed-in user's contacts (anyone listed under their Following, Follower or ChatList
 * nodes), optionally filtered by a user-name search. Three listeners each keep a key list for
 * their node. getFriendList listens to UsersData ordered by activeTime. On each snapshot it joins
 * those keys, keeps the matching users other than the current one, and refills cList, which the
 * ActiveAdapter shows. The search bar calls getFriendList again with each new term, replacing the
 * earlier UsersData listener, and onDestroy removes all four listeners.
 */
package com.velnolio.habitbreaker;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velnolio.habitbreaker.adapter.ActiveAdapter;
import com.velnolio.habitbreaker.databinding.ActivityActiveFriendBinding;
import com.velnolio.habitbreaker.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class ActiveFriendActivity extends AppCompatActivity {
    private ActivityActiveFriendBinding activeFriendBinding;
    private DatabaseReference followingRef,followerRef,chatRef,userRef;
    private ValueEventListener followingListener,followerListener,chatListener,friendListener;
    private FirebaseAuth firebaseAuth;
    /**
     * If no user is signed in this stays a single space, and the three per-user paths below are
     * built under that key.
     */
    private String current_user_id=" ";
    private ActiveAdapter aAdapter;
    /**
     * The adapter is given this list once; getFriendList clears and refills it in place, so the
     * adapter always holds the same list object.
     */
    private ArrayList<UserInfo>cList;
    /**
     * Each of the Following, Follower and ChatList listeners refills its own key list from its
     * latest snapshot; friendList joins the three before each rebuild of the list.
     */
    private ArrayList<String>friendList=new ArrayList<>(),followingKeys=new ArrayList<>(),followerKeys=new ArrayList<>(),chatKeys=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activeFriendBinding=ActivityActiveFriendBinding.inflate(getLayoutInflater());
        setContentView(activeFriendBinding.getRoot());

        activeFriendBinding.back.setOnClickListener(v -> onBackPressed());

        firebaseAuth=FirebaseAuth.getInstance();

        if (firebaseAuth.getCurrentUser()!=null){
            current_user_id=firebaseAuth.getCurrentUser().getUid();
        }

        userRef= FirebaseDatabase.getInstance().getReference().child("UsersData");
        followingRef=FirebaseDatabase.getInstance().getReference().child("Following").child(current_user_id);
        followerRef=FirebaseDatabase.getInstance().getReference().child("Follower").child(current_user_id);
        chatRef=FirebaseDatabase.getInstance().getReference().child("ChatList").child(current_user_id);

        // The key list is rebuilt from scratch on each change. A key change alone does not redraw
        // the rows; the keys are read at the next UsersData snapshot.
        followingListener=followingRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                followingKeys.clear();
                if (snapshot.exists()){
                    for (DataSnapshot s:snapshot.getChildren()){
                        followingKeys.add(s.getKey());
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {}});

        followerListener=followerRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                followerKeys.clear();
                if (snapshot.exists()){
                    for (DataSnapshot s:snapshot.getChildren()){
                        // friendList may still hold one key several times across the three lists,
                        // which is harmless because it is only queried with contains.
                        if (!followerKeys.contains(s.getKey())) {
                            followerKeys.add(s.getKey());
                        }
                    }
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {}
        });

        chatListener=chatRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                chatKeys.clear();
                if (snapshot.exists()){
                    for (DataSnapshot s:snapshot.getChildren()){
                        if (!chatKeys.contains(s.getKey())) {
                            chatKeys.add(s.getKey());
                        }
                    }
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {}
        });

        // Every keystroke re-runs the query. A non-blank entry is trimmed and lowercased, so "
        // Dan " becomes "dan"; an empty or all-space entry falls back to the single space that
        // means no search.
        activeFriendBinding.SearchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (activeFriendBinding.SearchBar.getText().trim().length()>0){
                    String term=activeFriendBinding.SearchBar.getText().trim();
                    getFriendList(term.toLowerCase());
                }else {
                    getFriendList(" ");
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });


        // This only registers the UsersData listener; the rows are built in its callback, which
        // uses cList and aAdapter created below.
        getFriendList(" ");

        activeFriendBinding.activeRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        activeFriendBinding.activeRecycler.setLayoutManager(layoutManager);
        cList=new ArrayList<>();
        aAdapter=new ActiveAdapter(ActiveFriendActivity.this,cList);
        activeFriendBinding.activeRecycler.setAdapter(aAdapter);

        activeFriendBinding.swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh only redraws the current rows; it does not query the database again.
        activeFriendBinding.swipeRefresh.setOnRefreshListener(() -> {
            aAdapter.notifyDataSetChanged();
            activeFriendBinding.swipeRefresh.setRefreshing(false);
        });
    }

    /**
     * Takes a lowercase search term, or a single space meaning no search. Every snapshot of the
     * listener, not just the first, rebuilds cList.
     */
    private void getFriendList(String s) {
        // Replaces the previous search's listener, so only the latest filter rebuilds the list.
        if (friendListener!=null){
            userRef.orderByChild("activeTime").removeEventListener(friendListener);
        }
        friendListener=userRef.orderByChild("activeTime").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The key lists are joined here, so each rebuild uses the latest Following,
                // Follower and ChatList keys.
                cList.clear();
                aAdapter.notifyDataSetChanged();
                friendList.clear();
                friendList.addAll(followingKeys);friendList.addAll(followerKeys);friendList.addAll(chatKeys);

                ArrayList<UserInfo>mList=new ArrayList<>();
                ArrayList<UserInfo>aList=new ArrayList<>();

                if (snapshot.exists()){
                    activeFriendBinding.empty.setVisibility(View.GONE);
                    activeFriendBinding.progressBar.setVisibility(View.GONE);
                    for (DataSnapshot ss:snapshot.getChildren()){
                        // activeTime is read through toString, so a stored number 0 and a stored
                        // string "0" both equal "0" below.
                        String aTime=snapshot.child(ss.getKey()).child("activeTime").getValue().toString();
                        String uName=snapshot.child(ss.getKey()).child("userName").getValue(String.class);
                        // With no search every friend is kept: activeTime "0" goes to mList, the
                        // rest to aList. With a search only friends whose lowercased userName
                        // contains the term are kept, all in mList, so search results are not
                        // split by activeTime.
                        if (!Objects.equals(ss.getKey(), current_user_id) && friendList.contains(ss.getKey()) && s.equals(" ")){
                            UserInfo userInfo=ss.getValue(UserInfo.class);
                            if (aTime.equals("0")){
                                userInfo.setKey(ss.getKey());
                                mList.add(userInfo);
                            }else {
                                userInfo.setKey(ss.getKey());
                                aList.add(userInfo);
                            }
                        }else if (!Objects.equals(ss.getKey(), current_user_id) && friendList.contains(ss.getKey())){
                            if (uName.toLowerCase().contains(s)){
                                UserInfo userInfo=ss.getValue(UserInfo.class);
                                userInfo.setKey(ss.getKey());
                                mList.add(userInfo);
                            }
                        }
                    }
                    // Children arrive in ascending activeTime order, so reversing aList puts the
                    // highest first, and the shuffled mList goes ahead of it. For example,
                    // activeTime values 0, 5 and 9 show the 0 row first, then 9, then 5.
                    Collections.shuffle(mList);
                    Collections.reverse(aList);
                    cList.addAll(mList);
                    cList.addAll(aList);
                    // The temporary lists can be cleared because cList now holds the same UserInfo
                    // objects.
                    mList.clear();aList.clear();
                    aAdapter.notifyDataSetChanged();

                    // The empty view follows the filtered result, so a search with no match shows
                    // it even though UsersData has entries.
                    if (cList.isEmpty()){
                        activeFriendBinding.empty.setVisibility(View.VISIBLE);
                    }else {
                        activeFriendBinding.empty.setVisibility(View.GONE);
                    }
                }else {
                    activeFriendBinding.empty.setVisibility(View.VISIBLE);
                    activeFriendBinding.progressBar.setVisibility(View.GONE);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {}
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        followingRef.removeEventListener(followingListener);
        followerRef.removeEventListener(followerListener);
        chatRef.removeEventListener(chatListener);
        // friendListener is removed through the same activeTime query on UsersData it was added
        // on.
        userRef.orderByChild("activeTime").removeEventListener(friendListener);
    }

}
