/*
 * Shows the users the signed-in user follows, or the users who follow them, as a list. A live
 * listener on Following/<uid> or Follower/<uid> collects the uids under that node. Each change
 * then triggers one read of all UsersData, keeping the entries whose key is in that uid set. The
 * matches refill pList in place, the same list the PeopleAdapter was given, and the empty label
 * shows when nothing matched.
 */
package com.velnolio.habitbreaker;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
import com.velnolio.habitbreaker.adapter.PeopleAdapter;
import com.velnolio.habitbreaker.model.UserInfo;

import java.util.ArrayList;

/**
 * The whole following or follower list of the signed-in user; the extra "from" is "following" or
 * "follower".
 */
public class People extends AppCompatActivity {

    private FirebaseAuth mfirebaseAuth;
    private DatabaseReference userRef, peopleRef;
    /**
     * Stays " " when no user is signed in, and the list path is then built from that value.
     */
    private String current_user_id = " ";
    /**
     * Shared between the two listeners: the outer one refills it and the inner read filters by it.
     */
    private ArrayList<String> peopleIdList = new ArrayList<>();
    private ArrayList<UserInfo> pList;
    private PeopleAdapter pAdapter;
    private TextView emptyPeople;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_people);

        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        TextView title = findViewById(R.id.title);
        emptyPeople = findViewById(R.id.empty_people);
        RecyclerView peopleRv = findViewById(R.id.people_rv);

        mfirebaseAuth = FirebaseAuth.getInstance();
        if (mfirebaseAuth.getCurrentUser() != null) {
            current_user_id = mfirebaseAuth.getCurrentUser().getUid();
        }

        userRef = FirebaseDatabase.getInstance().getReference("UsersData");
        // Any other extra, including a missing one, shows Following.
        if ("follower".equals(getIntent().getStringExtra("from"))) {
            title.setText(R.string.people_follower);
            peopleRef = FirebaseDatabase.getInstance().getReference("Follower").child(current_user_id);
        } else {
            title.setText(R.string.people_following);
            peopleRef = FirebaseDatabase.getInstance().getReference("Following").child(current_user_id);
        }

        peopleRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter keeps this exact list object, so later updates must clear and refill it
        // rather than replace it.
        pList = new ArrayList<>();
        pAdapter = new PeopleAdapter(this, pList);
        peopleRv.setAdapter(pAdapter);

        peopleRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Cleared first so that uids removed from the node in the database drop out on the
                // next change.
                peopleIdList.clear();
                for (DataSnapshot dss : snapshot.getChildren()) {
                    peopleIdList.add(dss.getKey());
                }
                // UsersData is read once per change of the list and filtered by the collected
                // uids, in UsersData key order.
                userRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        pList.clear();
                        for (DataSnapshot dss : snapshot.getChildren()) {
                            // contains is a linear scan, so the cost grows with UsersData size
                            // times list size. Uids that have no UsersData entry are left out
                            // without notice.
                            if (peopleIdList.contains(dss.getKey())) {
                                UserInfo info = dss.getValue(UserInfo.class);
                                // The key is set separately because it is the node name, not a
                                // field of the stored value.
                                info.setKey(dss.getKey());
                                pList.add(info);
                            }
                        }
                        pAdapter.notifyDataSetChanged();
                        // For example, following two uids of which only one has a UsersData entry
                        // gives one row, and the empty label is hidden.
                        emptyPeople.setVisibility(pList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        Toast.makeText(People.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(People.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
