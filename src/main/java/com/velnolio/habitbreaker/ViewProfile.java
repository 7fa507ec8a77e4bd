/*
 * Shows another user's profile and lets the signed-in user follow or unfollow them, block or
 * unblock them, or open a chat with them. onCreate attaches four persistent Firebase listeners:
 * one to UsersData/<viewed user>, one to Follower/<viewed user>, and one each to
 * Following/<me>/<viewed user> and Block/<me>/<viewed user>. Each listener redraws its part of the
 * screen whenever that node changes. The follow and block buttons do a single read and then write
 * to those same nodes, so the persistent listeners update the button labels. onDestroy detaches
 * all four listeners by rebuilding the same paths, which relies on userUID and current_user_id
 * keeping the values set in onCreate.
 */
package com.velnolio.habitbreaker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velnolio.habitbreaker.databinding.ActivityViewProfileBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ViewProfile extends AppCompatActivity {

    private ActivityViewProfileBinding viewProfileBinding;
    /**
     * Each string holds the latest value read from the viewed user's node; the user listener
     * overwrites them on every change.
     */
    private String name, joined, photo, email, userUID, dob, isHide, gender, bio, imageURL;
    private DatabaseReference userRef, followingRef, followerRef, blockRef;
    /** The four listeners that keep this screen up to date; onDestroy removes them. */
    private ValueEventListener userListener, followerListener, followingListener, blockListener;
    private FirebaseAuth firebaseAuth;
    /**
     * Stays at its initial value when nobody is signed in, and that value is then used as a path
     * segment under Following and Block.
     */
    private String current_user_id = " ";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A light status bar draws dark status-bar icons, so they stay readable over a light
        // layout.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        viewProfileBinding = ActivityViewProfileBinding.inflate(getLayoutInflater());
        View view = viewProfileBinding.getRoot();
        setContentView(view);

        viewProfileBinding.back.setOnClickListener(v -> onBackPressed());

        // Every database path and the chat extra below use this id, so callers must put "user_uid"
        // in the launching intent.
        userUID = getIntent().getStringExtra("user_uid");
        firebaseAuth = FirebaseAuth.getInstance();
        if (firebaseAuth.getCurrentUser() != null) {
            current_user_id = firebaseAuth.getCurrentUser().getUid();
        }
        userRef = FirebaseDatabase.getInstance().getReference("UsersData").child(userUID);
        followingRef = FirebaseDatabase.getInstance().getReference("Following");
        followerRef = FirebaseDatabase.getInstance().getReference("Follower");
        blockRef = FirebaseDatabase.getInstance().getReference("Block");
        // This listener stays registered until onDestroy, so the profile is redrawn on every
        // change to the user's node, not just once.
        userRef.addValueEventListener(userListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // Every child read here must exist, because getValue() returns null for a
                    // missing child and toString() would then throw.
                    name = snapshot.child("userName").getValue().toString();
                    email = snapshot.child("userEmail").getValue().toString();
                    joined = snapshot.child("userMembershipTime").getValue().toString();
                    photo = snapshot.child("userPhoto").getValue().toString();
                    bio = snapshot.child("userBio").getValue().toString();
                    dob = snapshot.child("userDOB").getValue().toString();
                    isHide = snapshot.child("isHide").getValue().toString();
                    gender = snapshot.child("userGender").getValue().toString();

                    // A fully hidden profile shows only the hidden notice, the name "Anonymous"
                    // and the default face; bio, DOB, gender and join date are not written in this
                    // branch.
                    if (isHide.equals("Yes")) {
                        viewProfileBinding.isHide.setVisibility(View.VISIBLE);
                        viewProfileBinding.isHideLayout.setVisibility(View.GONE);
                        viewProfileBinding.viewUserEmail.setVisibility(View.GONE);
                        viewProfileBinding.viewBlockMessage.setVisibility(View.GONE);
                        viewProfileBinding.viewUserName.setText("Anonymous");
                        viewProfileBinding.viewUserImage.setImageResource(R.drawable.face);
                    } else {
                        viewProfileBinding.isHide.setVisibility(View.GONE);
                        viewProfileBinding.isHideLayout.setVisibility(View.VISIBLE);
                        viewProfileBinding.viewUserEmail.setVisibility(View.VISIBLE);
                        // The block button is hidden for fully hidden profiles and shown again
                        // here, so its visibility follows isHide on each update.
                        viewProfileBinding.viewBlockMessage.setVisibility(View.VISIBLE);
                        // Only profiles with 19 fields carry the per-field hide* settings
                        if (snapshot.getChildrenCount() == 19) {
                            String hideName = snapshot.child("hideName").getValue().toString();
                            String hideEmail = snapshot.child("hideEmail").getValue().toString();
                            String hidePhoto = snapshot.child("hidePhoto").getValue().toString();
                            String hideDOB = snapshot.child("hideDOB").getValue().toString();
                            String hideGender = snapshot.child("hideGender").getValue().toString();
                            String hideBio = snapshot.child("hideBio").getValue().toString();
                            String hideJoinDate = snapshot.child("hideJoinDate").getValue().toString();


                            if (hideName.equals("Yes")) {
                                viewProfileBinding.viewUserName.setText("Anonymous");
                            } else {
                                viewProfileBinding.viewUserName.setText(name);
                            }

                            if (hideEmail.equals("Yes")) {
                                viewProfileBinding.viewUserEmail.setVisibility(View.GONE);
                            } else {
                                viewProfileBinding.viewUserEmail.setVisibility(View.VISIBLE);
                                viewProfileBinding.viewUserEmail.setText(email);
                            }

                            if (hidePhoto.equals("Yes")) {
                                // Loading the bundled face drawable through Glide, rather than
                                // calling setImageResource, makes this request replace any earlier
                                // Glide request for the same view.
                                Glide.with(getApplicationContext())
                                        .load(R.drawable.face)
                                        .fitCenter()
                                        .into(viewProfileBinding.viewUserImage);
                            } else {
                                // DiskCacheStrategy.DATA caches the downloaded source bytes, and
                                // the face drawable shows until the photo arrives.
                                Glide.with(getApplicationContext())
                                        .load(photo)
                                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                                        .centerInside()
                                        .placeholder(R.drawable.face)
                                        .into(viewProfileBinding.viewUserImage);
                            }

                            if (hideBio.equals("Yes")) {
                                viewProfileBinding.viewBio.setText("hidden");
                            } else {
                                viewProfileBinding.viewBio.setText(bio);
                            }

                            if (hideDOB.equals("Yes")) {
                                viewProfileBinding.viewDob.setText("hidden");
                            } else {
                                // Only the first two space-separated tokens are shown, e.g. "12
                                // March 1995" gives "12 March"; with fewer than two tokens the
                                // view keeps whatever text it had.
                                String[] dobParts = dob.split(" ");
                                if (dobParts.length > 1) {
                                    viewProfileBinding.viewDob.setText(dobParts[0] + " " + dobParts[1]);
                                }
                            }

                            if (hideGender.equals("Yes")) {
                                viewProfileBinding.viewGender.setText("hidden");
                            } else {
                                viewProfileBinding.viewGender.setText(gender);
                            }
                            if (hideJoinDate.equals("Yes")) {
                                viewProfileBinding.tvJoin.setVisibility(View.GONE);
                                // The label is hidden and the value is set to a space, so no stale
                                // date stays visible after the user turns this setting on.
                                viewProfileBinding.viewJoinedDate.setText(" ");
                            } else {
                                viewProfileBinding.tvJoin.setVisibility(View.VISIBLE);
                                // joined must be a millisecond timestamp written as a decimal
                                // string, because convertDate parses it with Long.parseLong.
                                viewProfileBinding.viewJoinedDate.setText(convertDate(joined, "dd MMMM yyyy"));
                            }


                        } else {
                            // Without the hide* fields every detail is shown, and the email view
                            // is not re-shown here because the branch above already set it
                            // visible.
                            viewProfileBinding.viewUserName.setText(name);
                            viewProfileBinding.viewUserEmail.setText(email);
                            viewProfileBinding.viewBio.setText(bio);
                            String[] dobParts = dob.split(" ");
                            if (dobParts.length > 1) {
                                viewProfileBinding.viewDob.setText(dobParts[0] + " " + dobParts[1]);
                            }
                            viewProfileBinding.viewGender.setText(gender);
                            viewProfileBinding.viewJoinedDate.setText(convertDate(joined, "dd MMMM yyyy"));
                            // A photo value of a single space means no photo; the image view then
                            // keeps its current drawable.
                            if (!photo.equals(" ")) {
                                Glide.with(getApplicationContext())
                                        .load(photo)
                                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                                        .centerInside()
                                        .placeholder(R.drawable.face)
                                        .into(viewProfileBinding.viewUserImage);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });


        // Each child under Follower/<viewed user> is one follower, so the child count is the
        // follower total.
        followerRef.child(userUID).addValueEventListener(followerListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                if (snapshot.exists()) {

                    // The label is singular for counts up to 1 and plural above, e.g. 1 gives "1
                    // Follower" and 2 gives "2 Followers".
                    if (snapshot.getChildrenCount() > 1) {
                        viewProfileBinding.viewFollower.setText("" + snapshot.getChildrenCount());
                        viewProfileBinding.tvFollower.setText("Followers");
                    } else {
                        viewProfileBinding.viewFollower.setText("" + snapshot.getChildrenCount());
                        viewProfileBinding.tvFollower.setText("Follower");
                    }
                } else {
                    // A missing node means no followers; only the number is set, and the label
                    // keeps its previous text.
                    viewProfileBinding.viewFollower.setText("0");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        viewProfileBinding.viewSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat with the viewed user, passing their id under the "friend_uid"
                // extra.
                Intent chatmessage = new Intent(ViewProfile.this, ChatWithFriendsActivity.class);
                chatmessage.putExtra("friend_uid", userUID);
                startActivity(chatmessage);
            }
        });


        // Only the presence of Following/<me>/<viewed user> matters here, and it decides whether
        // the button reads Follow or Unfollow.
        followingRef.child(current_user_id).child(userUID).addValueEventListener(followingListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    viewProfileBinding.viewFollow.setText("Unfollow");
                } else {
                    viewProfileBinding.viewFollow.setText("Follow");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        viewProfileBinding.viewFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A one-shot read decides the toggle from the current database state, not from the
                // button text, so a label that has not updated yet cannot invert the action.
                followingRef.child(current_user_id).child(userUID).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.exists()) {
                            // Unfollowing deletes both sides of the relation, so the follower
                            // count listener drops by one and the following listener switches the
                            // button back to "Follow".
                            followingRef.child(current_user_id).child(userUID).removeValue();
                            followerRef.child(userUID).child(current_user_id).removeValue();
                        } else {
                            // Following writes a "Yes" leaf keyed by the other user's id under
                            // each side, creating Following/<me>/<them> and Follower/<them>/<me>;
                            // both listeners then fire.
                            followingRef.child(current_user_id).child(userUID).child(userUID).setValue("Yes");
                            followerRef.child(userUID).child(current_user_id).child(current_user_id).setValue("Yes");

                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });

            }

        });

        // Block/<me>/<viewed user> existing means the viewed user is blocked, and this listener
        // keeps the button label in step with that.
        blockRef.child(current_user_id).child(userUID).addValueEventListener(blockListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    viewProfileBinding.viewBlockMessage.setText("Unblock");
                } else {
                    viewProfileBinding.viewBlockMessage.setText("Block");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        viewProfileBinding.viewBlockMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with follow, a single read chooses between the unblock and block dialogs
                // based on what is stored now.
                blockRef.child(current_user_id).child(userUID).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                            if (snapshot.exists()) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(ViewProfile.this);
                                // The message uses the name currently on screen, which is
                                // "Anonymous" when the profile or its name is hidden.
                                builder.setMessage("Are you sure you want to " + "unblock" + " " + viewProfileBinding.viewUserName.getText().toString() + " ?");
                                // With setCancelable(false), back presses and outside touches do
                                // not dismiss the dialog, so only the two buttons close it.
                                builder.setCancelable(false);

                                builder.setPositiveButton(
                                        "Unblock",
                                        new DialogInterface.OnClickListener(){
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                                // Removing the node makes the persistent block
                                                // listener switch the label back to "Block".
                                                blockRef.child(current_user_id).child(userUID).removeValue();
                                            }
                                        });

                                builder.setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });

                                final AlertDialog alertDialog = builder.create();
                                alertDialog.show();

                                // getButton is called only after show(), because the dialog's
                                // buttons do not exist until it has been shown.
                                final Button yesBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                final Button noBtn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                                // This cast assumes the buttons sit in a LinearLayout. Both
                                // buttons share one params object with weight 10, so they split
                                // the row equally.
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) yesBtn.getLayoutParams();
                                layoutParams.weight = 10;
                                yesBtn.setLayoutParams(layoutParams);
                                noBtn.setLayoutParams(layoutParams);


                            } else {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(ViewProfile.this);
                                builder.setMessage("Are you sure you want to " + "block" + " " + viewProfileBinding.viewUserName.getText().toString() + " ?");
                                builder.setCancelable(false);

                                builder.setPositiveButton(
                                        "Block",
                                        new DialogInterface.OnClickListener(){
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                                // Blocking writes a "Yes" leaf keyed by the viewed
                                                // user's id, creating Block/<me>/<them> so the
                                                // listener above turns the label to "Unblock".
                                                blockRef.child(current_user_id).child(userUID).child(userUID).setValue("Yes");
                                            }
                                        });

                                builder.setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });

                                final AlertDialog alertDialog = builder.create();
                                alertDialog.show();

                                final Button yesBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                final Button noBtn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) yesBtn.getLayoutParams();
                                layoutParams.weight = 10;
                                yesBtn.setLayoutParams(layoutParams);
                                noBtn.setLayoutParams(layoutParams);

                            }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });


            }

        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each listener is removed from a freshly built reference to the path it was added on;
        // matching by path and listener detaches the original registrations and stops callbacks
        // after the views are gone.
        userRef.removeEventListener(userListener);
        followerRef.child(userUID).removeEventListener(followerListener);
        followingRef.child(current_user_id).child(userUID).removeEventListener(followingListener);
        blockRef.child(current_user_id).child(userUID).removeEventListener(blockListener);
    }

    /**
     * Formats the current time to minute precision and parses it back, so the result is now with
     * seconds and milliseconds dropped; e.g. 10:42:37.512 becomes 10:42:00.000 in the same time
     * zone.
     */
    private static long currentDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDate = new SimpleDateFormat("dd-MMMM-yyyy hh:mm a");
        String strDt = simpleDate.format(calendar.getTime());
        return getDateInMillis(strDt, "dd-MMMM-yyyy hh:mm a");
    }

    /**
     * The pattern is interpreted with the default locale and time zone. If srcDate does not match
     * dateFormat, the stack trace is printed and 0 is returned, so callers cannot tell a parse
     * failure from the epoch itself.
     */
    public static long getDateInMillis(String srcDate, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        long dateInMillis = 0;
        try {
            Date date = sdf.parse(srcDate);
            dateInMillis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateInMillis;
    }

    /**
     * Renders a decimal string of epoch milliseconds in the device's time zone; e.g. "0" with "dd
     * MMMM yyyy" gives "01 January 1970" in UTC, and non-numeric input throws
     * NumberFormatException.
     */
    public static String convertDate(String dateInMilliseconds, String dateFormat) {
        return DateFormat.format(dateFormat, Long.parseLong(dateInMilliseconds)).toString();
    }


}
