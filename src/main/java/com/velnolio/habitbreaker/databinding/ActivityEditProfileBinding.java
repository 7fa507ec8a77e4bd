/*
 * Gives typed access to the views of the activity_edit_profile layout: text fields and their input
 * layouts, two dropdowns, a checkbox, images and a save button. inflate builds the tree from that
 * layout and passes the root to bind. bind resolves 18 child views by id in a fixed order. It
 * constructs the binding only if all 18 are found; otherwise it throws with the resource name of
 * the first missing one. Apart from these view references, no state is kept.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velnolio.habitbreaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

import soup.neumorphism.NeumorphButton;

/**
 * Only bind can create an instance because the constructor is private, so no public field is ever
 * null.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView changeImage;

  @NonNull
  public final CheckBox detailCheckBox;

  @NonNull
  public final MaterialAutoCompleteTextView dobDropdown;

  @NonNull
  public final TextInputLayout editTextBiolLayout;

  @NonNull
  public final TextInputLayout editTextEmailLayoutE;

  @NonNull
  public final TextInputLayout editTextNameLayoutE;

  @NonNull
  public final CircleImageView editUserImage;

  /**
   * The TextInputEditText fields and the TextInputLayout fields are separate views, each found by
   * its own id. Code that reads or sets text uses these fields, not the layout fields.
   */
  @NonNull
  public final TextInputEditText etBio;

  @NonNull
  public final TextInputEditText etEmailE;

  @NonNull
  public final TextInputEditText etNameE;

  @NonNull
  public final MaterialAutoCompleteTextView genderDropdown;

  @NonNull
  public final TextView joinedDate;

  @NonNull
  public final RelativeLayout profileLayout;

  @NonNull
  public final NeumorphButton saveChange;

  @NonNull
  public final TextInputLayout textInputDob;

  @NonNull
  public final TextInputLayout textInputGender;

  @NonNull
  public final TextView tvMyProfile;

  /**
   * This takes 19 parameters in the exact order used by the call in bind. Several share a type
   * (TextInputLayout, TextInputEditText), so a reordering error would compile but bind the wrong
   * view to a field.
   */
  private ActivityEditProfileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView changeImage, @NonNull CheckBox detailCheckBox,
      @NonNull MaterialAutoCompleteTextView dobDropdown, @NonNull TextInputLayout editTextBiolLayout,
      @NonNull TextInputLayout editTextEmailLayoutE, @NonNull TextInputLayout editTextNameLayoutE,
      @NonNull CircleImageView editUserImage, @NonNull TextInputEditText etBio,
      @NonNull TextInputEditText etEmailE, @NonNull TextInputEditText etNameE,
      @NonNull MaterialAutoCompleteTextView genderDropdown, @NonNull TextView joinedDate,
      @NonNull RelativeLayout profileLayout, @NonNull NeumorphButton saveChange,
      @NonNull TextInputLayout textInputDob, @NonNull TextInputLayout textInputGender,
      @NonNull TextView tvMyProfile) {
    this.rootView = rootView;
    this.back = back;
    this.changeImage = changeImage;
    this.detailCheckBox = detailCheckBox;
    this.dobDropdown = dobDropdown;
    this.editTextBiolLayout = editTextBiolLayout;
    this.editTextEmailLayoutE = editTextEmailLayoutE;
    this.editTextNameLayoutE = editTextNameLayoutE;
    this.editUserImage = editUserImage;
    this.etBio = etBio;
    this.etEmailE = etEmailE;
    this.etNameE = etNameE;
    this.genderDropdown = genderDropdown;
    this.joinedDate = joinedDate;
    this.profileLayout = profileLayout;
    this.saveChange = saveChange;
    this.textInputDob = textInputDob;
    this.textInputGender = textInputGender;
    this.tvMyProfile = tvMyProfile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false so the call returns the layout's root rather than parent. The root
    // then gets parent's layout params and is added by hand below.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    // parent must not be null when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a failure here leaves the root already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup leaves through this label to the throw below; the only successful exit
    // is the return at the end of the block.
    missingId: {
      id = R.id.back;
      // Lookups stop at the first null, so only the first missing view in this order is reported.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.change_image;
      ImageView changeImage = ViewBindings.findChildViewById(rootView, id);
      if (changeImage == null) {
        break missingId;
      }

      // The resource id detail_checkBox and the field detailCheckBox differ in form. Usages in the
      // layout must be found by the R.id name.
      id = R.id.detail_checkBox;
      CheckBox detailCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (detailCheckBox == null) {
        break missingId;
      }

      id = R.id.dobDropdown;
      MaterialAutoCompleteTextView dobDropdown = ViewBindings.findChildViewById(rootView, id);
      if (dobDropdown == null) {
        break missingId;
      }

      id = R.id.editTextBiolLayout;
      TextInputLayout editTextBiolLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextBiolLayout == null) {
        break missingId;
      }

      id = R.id.editTextEmailLayoutE;
      TextInputLayout editTextEmailLayoutE = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmailLayoutE == null) {
        break missingId;
      }

      id = R.id.editTextNameLayoutE;
      TextInputLayout editTextNameLayoutE = ViewBindings.findChildViewById(rootView, id);
      if (editTextNameLayoutE == null) {
        break missingId;
      }

      id = R.id.edit_user_image;
      CircleImageView editUserImage = ViewBindings.findChildViewById(rootView, id);
      if (editUserImage == null) {
        break missingId;
      }

      id = R.id.et_bio;
      TextInputEditText etBio = ViewBindings.findChildViewById(rootView, id);
      if (etBio == null) {
        break missingId;
      }

      id = R.id.et_emailE;
      TextInputEditText etEmailE = ViewBindings.findChildViewById(rootView, id);
      if (etEmailE == null) {
        break missingId;
      }

      id = R.id.et_nameE;
      TextInputEditText etNameE = ViewBindings.findChildViewById(rootView, id);
      if (etNameE == null) {
        break missingId;
      }

      id = R.id.genderDropdown;
      MaterialAutoCompleteTextView genderDropdown = ViewBindings.findChildViewById(rootView, id);
      if (genderDropdown == null) {
        break missingId;
      }

      id = R.id.joined_date;
      TextView joinedDate = ViewBindings.findChildViewById(rootView, id);
      if (joinedDate == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      RelativeLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.save_change;
      // The result is cast to NeumorphButton where it is assigned. If the layout puts a view of
      // another class under this id, it throws ClassCastException instead of falling through to
      // the missing-view path.
      NeumorphButton saveChange = ViewBindings.findChildViewById(rootView, id);
      if (saveChange == null) {
        break missingId;
      }

      id = R.id.text_input_dob;
      TextInputLayout textInputDob = ViewBindings.findChildViewById(rootView, id);
      if (textInputDob == null) {
        break missingId;
      }

      id = R.id.text_input_gender;
      TextInputLayout textInputGender = ViewBindings.findChildViewById(rootView, id);
      if (textInputGender == null) {
        break missingId;
      }

      id = R.id.tv_my_profile;
      TextView tvMyProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvMyProfile == null) {
        break missingId;
      }

      // Reached only when all 18 views were found. Only here is the root cast to RelativeLayout.
      return new ActivityEditProfileBinding((RelativeLayout) rootView, back, changeImage,
          detailCheckBox, dobDropdown, editTextBiolLayout, editTextEmailLayoutE, editTextNameLayoutE,
          editUserImage, etBio, etEmailE, etNameE, genderDropdown, joinedDate, profileLayout,
          saveChange, textInputDob, textInputGender, tvMyProfile);
    }
    // For example, if et_bio is the first absent view, id still holds R.id.et_bio and the message
    // ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
