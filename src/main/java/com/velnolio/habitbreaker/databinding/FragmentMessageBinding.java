/*
 * Binds the message screen layout, a SwipeRefreshLayout root holding a search bar, two buttons, a
 * list, a progress bar, empty-state views and a user header, to typed references. inflate builds
 * the tree from R.layout.fragment_message and passes it to bind. bind finds each child by ID in a
 * fixed order and throws for the first one missing. Otherwise it builds the binding through the
 * private constructor.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adrianotelesc.expandablesearchbar.ExpandableSearchBar;
import com.velnolio.habitbreaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

import soup.neumorphism.NeumorphButton;

/**
 * Each public field holds a non-null view once constructed, because only bind calls the
 * constructor and it checks every lookup first.
 */
public final class FragmentMessageBinding implements ViewBinding {
  /**
   * The same object is exposed twice: getRoot returns it and swipeRefresh holds it, because the
   * layout's root is itself the refresh container.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ExpandableSearchBar SearchBar;

  @NonNull
  public final NeumorphButton btnActive;

  @NonNull
  public final NeumorphButton btnRecentChat;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ImageView emptyMessage;

  @NonNull
  public final TextView noFriend;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final CircleImageView userImg;

  @NonNull
  public final LinearLayout userLayout;

  private FragmentMessageBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ExpandableSearchBar SearchBar, @NonNull NeumorphButton btnActive,
      @NonNull NeumorphButton btnRecentChat, @NonNull TextView empty,
      @NonNull ImageView emptyMessage, @NonNull TextView noFriend, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recycle, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvUserName, @NonNull CircleImageView userImg,
      @NonNull LinearLayout userLayout) {
    this.rootView = rootView;
    this.SearchBar = SearchBar;
    this.btnActive = btnActive;
    this.btnRecentChat = btnRecentChat;
    this.empty = empty;
    this.emptyMessage = emptyMessage;
    this.noFriend = noFriend;
    this.progressBar = progressBar;
    this.recycle = recycle;
    this.swipeRefresh = swipeRefresh;
    this.tvUserName = tvUserName;
    this.userImg = userImg;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order, and id is set before each one, so a failure leaves it
      // naming the first missing view. For example, if both empty and recycle are absent, only
      // empty is reported.
      id = R.id.SearchBar;
      ExpandableSearchBar SearchBar = ViewBindings.findChildViewById(rootView, id);
      if (SearchBar == null) {
        break missingId;
      }

      id = R.id.btn_active;
      NeumorphButton btnActive = ViewBindings.findChildViewById(rootView, id);
      if (btnActive == null) {
        break missingId;
      }

      id = R.id.btn_recent_chat;
      NeumorphButton btnRecentChat = ViewBindings.findChildViewById(rootView, id);
      if (btnRecentChat == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_message;
      ImageView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.no_friend;
      TextView noFriend = ViewBindings.findChildViewById(rootView, id);
      if (noFriend == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      // swipeRefresh is not searched for; the root view itself is used. Its ID is never checked,
      // so no missing-view error can come from it. A root of another type fails here with a
      // ClassCastException.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_img;
      CircleImageView userImg = ViewBindings.findChildViewById(rootView, id);
      if (userImg == null) {
        break missingId;
      }

      id = R.id.user_layout;
      LinearLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      // Reached only when all eleven searched views were found. The cast of the root repeats the
      // one above.
      return new FragmentMessageBinding((SwipeRefreshLayout) rootView, SearchBar, btnActive,
          btnRecentChat, empty, emptyMessage, noFriend, progressBar, recycle, swipeRefresh,
          tvUserName, userImg, userLayout);
    }
    // The stored id is turned into its resource name, such as one ending in id/empty, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
