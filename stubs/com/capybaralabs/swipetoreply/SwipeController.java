// Stand-in for com.capybaralabs.swipetoreply (no registry here serves it): an ItemTouchHelper
// callback; swiping a row sideways calls onSwipePerformed with its position, and the row is bound
// again so it stays in place.
package com.capybaralabs.swipetoreply;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeController extends ItemTouchHelper.Callback {
    private final ISwipeControllerActions swipeControllerActions;
    private RecyclerView recyclerView;

    public SwipeController(Context context, ISwipeControllerActions swipeControllerActions) {
        this.swipeControllerActions = swipeControllerActions;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        this.recyclerView = recyclerView;
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        recyclerView.getAdapter().notifyItemChanged(position);
        swipeControllerActions.onSwipePerformed(position);
    }
}
