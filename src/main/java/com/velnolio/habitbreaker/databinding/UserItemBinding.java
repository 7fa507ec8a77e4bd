/*
 * Provides typed references into the user_item layout: a card, a circular image, a linear layout,
 * a text view and the root itself. The inflate overloads create the layout and pass it to bind,
 * which also accepts an already inflated view. bind resolves the children by id and constructs the
 * holder only when all are present. If one is missing, it throws with that child's resource name.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.velnolio.habitbreaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class UserItemBinding implements ViewBinding {
  /**
   * Root of the item tree. The relativeLayout field refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView activeCard;

  @NonNull
  public final CircleImageView activeUserImage;

  @NonNull
  public final LinearLayout layer;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView userName;

  private UserItemBinding(@NonNull RelativeLayout rootView, @NonNull MaterialCardView activeCard,
      @NonNull CircleImageView activeUserImage, @NonNull LinearLayout layer,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView userName) {
    this.rootView = rootView;
    this.activeCard = activeCard;
    this.activeUserImage = activeUserImage;
    this.layer = layer;
    this.relativeLayout = relativeLayout;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view without a parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params for the root. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.active_card;
      MaterialCardView activeCard = ViewBindings.findChildViewById(rootView, id);
      if (activeCard == null) {
        break missingId;
      }

      id = R.id.activeUserImage;
      CircleImageView activeUserImage = ViewBindings.findChildViewById(rootView, id);
      if (activeUserImage == null) {
        break missingId;
      }

      id = R.id.layer;
      LinearLayout layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      // No lookup is needed, because this field is the root itself cast to RelativeLayout. A root
      // of another type throws ClassCastException here, before user_name is checked.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new UserItemBinding((RelativeLayout) rootView, activeCard, activeUserImage, layer,
          relativeLayout, userName);
    }
    // id holds the lookup that broke out. If layer were missing, the message would name layer and
    // user_name would never be checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
