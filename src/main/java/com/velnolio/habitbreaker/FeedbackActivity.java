/*
 * Lets the signed-in user send a line of feedback, stored as a new child of the Feedback node.
 * onCreate caches the user's name and email from UsersData/<uid>. The submit button pushes a
 * record holding them together with the text, the sender's uid and a send time from currentDate. A
 * progress dialog covers the write and a fixed pause after it, and a Snackbar then reports the
 * outcome.
 */
package com.velnolio.habitbreaker;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velnolio.habitbreaker.databinding.ActivityFeedbackBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends AppCompatActivity {

    private ActivityFeedbackBinding feedbackBinding;
    private FirebaseAuth mfirebaseAuth;
    /**
     * As on the other screens, this stays a single space when no user is signed in.
     */
    private String current_user_id = " ";
    private String userName, userEmail;
    private DatabaseReference userRef, feedRef;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        feedbackBinding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        setContentView(feedbackBinding.getRoot());

        feedbackBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mfirebaseAuth = FirebaseAuth.getInstance();
        if (mfirebaseAuth.getCurrentUser() != null) {
            current_user_id = mfirebaseAuth.getCurrentUser().getUid();
        }
        userRef = FirebaseDatabase.getInstance().getReference("UsersData");
        feedRef = FirebaseDatabase.getInstance().getReference("Feedback");

        // Name and email are read once and only cached here for the feedback record. A submit
        // before that read arrives sends null for both.
        userRef.child(current_user_id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // With a user node that lacks either child, getValue returns null and toString
                    // throws; when the node does not exist, both fields stay null.
                    userName = snapshot.child("userName").getValue().toString();
                    userEmail = snapshot.child("userEmail").getValue().toString();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        feedbackBinding.feedSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means whitespace-only text counts as empty and is rejected with the
                // Empty Field message.
                String feedback = feedbackBinding.etFeedback.getText().toString().trim();
                if (!feedback.isEmpty()) {
                    Map<String, Object> update = new HashMap<>();
                    update.put("userName", userName);
                    update.put("userEmail", userEmail);
                    // The send time is stored as text: minute-precision epoch milliseconds turned
                    // into a string by the empty-string concatenation.
                    update.put("feedTime", "" + currentDate());
                    update.put("feedback", feedback);
                    update.put("userUID", current_user_id);
                    // push creates a new unique child key for each submit, so repeated sends never
                    // overwrite each other.
                    Task<Void> sending = feedRef.push().updateChildren(update);
                    // A new dialog is made for each submit and is shown before the write
                    // completes.
                    progressDialog = new ProgressDialog(FeedbackActivity.this);
                    progressDialog.show();
                    progressDialog.setMessage("Please Wait...");
                    // The fixed 1.5-second wait starts once the write has finished. A failed write
                    // keeps the text and shows why; the field is cleared only after a stored one.
                    sending.addOnCompleteListener(task -> new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The Handler is created in the completion callback, which Tasks run
                            // on the main thread, so the delayed runnable also runs there and may
                            // touch the views.
                            progressDialog.dismiss();
                            if (!task.isSuccessful()) {
                                Snackbar.make(findViewById(android.R.id.content), task.getException().getMessage(), Snackbar.LENGTH_LONG).show();
                                return;
                            }
                            feedbackBinding.etFeedback.getText().clear();
                            // The field is disabled only while the Snackbar is posted and is
                            // enabled again in the same step.
                            feedbackBinding.etFeedback.setEnabled(false);
                            Snackbar.make(findViewById(android.R.id.content), "We Heartly Accept Your Feedback", Snackbar.LENGTH_LONG).show();
                            feedbackBinding.etFeedback.setEnabled(true);
                        }
                    }, 1500));
                } else {
                    feedbackBinding.etFeedback.setEnabled(false);
                    Snackbar.make(findViewById(android.R.id.content), "Empty Field", Snackbar.LENGTH_SHORT).show();
                    feedbackBinding.etFeedback.setEnabled(true);
                }
            }
        });


    }

    /**
     * Formats now with minute precision and parses it back, so the result is epoch milliseconds
     * with seconds dropped: a time of 09:15:40 becomes 09:15:00 of the same day. Both directions
     * use the same 12-hour pattern with an AM/PM marker, so the hour survives the round trip.
     */
    private static long currentDate(){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy hh:mm a");
        String allTime = sdf.format(calendar.getTime());
        return getDateInMillis(allTime);
    }

    /**
     * The pattern is fixed to the one currentDate writes. Other text fails to parse, and 0 is
     * returned after the stack trace is printed.
     */
    public static long getDateInMillis(String srcDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy hh:mm a");

        try {
            Date date = sdf.parse(srcDate);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Expects decimal epoch milliseconds, the form feedTime is stored in, and prints them with the
     * given DateFormat pattern; non-numeric text makes Long.parseLong throw.
     */
    public static String convertDate(String date, String dateFormat) {
        return DateFormat.format(dateFormat, Long.parseLong(date)).toString();
    }
}
