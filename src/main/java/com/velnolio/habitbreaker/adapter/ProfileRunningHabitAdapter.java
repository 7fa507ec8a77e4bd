/*
 * Lists the signed-in user's running habits and lets each one be read in full, renamed or deleted
 * in the Firebase Realtime Database. Each view holder, when constructed, first records the
 * signed-in uid in the adapter's current_user_id and then builds its HabitRef under "RunningHabit"
 * for that uid. onBindViewHolder wires a row's name, edit and delete controls to that reference
 * through the row's key. Renaming overwrites only habitName, deleting removes the whole habit node
 * after a 1.5-second progress dialog, and neither changes hList itself.
 */
package com.velnolio.habitbreaker.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.velnolio.habitbreaker.R;
import com.velnolio.habitbreaker.model.HabitInfo;
import com.thecode.aestheticdialogs.AestheticDialog;
import com.thecode.aestheticdialogs.DialogAnimation;
import com.thecode.aestheticdialogs.DialogStyle;
import com.thecode.aestheticdialogs.DialogType;

import java.util.ArrayList;

import soup.neumorphism.NeumorphButton;

public class ProfileRunningHabitAdapter extends RecyclerView.Adapter<ProfileRunningHabitAdapter.NewsViewHolder> {
    /**
     * Stays " " unless a holder is built while a user is signed in. HabitRef's path uses whatever
     * value this field holds at that moment.
     */
    private String current_user_id=" ";
    /**
     * Shared by all rows. Each delete tap replaces it, and each delayed task dismisses whichever
     * dialog the field holds when that task runs.
     */
    private ProgressDialog progressDialog;
    private Context pContext;
    private ArrayList<HabitInfo> hList;
    public ProfileRunningHabitAdapter(Context context, ArrayList<HabitInfo> list){
        this.pContext=context;
        this.hList=list;
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(pContext).inflate(R.layout.profile_running_habit_item,parent,false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        HabitInfo currentItem= hList.get(position);
        String key=currentItem.getKey();
        // Names over 26 characters are cut to 26 plus "...", so a 30-character name shows as 29
        // characters. Tapping the name shows it in full.
        if(currentItem.getHabitName().length()>26){    //text length
            holder.habitName.setText(currentItem.getHabitName().substring(0,26)+"...");
        }
        else {
            holder.habitName.setText(currentItem.getHabitName());
        }
        holder.habitName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message view exists only after show(), so the lookup must follow it.
                // setTextSize is in sp, giving 24sp text.
                AlertDialog simpleDialog = new AlertDialog.Builder(pContext).setMessage(currentItem.getHabitName()).show();
                TextView textView = simpleDialog.findViewById(android.R.id.message);
                textView.setTextSize(24);
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(pContext);
                // Get layout inflater
                LayoutInflater inflater = (LayoutInflater) pContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                // Inflate and set the layout for the dialog
                // Pass null as the parent view because its going in the dialog layout
                View dialogView = inflater.inflate(R.layout.custom_single_edit_dialog, null);
                dialogBuilder.setView(dialogView);
                final AlertDialog alertDialog = dialogBuilder.create();
                // Outside taps are ignored, so only the dialog's own buttons close it.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                // Done after show(), once the window exists. A transparent background leaves only
                // the custom layout visible.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView tvTitle = dialogView.findViewById(R.id.tv_title_dialog);
                final TextInputEditText title = dialogView.findViewById(R.id.et_dialog);
                TextInputLayout textInputLayout = dialogView.findViewById(R.id.editTextDialogLayout);
                NeumorphButton okBtn = dialogView.findViewById(R.id.btn_ok);
                NeumorphButton cancelBtn = dialogView.findViewById(R.id.btn_cancel);
                tvTitle.setText("Update Your Habit Name");
                okBtn.setText("Update");
                textInputLayout.setHint("Write Habit");
                // Prefilled with the full, untruncated name.
                title.setText(currentItem.getHabitName());
                ///////////////////////////////Update Item
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Whitespace-only input counts as empty after trim. It raises an error
                        // toaster and keeps the dialog open for another try.
                        String titleText = title.getText().toString().trim();
                        if (titleText.isEmpty()) {
                            // The cast requires pContext to be an Activity; any other Context
                            // throws ClassCastException.
                            new AestheticDialog.Builder((Activity) pContext, DialogStyle.TOASTER, DialogType.ERROR)
                                    .setTitle("Empty")
                                    .setGravity(Gravity.CENTER)
                                    .setAnimation(DialogAnimation.SHRINK)
                                    .setMessage("A Name Must be Entered")
                                    .show();
                        } else {
                            // send  to firebase
                            alertDialog.dismiss();
                            // Overwrites only the habitName child of the node picked by the key
                            // captured at bind. The success toaster follows at once, without
                            // waiting for the write to complete.
                            holder.HabitRef.child(key).child("habitName").setValue(titleText);
                            new AestheticDialog.Builder((Activity) pContext, DialogStyle.TOASTER, DialogType.SUCCESS)
                                    .setTitle("Success")
                                    .setGravity(Gravity.CENTER)
                                    .setAnimation(DialogAnimation.SHRINK)
                                    .setMessage("Habit Name Updated")
                                    .show();
                        }
                    }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows progress, waits 1500 ms through a Handler on the click's (main) thread,
                // and then deletes.
                progressDialog=new ProgressDialog(pContext);
                progressDialog.show();
                progressDialog.setMessage("Deleting...");
                final Handler handler=new Handler();
                Runnable runnable= new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // Removes the whole habit node. hList is not touched, so the list only
                        // shrinks if its owner reacts to the database change.
                        holder.HabitRef.child(key).removeValue();
                        // Uses the position captured at bind time, which may no longer match the
                        // row if the list changed during the delay.
                        notifyItemChanged(position);
                        Snackbar.make(view, "Successfully Deleted", Snackbar.LENGTH_SHORT).show();
                    }
                };
                handler.postDelayed(runnable,1500);
            }
        });

    }

    @Override
    public int getItemCount() {
        return hList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(final int position) {
        // Returning the position gives each row its own view type, so holders are not shared
        // between positions.
        return position;
    }
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public DatabaseReference HabitRef;
        public FirebaseAuth mfirebaseAuth;
        public TextView habitName;
        public ImageView edit;
        public ImageView delete;
        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            mfirebaseAuth=FirebaseAuth.getInstance();
            if(mfirebaseAuth.getCurrentUser()!=null){
                current_user_id=mfirebaseAuth.getCurrentUser().getUid();
            }
            habitName=itemView.findViewById(R.id.tv_habit_name);
            delete=itemView.findViewById(R.id.delete_habit);
            edit=itemView.findViewById(R.id.edit_habit);
            // Built after current_user_id is set above, so the path is RunningHabit/<uid>. Without
            // a signed-in user it uses the " " placeholder.
            HabitRef= FirebaseDatabase.getInstance().getReference().child("RunningHabit").child(current_user_id);
        }
    }
}
