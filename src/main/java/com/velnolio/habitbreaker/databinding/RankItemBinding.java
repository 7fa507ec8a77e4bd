/*
 * Binds the rank_item layout's root and six required children, including a CircleImageView from an
 * outside library, to final fields. bind resolves them by id in a fixed order and returns a new
 * instance only when all are found. Otherwise it throws a NullPointerException naming the first
 * missing id. The inflate overloads only build the tree, optionally attach it, and defer to bind.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnolio.habitbreaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RankItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * activeRank and meView are typed as plain View, so any view type with these ids satisfies the
   * lookup.
   */
  @NonNull
  public final View activeRank;

  @NonNull
  public final View meView;

  @NonNull
  public final CircleImageView rankImage;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSpendTime;

  private RankItemBinding(@NonNull RelativeLayout rootView, @NonNull View activeRank,
      @NonNull View meView, @NonNull CircleImageView rankImage, @NonNull TextView tvCount,
      @NonNull TextView tvName, @NonNull TextView tvSpendTime) {
    this.rootView = rootView;
    this.activeRank = activeRank;
    this.meView = meView;
    this.rankImage = rankImage;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.tvSpendTime = tvSpendTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place the root into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rank_item, parent, false);
    // Attachment is done by hand rather than through inflate, so the value passed to bind is
    // always the inflated root; a true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.active_rank;
      View activeRank = ViewBindings.findChildViewById(rootView, id);
      if (activeRank == null) {
        break missingId;
      }

      id = R.id.me_view;
      View meView = ViewBindings.findChildViewById(rootView, id);
      if (meView == null) {
        break missingId;
      }

      id = R.id.rank_image;
      // The generic lookup result is cast to CircleImageView on assignment, so a view with this id
      // of another type throws ClassCastException here rather than being reported as missing.
      CircleImageView rankImage = ViewBindings.findChildViewById(rootView, id);
      if (rankImage == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_spend_time;
      TextView tvSpendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSpendTime == null) {
        break missingId;
      }

      return new RankItemBinding((RelativeLayout) rootView, activeRank, meView, rankImage, tvCount,
          tvName, tvSpendTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
