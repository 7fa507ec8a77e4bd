/*
 * Lets the signed-in user edit the profile record at UsersData/<uid> and replace its picture.
 * onCreate reads the record once into the string fields and the form, and wires the gender list,
 * the birth-date picker and the save button; the save writes only the edited keys back with
 * updateChildren. Choosing a picture runs a chain of activity results: the gallery result starts a
 * square crop, and the crop result shows a preview and calls SaveToFirebase. SaveToFirebase
 * uploads the compressed image and then writes its download URL into userPhoto. Both save and back
 * return to MainActivity with the extra "to" set to "profile".
 */
package com.velnolio.habitbreaker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.anggastudio.spinnerpickerdialog.SpinnerPickerDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.UploadTask;
import com.velnolio.habitbreaker.databinding.ActivityEditProfileBinding;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class EditProfile extends AppCompatActivity {

    private ActivityEditProfileBinding editProfileBinding;
    /**
     * Parts of the chosen or stored birth date, with MONTH zero-based as in Calendar (January is
     * 0). Both the picker callback and getSettledCalendar write them.
     */
    private int DAY;
    private int MONTH;
    private int YEAR;
    private Uri contentURI;
    private FirebaseAuth firebaseAuth;
    /**
     * Values loaded from the profile record, where a single space marks a value that is not set;
     * the load and getSettledCalendar skip that marker. current_user_id keeps its single-space
     * default when nobody is signed in.
     */
    private String current_user_id = " ", name, email, joined, bio ,dob,gender,isHide, photo;
    private StorageReference storageReference;
    private StorageTask storageTask;
    private String imageURL;
    private ProgressDialog progressDialog;
    private DatabaseReference userRef;
    /**
     * Request code for the gallery result, told apart from the crop library's own request code in
     * onActivityResult.
     */
    private static final int PICK_FROM_GALLERY = 1;
    /**
     * Uri of the cropped image; SaveToFirebase needs it set and otherwise only shows a prompt.
     */
    private Uri resultUri;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two steps share this callback: a gallery pick starts the crop screen at a 1:1 aspect
        // ratio, and the crop's result comes back here under the crop library's request code.
        if (requestCode == PICK_FROM_GALLERY && resultCode == RESULT_OK) {
            if (data.getData() != null) {

                contentURI = data.getData();
                CropImage.activity(contentURI).setAspectRatio(1, 1).start(this);
            }
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // A successful crop shows the local file at once and starts the upload, so the image
            // view changes before the storage write finishes.
            if (resultCode == RESULT_OK) {
                resultUri = result.getUri();
                Glide.with(getApplicationContext()).load(resultUri).centerInside().into(editProfileBinding.editUserImage);
                SaveToFirebase();

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        editProfileBinding = ActivityEditProfileBinding.inflate(getLayoutInflater());
        setContentView(editProfileBinding.getRoot());
        // The back arrow goes through onBackPressed, so it also reopens MainActivity with the
        // profile extra rather than only closing this screen.
        editProfileBinding.back.setOnClickListener(view -> onBackPressed());

        firebaseAuth = FirebaseAuth.getInstance();
        if (firebaseAuth.getCurrentUser() != null) {
            current_user_id = firebaseAuth.getCurrentUser().getUid();
        }
        progressDialog= new ProgressDialog(this);

        // Both paths are built from the user id, so with no signed-in user they point at the child
        // named by the single-space default.
        userRef = FirebaseDatabase.getInstance().getReference("UsersData").child(current_user_id);
        storageReference = FirebaseStorage.getInstance().getReference().child("UserProfile").child(current_user_id);

        // The record is read once, so later writes to it, such as the userPhoto write from
        // SaveToFirebase, do not refill the fields over unsaved edits.
        userRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Each of these eight children must exist: getValue returns null for a missing
                // child, and the toString call would then throw.
                if (snapshot.exists()) {
                    name = snapshot.child("userName").getValue().toString();
                    email = snapshot.child("userEmail").getValue().toString();
                    joined = snapshot.child("userMembershipTime").getValue().toString();
                    photo = snapshot.child("userPhoto").getValue().toString();
                    bio = snapshot.child("userBio").getValue().toString();
                    dob = snapshot.child("userDOB").getValue().toString();
                    isHide = snapshot.child("isHide").getValue().toString();
                    gender = snapshot.child("userGender").getValue().toString();

                    editProfileBinding.etNameE.setText(name);
                    editProfileBinding.etEmailE.setText(email);
                    // Email is shown but locked, and the save map never includes userEmail, so the
                    // stored email is left as it is.
                    editProfileBinding.etEmailE.setEnabled(false);
                    if (!photo.equals(" ")) {

                        Glide.with(getApplicationContext()).load(photo)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .centerInside()
                                .placeholder(R.drawable.face)
                                .into(editProfileBinding.editUserImage);
                    }

                    if (!bio.equals(" ")) {
                        editProfileBinding.etBio.setText(bio);
                    }


                    // Any stored value other than exactly "No" checks the box, while the save
                    // writes back only "Yes" or "No".
                    if (!isHide.equals("No")) {
                        editProfileBinding.detailCheckBox.setChecked(true);
                    }else {
                        editProfileBinding.detailCheckBox.setChecked(false);
                    }
                    if (!dob.equals(" ")){
                        editProfileBinding.dobDropdown.setText(dob);
                    }

                    // userMembershipTime is stored as epoch milliseconds in text; convertDate
                    // parses it with Long.parseLong and prints the day, the full month name and
                    // the year.
                    editProfileBinding.joinedDate.setText(convertDate(joined, "dd MMMM yyyy"));
                    // The gender list is attached inside this callback, after the record arrives,
                    // so the dropdown has no choices until the read returns.
                    String[] genders = {"Male", "Female", "Others"};
                    AutoCompleteTextView genderDD = findViewById(R.id.genderDropdown);
                    ArrayAdapter<String> adapterGD = new ArrayAdapter<>(EditProfile.this, R.layout.support_simple_spinner_dropdown_item, genders);
                    genderDD.setAdapter(adapterGD);
                    if (!gender.equals(" ")){
                        // Passing false sets the text without filtering the adapter, so the full
                        // list of three still opens.
                        editProfileBinding.genderDropdown.setText(gender,false);
                    }
                    genderDD.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The gender field changes only through a pick from this list. The
                            // save writes whatever it holds, which is the loaded value if nothing
                            // was picked.
                            gender = adapterGD.getItem(i);
                        }
                    });
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Opens any app that returns an image for ACTION_GET_CONTENT; the reply arrives in
        // onActivityResult under PICK_FROM_GALLERY.
        editProfileBinding.changeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentGallery = new Intent();
                intentGallery.setType("image/*");
                intentGallery.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intentGallery, PICK_FROM_GALLERY);
            }
        });

        AutoCompleteTextView dobDD = findViewById(R.id.dobDropdown);
        // dob is still null here because the single read above completes later. That read's
        // handler sets the stored date when there is one.
        dobDD.setText(dob,true);
        dobDD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding zero years leaves this at the present moment. The picker uses it as its
                // latest allowed date, so no future birth date can be picked.
                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.add(Calendar.YEAR, 0);
                // The picker opens on the stored birth date if dob holds one, else on today.
                Calendar calendarS = getSettledCalendar();
                SpinnerPickerDialog spinnerPickerDialog = new SpinnerPickerDialog();

                spinnerPickerDialog.setContext(EditProfile.this);
                spinnerPickerDialog.setCalendar(calendarS);
                spinnerPickerDialog.setMaxCalendar(calendarEnd);
                spinnerPickerDialog.setAllColor(ContextCompat.getColor(EditProfile.this, R.color.colorPrimary));
                spinnerPickerDialog.setmTextColor(Color.BLACK);
                spinnerPickerDialog.setArrowButton(true);

                // The callback hands over month, day and year in that order, with month
                // zero-based. The chain below turns the index into the English month name, so
                // index 11 becomes "December".
                spinnerPickerDialog.setOnDateSetListener((month, day, year) -> {

                    DAY = day;
                    MONTH = month;
                    YEAR = year;
                    String month_name = "";
                    if (month == 0) {
                        month_name = "January";
                    } else if (month == 1) {
                        month_name = "February";
                    } else if (month == 2) {
                        month_name = "March";
                    } else if (month == 3) {
                        month_name = "April";
                    } else if (month == 4) {
                        month_name = "May";
                    } else if (month == 5) {
                        month_name = "June";
                    } else if (month == 6) {
                        month_name = "July";
                    } else if (month == 7) {
                        month_name = "August";
                    } else if (month == 8) {
                        month_name = "September";
                    } else if (month == 9) {
                        month_name = "October";
                    } else if (month == 10) {
                        month_name = "November";
                    } else if (month == 11) {
                        month_name = "December";
                    }
                    // dob is stored as the day, the month name and the year joined by single
                    // spaces, the layout getSettledCalendar splits to reopen the picker on the
                    // same date. The day has no leading zero, so a pick of day 5 puts "5" first.
                    dob = (day + " " + month_name + " " + year);
                    dobDD.setText(day + " " + month_name + " " + year);
                    spinnerPickerDialog.dismiss();
                });
                spinnerPickerDialog.setOnCancelListener(spinnerPickerDialog::dismiss);
                // Dismissal clears focus from the date field, whose click opens the picker.
                spinnerPickerDialog.setOnDismissListener(() -> {
                    editProfileBinding.dobDropdown.clearFocus();
                });
                spinnerPickerDialog.show(getSupportFragmentManager(), "");
            }
        });

        editProfileBinding.saveChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = editProfileBinding.etNameE.getText().toString();
                String bio = editProfileBinding.etBio.getText().toString();

                // An empty name stops the save, marks the field with an error and moves focus to
                // it, and nothing is written.
                if(name.isEmpty()){
                    if (name.isEmpty()) {
                        editProfileBinding.editTextNameLayoutE.setError("*Name required");
                        editProfileBinding.etNameE.requestFocus();
                    }else {
                        editProfileBinding.editTextNameLayoutE.setErrorEnabled(false);
                    }
                }
                else {

                    // The checkbox state becomes the same "Yes"/"No" text the load reads back.
                    if(editProfileBinding.detailCheckBox.isChecked()){
                        isHide = "Yes";
                    }else {
                        isHide = "No";
                    }

                    // updateChildren changes only these five keys, so userEmail, userPhoto and
                    // userMembershipTime stay as stored. dob and gender come from the fields as
                    // loaded or picked, and may still hold the single-space marker.
                    Map<String, Object> update = new HashMap<>();
                    update.put("userName", name);
                    update.put("isHide", isHide);
                    update.put("userGender", gender);
                    update.put("userDOB", dob);
                    update.put("userBio", bio);

                    // The write is not awaited: the toast and the return to MainActivity happen
                    // straight away, whatever its outcome.
                    userRef.updateChildren(update);

                    Toast.makeText(EditProfile.this, "Saved", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(EditProfile.this, MainActivity.class);
                    intent.putExtra("to", "profile");
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Formats the present moment to minute precision and parses it back, which gives the current
     * time in epoch milliseconds with seconds and milliseconds dropped; 14:37:52.5 comes back as
     * 14:37:00.0 on the same day.
     */
    private static long currentDate(){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy hh:mm a");
        String allTime = sdf.format(calendar.getTime());
        return getDateInMillis(allTime, "dd-MMMM-yyyy hh:mm a");
    }

    /**
     * Parses srcDate with the given pattern in the default locale and returns epoch milliseconds,
     * or 0 when the text does not match the pattern.
     */
    public static long getDateInMillis(String srcDate, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);

        try {
            Date date = sdf.parse(srcDate);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * date must be decimal epoch milliseconds; other text makes Long.parseLong throw
     * NumberFormatException.
     */
    public static String convertDate(String date, String dateFormat) {
        return DateFormat.format(dateFormat, Long.parseLong(date)).toString();
    }
    /**
     * Turns dob back into a Calendar for the picker by splitting on single spaces: part 0 is the
     * day, part 1 the English month name and part 2 the year.
     */
    private Calendar getSettledCalendar() {

        Calendar settledCalendar = null;
        if (dob != null && !dob.equals(" ")) {
            String[] dobParts = dob.split(" ");
            if (dobParts.length > 0) {
                DAY = Integer.parseInt(dobParts[0]);
                YEAR = Integer.parseInt(dobParts[2]);
                // Month names map to Calendar's zero-based months, so "June" gives 5. A name that
                // matches none of them keeps MONTH at its previous value.
                if (dobParts[1].equals("January")) {
                    MONTH = 0;
                } else if (dobParts[1].equals("February")) {
                    MONTH = 1;
                } else if (dobParts[1].equals("March")) {
                    MONTH = 2;
                } else if (dobParts[1].equals("April")) {
                    MONTH = 3;
                } else if (dobParts[1].equals("May")) {
                    MONTH = 4;
                } else if (dobParts[1].equals("June")) {
                    MONTH = 5;
                } else if (dobParts[1].equals("July")) {
                    MONTH = 6;
                } else if (dobParts[1].equals("August")) {
                    MONTH = 7;
                } else if (dobParts[1].equals("September")) {
                    MONTH = 8;
                } else if (dobParts[1].equals("October")) {
                    MONTH = 9;
                } else if (dobParts[1].equals("November")) {
                    MONTH = 10;
                } else if (dobParts[1].equals("December")) {
                    MONTH = 11;
                }
                settledCalendar = Calendar.getInstance();
                // set changes only the year, month and day, so the hour and minutes of the present
                // moment remain.
                settledCalendar.set(YEAR, MONTH, DAY);
            }
        } else {
            // Without a stored date, the picker starts on today's date.
            Calendar today = Calendar.getInstance();
            settledCalendar = Calendar.getInstance();
            settledCalendar.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                    today.get(Calendar.DAY_OF_MONTH));
        }
        return settledCalendar;
    }

    /**
     * Compresses the cropped image and uploads it, then stores its download URL in userPhoto.
     */
    public void SaveToFirebase() {

        // The dialog is shown before the work starts and can't be cancelled by an outside tap.
        // Each outcome of the upload chain below dismisses it.
        if (resultUri != null) {
            progressDialog.setMessage("Updating Profile Pic");
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);

            // The object name is fixed per user, so each upload replaces the previous picture at
            // UserProfile/<uid>/ProfilePic.
            final StorageReference fileRef = storageReference.child("ProfilePic");

            Bitmap bitmap = null;
            try
            {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),resultUri);
            }
            catch (IOException e) {
                e.printStackTrace();
            }

            ByteArrayOutputStream
                    byteArrayOutputStream
                    = new ByteArrayOutputStream();

            // JPEG quality 10 on the 0 to 100 scale of Bitmap.compress keeps the upload small at
            // the cost of image detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 10 , byteArrayOutputStream);

            byte[] bytes = byteArrayOutputStream.toByteArray();

            // Two stages run in turn: the byte upload, then a request for the file's download URL.
            // The URL is written to userPhoto only after both succeed, and a failure at either
            // stage shows its message.
            storageTask = fileRef.putBytes(bytes)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            Task<Uri> uriTask = taskSnapshot.getStorage().getDownloadUrl();
                            uriTask.addOnSuccessListener(downloadUri -> {
                                imageURL = downloadUri.toString();
                                userRef.child("userPhoto").setValue(imageURL);
                                Toast.makeText(getApplicationContext(), "Uploaded Successfully!", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }).addOnFailureListener(e -> {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            });
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });
        } else {
            // Reached when no crop has produced a Uri yet.
            Toast.makeText(getApplicationContext(), "Select Image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts MainActivity with the profile extra and closes this screen, instead of the default
     * return to the previous screen, so unsaved edits are dropped.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(EditProfile.this, MainActivity.class);
        intent.putExtra("to", "profile");
        startActivity(intent);
        finish();
    }
}
