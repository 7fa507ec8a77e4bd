/*
 * Shows the signed-in user's chat list and a header with their name and photo, each fed by a live
 * Firebase Realtime Database listener on "ChatList/<uid>" and "UsersData/<uid>". onCreateView
 * builds the views, attaches the header listener and calls getFriendList for the full list ordered
 * by "time". Typing in the search bar switches to searchFriendList, while clearing it or swiping
 * to refresh goes back to getFriendList. Both list methods share chatListener, cList and cAdapter,
 * and rebuild cList from the whole snapshot on every change. onDestroyView detaches userListener
 * and chatListener, which onCreateView must have set first.
 */
package com.velnolio.habitbreaker.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.velnolio.habitbreaker.ActiveFriendActivity;
import com.velnolio.habitbreaker.MainActivity;
import com.velnolio.habitbreaker.R;
import com.velnolio.habitbreaker.adapter.ChatListAdapter;
import com.velnolio.habitbreaker.databinding.FragmentMessageBinding;
import com.velnolio.habitbreaker.model.ChatListInfo;

import java.util.ArrayList;

public class MessageFragment extends Fragment {
    private FragmentMessageBinding messageBinding;
    private ChatListAdapter cAdapter;
    private ArrayList<ChatListInfo> cList;
    /**
     * Stays " " when nobody is signed in, so both references then point at a child named " "
     * instead of a user id.
     */
    private String current_user_id = " ";
    private DatabaseReference userRef;
    private FirebaseAuth firebaseAuth;
    private DatabaseReference chatRef;
    /** The header's listener and the one chat list listener (full list or search) now attached. */
    private ValueEventListener userListener, chatListener;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle
            savedInstanceState) {

        messageBinding = FragmentMessageBinding.inflate(inflater,container,false);

        Activity activity = getActivity();

        firebaseAuth = FirebaseAuth.getInstance();

        // Checked before use because getCurrentUser() returns null when signed out.
        if (firebaseAuth.getCurrentUser() != null) {
            current_user_id = firebaseAuth.getCurrentUser().getUid();
        }
        userRef = FirebaseDatabase.getInstance().getReference().child("UsersData").child(current_user_id);

        chatRef = FirebaseDatabase.getInstance().getReference().child("ChatList").child(current_user_id);

        //shows the current user's name and photo in the header
        userListener = userRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing user node leaves the header as the layout defines it.
                if (snapshot.exists()) {

                    String userName = snapshot.child("userName").getValue().toString();
                    String userPhoto = snapshot.child("userPhoto").getValue().toString();
                    messageBinding.tvUserName.setText(userName);

                    // A photo value of " " marks a user without a photo, so Glide only runs for
                    // other values and the face placeholder shows while the image loads.
                    if (!userPhoto.equals(" ")) {

                        //load the profile picture into userImg
                        Glide.with(activity).
                                load(userPhoto).
                                diskCacheStrategy(DiskCacheStrategy.DATA).centerInside()
                                .placeholder(R.drawable.face)
                                .into(messageBinding.userImg);

                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // The name and the image both open MainActivity with the extra "to"="profile".
        messageBinding.tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent launchNextActivity;
                launchNextActivity = new Intent(getActivity(), MainActivity.class);
                launchNextActivity.putExtra("to","profile");

                startActivity(launchNextActivity);
            }
        });
        messageBinding.userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent launchNextActivity;
                launchNextActivity = new Intent(getActivity(), MainActivity.class);
                launchNextActivity.putExtra("to","profile");

                startActivity(launchNextActivity);
            }
        });

        //this is search for friend

        messageBinding.SearchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty after trim(), so it restores the full list
                // instead of searching for spaces.
                if (messageBinding.SearchBar.getText().trim().length() > 0) {
                    String searchText = messageBinding.SearchBar.getText().trim();
                    // Lowercased here because searchFriendList lowercases each name before matching,
                    // making the search case-insensitive.
                    searchFriendList(searchText.toLowerCase());
                } else {
                    // Same ordering as the initial load, so clearing the search gives back the
                    // same list order.
                    Query query = chatRef.orderByChild("time");
                    getFriendList(query);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //friend search end

        //item size does not depend on adapter content
        messageBinding.recycle.setHasFixedSize(true);

        //this is the layout for displaying the list
        LinearLayoutManager friendLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        //reversed so the most recent chats are shown first
        friendLayoutManager.setReverseLayout(true);
        // The query returns chats by ascending "time", so with a reverse layout the last item
        // comes out on top: times 10, 20, 30 fill indices 0 to 2 and index 2 (time 30) shows
        // first.
        friendLayoutManager.setStackFromEnd(true);
        messageBinding.recycle.setLayoutManager(friendLayoutManager);

        // Both list methods clear and refill this list in place, then notify cAdapter.
        cList = new ArrayList<>();
        cAdapter = new ChatListAdapter(getActivity(), cList);
        messageBinding.recycle.setAdapter(cAdapter);

        //for swipe refresh layout
        messageBinding.swipeRefresh.setColorSchemeResources(R.color.colorPrimary);

        // The first load; later loads come from search changes and swipe refresh.
        Query query = chatRef.orderByChild("time");
        getFriendList(query);

        // Refresh re-attaches the full list listener through getFriendList.
        messageBinding.swipeRefresh.setOnRefreshListener(() -> {

            getFriendList(chatRef.orderByChild("time"));

            // The spinner is stopped at once rather than when data arrives, since onDataChange
            // never touches swipeRefresh.
            messageBinding.swipeRefresh.setRefreshing(false);
        });

        // Opens ActiveFriendActivity.
        messageBinding.btnActive.setOnClickListener(view -> startActivity(new Intent(getActivity(), ActiveFriendActivity.class)));


        return messageBinding.getRoot();
    }

    /**
     * Attaches a live listener on the given query and rebuilds cList from all its children, in
     * query order, on every change. It also sets the empty, emptyMessage, SearchBar and
     * progressBar states.
     */
    private void getFriendList(Query query) {

        // Replaces the previous full list or search listener, so only this one updates the list.
        if (chatListener != null) {
            chatRef.orderByChild("time").removeEventListener(chatListener);
        }
        chatListener = query.addValueEventListener(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                                            // Clearing first keeps old rows from staying when the
                                            // new snapshot has fewer children.
                                            cList.clear();
                                            cAdapter.notifyDataSetChanged();
                                            // noFriend is the search-only "no match" view, so it
                                            // is hidden whenever the full list is shown.
                                            messageBinding.noFriend.setVisibility(View.GONE);
                                            // No "ChatList" node for this user means no chats at
                                            // all: the empty views show and the search bar hides.
                                            if (snapshot.exists()) {

                                                messageBinding.empty.setVisibility(View.GONE);
                                                messageBinding.progressBar.setVisibility(View.GONE);

                                                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {

                                                    //map the child node to a ChatListInfo
                                                    ChatListInfo cListInfo = dataSnapshot.getValue(ChatListInfo.class);

                                                    //keep the node key on the item
                                                    cListInfo.setKey(dataSnapshot.getKey());

                                                    cList.add(cListInfo);
                                                }
                                                cAdapter.notifyDataSetChanged();

                                                if (cList.isEmpty()) {
                                                    messageBinding.empty.setVisibility(View.VISIBLE);
                                                    messageBinding.emptyMessage.setVisibility(View.VISIBLE);
                                                    // INVISIBLE rather than GONE keeps the search bar's
                                                    // space in the layout.
                                                    messageBinding.SearchBar.setVisibility(View.INVISIBLE);
                                                } else {
                                                    messageBinding.empty.setVisibility(View.GONE);
                                                    messageBinding.emptyMessage.setVisibility(View.GONE);
                                                    messageBinding.SearchBar.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                messageBinding.empty.setVisibility(View.VISIBLE);
                                                messageBinding.emptyMessage.setVisibility(View.VISIBLE);
                                                messageBinding.SearchBar.setVisibility(View.INVISIBLE);
                                                messageBinding.progressBar.setVisibility(View.GONE);

                                            }
                                        }

                                        // On a read error the spinner stops and the database
                                        // message is shown as a toast.
                                        @Override
                                        public void onCancelled(@NonNull DatabaseError error) {
                                            messageBinding.progressBar.setVisibility(View.GONE);
                                            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }

        );
    }

    //for search friend
    private void searchFriendList(String searchText) {


        // Replaces the previous full list or search listener, so older terms stop rebuilding the list.
        if (chatListener != null) {
            chatRef.orderByChild("time").removeEventListener(chatListener);
        }
        // The whole chat list is read and filtered on the device. searchText is captured per call,
        // so each keystroke attaches a new listener for that term. Example: with "kha", a node
        // whose name is "Rahim Khan" becomes "rahim khan" and matches.
        chatListener = chatRef.orderByChild("time").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                cList.clear();
                cAdapter.notifyDataSetChanged();
                // Unlike getFriendList, this path never changes SearchBar or emptyMessage, so the
                // search bar stays on screen while the user types.
                if (snapshot.exists()) {

                    messageBinding.empty.setVisibility(View.GONE);
                    for (DataSnapshot dataSnapshot : snapshot.getChildren()) {

                        boolean nameMatches = dataSnapshot.child("name")   //throws if the node has no "name" value
                                .getValue(String.class)
                                .toLowerCase()
                                .contains(searchText);

                        // Items keep the query's ascending "time" order, so the reverse layout
                        // still shows the newest match first.
                        if (nameMatches) {
                            //map the child node to a ChatListInfo
                            ChatListInfo cListInfo = dataSnapshot.getValue(ChatListInfo.class);

                            //keep the node key on the item
                            cListInfo.setKey(dataSnapshot.getKey());

                            cList.add(cListInfo);

                        }
                    }

                    cAdapter.notifyDataSetChanged();

                    // An empty result shows noFriend while the empty view stays hidden.
                    if (cList.isEmpty()) {
                        messageBinding.noFriend.setVisibility(View.VISIBLE);
                    } else {
                        messageBinding.noFriend.setVisibility(View.GONE);
                    }
                } else {
                    messageBinding.noFriend.setVisibility(View.VISIBLE);
                }
            }

            // A read error leaves the list and views as they were.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listeners end with the view; onCreateView attaches them again.
        userRef.removeEventListener(userListener);
        // Uses the same orderByChild("time") query form that both list methods attach to.
        chatRef.orderByChild("time").removeEventListener(chatListener);
    }

}
