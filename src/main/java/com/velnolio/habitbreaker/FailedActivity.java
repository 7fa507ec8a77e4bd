/*
 * Shows the signed-in user's entries under WhyIFailed/<uid> as a list ordered by their endTime
 * child. onCreate builds the RecyclerView with FailedAdapter over fList, then attaches a live
 * listener that refills fList from each snapshot; onDestroy detaches it. The progress bar goes
 * once data or an empty result arrives, and the empty view shows only when the node has no
 * children.
 */
package com.velnolio.habitbreaker;

import android.os.Bundle;
import android.view.View;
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
import com.velnolio.habitbreaker.adapter.FailedAdapter;
import com.velnolio.habitbreaker.databinding.ActivityFailedBinding;
import com.velnolio.habitbreaker.model.FailedInfo;

import java.util.ArrayList;

public class FailedActivity extends AppCompatActivity {

    private ActivityFailedBinding failedBinding;
    private FirebaseAuth mfirebaseAuth;
    private DatabaseReference FailedRef;
    private String current_user_id = " ";
    private ArrayList<FailedInfo> fList;
    private FailedAdapter fAdapter;
    private ValueEventListener failedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        failedBinding = ActivityFailedBinding.inflate(getLayoutInflater());
        setContentView(failedBinding.getRoot());

        failedBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mfirebaseAuth = FirebaseAuth.getInstance();
        if (mfirebaseAuth.getCurrentUser() != null) {
            current_user_id = mfirebaseAuth.getCurrentUser().getUid();
        }

        FailedRef = FirebaseDatabase.getInstance().getReference("WhyIFailed").child(current_user_id);
        // The list's size does not depend on its contents, which lets RecyclerView skip
        // re-measuring when items change.
        failedBinding.failedRv.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Items arrive in ascending endTime. The reversed layout draws the last item at the top,
        // so the entry with the largest endTime is shown first, and stacking from the end keeps
        // the list anchored there.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        failedBinding.failedRv.setLayoutManager(linearLayoutManager);

        fList = new ArrayList<>();
        fAdapter = new FailedAdapter(this, fList);
        failedBinding.failedRv.setAdapter(fAdapter);

        // The listener runs again on every change under this user's node, and each run rebuilds
        // the whole list, until onDestroy removes it.
        FailedRef.orderByChild("endTime").addValueEventListener(failedListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing first keeps entries from piling up across repeated callbacks, and the
                // adapter is told at once so it shows no stale rows while the list is refilled.
                fList.clear();
                fAdapter.notifyDataSetChanged();
                if (snapshot.exists()) {
                    failedBinding.progressBar.setVisibility(View.GONE);
                    failedBinding.emptyFailed.setVisibility(View.GONE);
                    for (DataSnapshot snap : snapshot.getChildren()) {
                        // getChildren follows the query's endTime order; each node is mapped to
                        // FailedInfo and given its database key.
                        FailedInfo failedInfo = snap.getValue(FailedInfo.class);
                        failedInfo.setKey(snap.getKey());
                        fList.add(failedInfo);
                    }
                    fAdapter.notifyDataSetChanged();
                } else {
                    failedBinding.emptyFailed.setVisibility(View.VISIBLE);
                    failedBinding.progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a cancelled read, the progress bar stays visible and only the error message
                // is shown.
                Toast.makeText(FailedActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Uses the same ordered query on the same node to remove the listener added in onCreate,
        // so no updates reach a destroyed screen.
        super.onDestroy();
        FailedRef.orderByChild("endTime").removeEventListener(failedListener);
    }
}
