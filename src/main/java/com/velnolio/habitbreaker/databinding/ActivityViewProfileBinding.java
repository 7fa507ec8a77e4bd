/*
 * Binds the profile-view screen's eighteen child views to typed public fields, including text
 * fields, three neumorphic buttons and several container layouts. inflate turns
 * R.layout.activity_view_profile into a view tree and passes it to bind. bind finds each child by
 * id in a fixed order and builds the object only when none is missing. A missing child stops the
 * process with a NullPointerException naming that view, so code holding an instance can use any
 * field without null checks. getRoot returns the RelativeLayout at the top of the tree.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnolio.habitbreaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

import soup.neumorphism.NeumorphButton;

/**
 * @noinspection ALL
 */
public final class ActivityViewProfileBinding implements ViewBinding {
  /**
   * The layout's top-level view; profileLayout is a separate RelativeLayout found inside it by its
   * own id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * isHide and isHideLayout are distinct ids bound to distinct LinearLayouts, and both are
   * required.
   */
  @NonNull
  public final LinearLayout isHide;

  @NonNull
  public final LinearLayout isHideLayout;

  @NonNull
  public final RelativeLayout profileLayout;

  /**
   * tvFollower and viewFollower are looked up under different ids, tv_follower and view_follower,
   * so each needs its own entry in the layout.
   */
  @NonNull
  public final TextView tvFollower;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView viewBio;

  @NonNull
  public final NeumorphButton viewBlockMessage;

  @NonNull
  public final TextView viewDob;

  @NonNull
  public final NeumorphButton viewFollow;

  @NonNull
  public final TextView viewFollower;

  @NonNull
  public final TextView viewGender;

  @NonNull
  public final TextView viewJoinedDate;

  @NonNull
  public final LinearLayout viewNameLayout;

  @NonNull
  public final NeumorphButton viewSendMessage;

  @NonNull
  public final TextView viewUserEmail;

  /**
   * Typed as CircleImageView, so the view found under view_user_image must be that class or a
   * subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView viewUserImage;

  @NonNull
  public final TextView viewUserName;

  /**
   * Private, so instances come only from bind after every argument has passed its null check. The
   * parameter order here must match the argument order in the constructor call at the end of bind.
   */
  private ActivityViewProfileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout isHide, @NonNull LinearLayout isHideLayout,
      @NonNull RelativeLayout profileLayout, @NonNull TextView tvFollower, @NonNull TextView tvJoin,
      @NonNull TextView viewBio, @NonNull NeumorphButton viewBlockMessage,
      @NonNull TextView viewDob, @NonNull NeumorphButton viewFollow, @NonNull TextView viewFollower,
      @NonNull TextView viewGender, @NonNull TextView viewJoinedDate,
      @NonNull LinearLayout viewNameLayout, @NonNull NeumorphButton viewSendMessage,
      @NonNull TextView viewUserEmail, @NonNull CircleImageView viewUserImage,
      @NonNull TextView viewUserName) {
    this.rootView = rootView;
    this.back = back;
    this.isHide = isHide;
    this.isHideLayout = isHideLayout;
    this.profileLayout = profileLayout;
    this.tvFollower = tvFollower;
    this.tvJoin = tvJoin;
    this.viewBio = viewBio;
    this.viewBlockMessage = viewBlockMessage;
    this.viewDob = viewDob;
    this.viewFollow = viewFollow;
    this.viewFollower = viewFollower;
    this.viewGender = viewGender;
    this.viewJoinedDate = viewJoinedDate;
    this.viewNameLayout = viewNameLayout;
    this.viewSendMessage = viewSendMessage;
    this.viewUserEmail = viewUserEmail;
    this.viewUserImage = viewUserImage;
    this.viewUserName = viewUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, which leaves the root without
    // layout params derived from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root, which bind then casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.activity_view_profile, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error below.
    int id;
    // Lookups run in the fixed order written here, and the first one that returns null ends the
    // block, so the reported id is the earliest missing one in this sequence. For example, if both
    // view_dob and view_user_name are absent, the error names view_dob because it is checked
    // first.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.isHide;
      LinearLayout isHide = ViewBindings.findChildViewById(rootView, id);
      if (isHide == null) {
        break missingId;
      }

      id = R.id.isHideLayout;
      LinearLayout isHideLayout = ViewBindings.findChildViewById(rootView, id);
      if (isHideLayout == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      RelativeLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.tv_follower;
      TextView tvFollower = ViewBindings.findChildViewById(rootView, id);
      if (tvFollower == null) {
        break missingId;
      }

      id = R.id.tv_join;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.view_bio;
      TextView viewBio = ViewBindings.findChildViewById(rootView, id);
      if (viewBio == null) {
        break missingId;
      }

      id = R.id.view_block_message;
      NeumorphButton viewBlockMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewBlockMessage == null) {
        break missingId;
      }

      id = R.id.view_dob;
      TextView viewDob = ViewBindings.findChildViewById(rootView, id);
      if (viewDob == null) {
        break missingId;
      }

      id = R.id.view_follow;
      NeumorphButton viewFollow = ViewBindings.findChildViewById(rootView, id);
      if (viewFollow == null) {
        break missingId;
      }

      id = R.id.view_follower;
      TextView viewFollower = ViewBindings.findChildViewById(rootView, id);
      if (viewFollower == null) {
        break missingId;
      }

      id = R.id.view_gender;
      TextView viewGender = ViewBindings.findChildViewById(rootView, id);
      if (viewGender == null) {
        break missingId;
      }

      id = R.id.view_joined_date;
      TextView viewJoinedDate = ViewBindings.findChildViewById(rootView, id);
      if (viewJoinedDate == null) {
        break missingId;
      }

      id = R.id.view_name_layout;
      LinearLayout viewNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewNameLayout == null) {
        break missingId;
      }

      id = R.id.view_send_message;
      NeumorphButton viewSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewSendMessage == null) {
        break missingId;
      }

      id = R.id.view_user_email;
      TextView viewUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (viewUserEmail == null) {
        break missingId;
      }

      id = R.id.view_user_image;
      CircleImageView viewUserImage = ViewBindings.findChildViewById(rootView, id);
      if (viewUserImage == null) {
        break missingId;
      }

      id = R.id.view_user_name;
      TextView viewUserName = ViewBindings.findChildViewById(rootView, id);
      if (viewUserName == null) {
        break missingId;
      }

      // The cast assumes the tree's root is a RelativeLayout; a different root type throws
      // ClassCastException even after every lookup has succeeded.
      return new ActivityViewProfileBinding((RelativeLayout) rootView, back, isHide, isHideLayout,
          profileLayout, tvFollower, tvJoin, viewBio, viewBlockMessage, viewDob, viewFollow,
          viewFollower, viewGender, viewJoinedDate, viewNameLayout, viewSendMessage, viewUserEmail,
          viewUserImage, viewUserName);
    }
    // Converts the failing id to its full resource name, such as
    // com.velnolio.habitbreaker:id/view_dob, so the message shows a name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
