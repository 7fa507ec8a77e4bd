/*
 * Gives typed access to the views of the activity_active_friend layout, whose root is a
 * SwipeRefreshLayout. Inflating creates the layout and passes the root to bind. bind resolves each
 * required child by id in a fixed order and builds the holder from the views it found. If any
 * child is absent, bind throws a NullPointerException whose message names the first missing
 * resource.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ActivityActiveFriendBinding implements ViewBinding {
  /**
   * The inflated root; swipeRefresh refers to this same object.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ExpandableSearchBar SearchBar;

  @NonNull
  public final RecyclerView activeRecycler;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Not found by id: bind assigns the root view itself to this field.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvActiveUser;

  private ActivityActiveFriendBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ExpandableSearchBar SearchBar, @NonNull RecyclerView activeRecycler,
      @NonNull ImageView back, @NonNull TextView empty, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvActiveUser) {
    this.rootView = rootView;
    this.SearchBar = SearchBar;
    this.activeRecycler = activeRecycler;
    this.back = back;
    this.empty = empty;
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
    this.tvActiveUser = tvActiveUser;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActiveFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActiveFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand only when asked. A true attachToParent
    // with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_active_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActiveFriendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so leaving this block early keeps the id of the view that was
    // not found, and the lines after the block turn it into the error.
    missingId: {
      id = R.id.SearchBar;
      ExpandableSearchBar SearchBar = ViewBindings.findChildViewById(rootView, id);
      if (SearchBar == null) {
        break missingId;
      }

      id = R.id.active_recycler;
      RecyclerView activeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (activeRecycler == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast rather than searched for; any other root type throws ClassCastException.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tv_active_user;
      TextView tvActiveUser = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveUser == null) {
        break missingId;
      }

      return new ActivityActiveFriendBinding((SwipeRefreshLayout) rootView, SearchBar,
          activeRecycler, back, empty, progressBar, swipeRefresh, tvActiveUser);
    }
    // Looks up the resource name of the missing id so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
