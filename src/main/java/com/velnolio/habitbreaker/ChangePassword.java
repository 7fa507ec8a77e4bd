/*
 * Changes the signed-in user's email-and-password login. It first checks that all three fields are
 * filled and that the new and confirmation entries match. It then reauthenticates with the account
 * email and old password, sets the new password, and moves to the Setting screen. A progress
 * dialog covers the two network steps and is dismissed on each outcome, with a toast giving the
 * result.
 */
package com.velnolio.habitbreaker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.velnolio.habitbreaker.databinding.ActivityChangePasswordBinding;

public class ChangePassword extends AppCompatActivity {
    private ProgressDialog progressDialog;
    private FirebaseAuth mAuth;
    /**
     * Captured once in onCreate; the click handler reads its email and calls reauthenticate and
     * updatePassword on it.
     */
    private FirebaseUser user;
    private ActivityChangePasswordBinding passwordBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        passwordBinding=ActivityChangePasswordBinding.inflate(getLayoutInflater());
        setContentView(passwordBinding.getRoot());

        passwordBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });

        mAuth = FirebaseAuth.getInstance();
        user = FirebaseAuth.getInstance().getCurrentUser();


        passwordBinding.btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAuth.getCurrentUser().getUid();
                String email = user.getEmail();

                String oldPassS = passwordBinding.oldPass.getText().toString();
                String newPassS = passwordBinding.newPass.getText().toString();
                String ConPassS = passwordBinding.confirmPass.getText().toString();

                // Checks run in field order and stop at the first failure, and each later branch
                // clears the errors of the fields before it. So after the old password is filled
                // and the new one is left empty, only the new-password error shows.
                if (oldPassS.isEmpty()) {
                    passwordBinding.OldPassLayout.setError("*empty password");
                    passwordBinding.OldPassLayout.requestFocus();
                } else if (newPassS.isEmpty()) {
                    passwordBinding.OldPassLayout.setErrorEnabled(false);
                    passwordBinding.NewPassLayout.setError("*empty password");
                    passwordBinding.NewPassLayout.requestFocus();
                } else if (ConPassS.isEmpty()) {
                    passwordBinding.OldPassLayout.setErrorEnabled(false);
                    passwordBinding.NewPassLayout.setErrorEnabled(false);
                    passwordBinding.ConPassLayout.setError("*empty password");
                    passwordBinding.ConPassLayout.requestFocus();
                } else if (!newPassS.equals(ConPassS)) {
                    passwordBinding.OldPassLayout.setErrorEnabled(false);
                    passwordBinding.NewPassLayout.setErrorEnabled(false);
                    passwordBinding.ConPassLayout.setError("*Password must be same");
                    passwordBinding.ConPassLayout.requestFocus();
                }
                else {
                    if (!oldPassS.isEmpty() || !newPassS.isEmpty() || !ConPassS.isEmpty()) {
                        // All three errors are cleared before the network steps so no earlier
                        // message stays on screen behind the dialog.
                        passwordBinding.OldPassLayout.setErrorEnabled(false);
                        passwordBinding.NewPassLayout.setErrorEnabled(false);
                        passwordBinding.ConPassLayout.setErrorEnabled(false);
                        progressDialog = new ProgressDialog(ChangePassword.this);
                        progressDialog.show();
                        // Tapping outside does not close the dialog; each of the three completion
                        // paths below dismisses it.
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setMessage("Changing Password");
                        // Firebase accepts a password change only after a recent sign-in, so the
                        // old password is checked by reauthenticating with it first. A wrong old
                        // password, or any other reauthentication failure, ends in the
                        // "Authentication Failed" branch.
                        AuthCredential credential = EmailAuthProvider.getCredential(email, oldPassS);
                        user.reauthenticate(credential)
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        if (task.isSuccessful()) {
                                            // Runs only after reauthentication succeeds. It can
                                            // still fail, for instance if Firebase rejects the new
                                            // password as too weak, which shows the generic
                                            // message.
                                            user.updatePassword(newPassS).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(@NonNull Task<Void> task) {
                                                    if (!task.isSuccessful()) {
                                                        progressDialog.dismiss();
                                                        Toast.makeText(ChangePassword.this, "Something went wrong. Please try again later", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        progressDialog.dismiss();
                                                        Toast.makeText(ChangePassword.this, "Password Successfully Changed", Toast.LENGTH_SHORT).show();
                                                        // Opening Setting and finishing this screen means
                                                        // back does not return to the filled form.
                                                        startActivity(new Intent(ChangePassword.this, Setting.class));
                                                        finish();
                                                    }
                                                }
                                            });
                                        } else {
                                            progressDialog.dismiss();
                                            Toast.makeText(ChangePassword.this, "Authentication Failed", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                }
            }
        });
    }
}
