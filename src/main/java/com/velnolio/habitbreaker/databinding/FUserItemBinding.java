/*
 * Binds the f_user_item layout, whose RelativeLayout root contains a MaterialCardView, a
 * CircleImageView, a LinearLayout and a TextView. inflate creates the tree and hands the root to
 * bind, which resolves the children and returns a binding whose final fields point into that tree.
 * Unlike the looked-up children, the relativeLayout field is the root itself, so it can never be
 * reported missing.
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

public final class FUserItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView activeCard;

  @NonNull
  public final CircleImageView activeUserImage;

  @NonNull
  public final LinearLayout layer;

  /**
   * Always the same object as rootView; it is exposed as a public field as well as through
   * getRoot.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView userName;

  private FUserItemBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView activeCard, @NonNull CircleImageView activeUserImage,
      @NonNull LinearLayout layer, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView userName) {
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
  public static FUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the result is detached and lacks layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the call returns the item root and not parent.
    View root = inflater.inflate(R.layout.f_user_item, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FUserItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Four children are looked up; the first one missing decides the reported id.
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

      // No lookup is made for this view: the root is cast directly, so this step cannot break out,
      // and a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root appears twice, once as rootView and once as relativeLayout.
      return new FUserItemBinding((RelativeLayout) rootView, activeCard, activeUserImage, layer,
          relativeLayout, userName);
    }
    // id still holds the last lookup that failed, for example user_name when only the text view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
