/*
 * Lists suggestions in a RecyclerView where at most one row is expanded: that row shows the full
 * suggestion and an up arrow, and the others show a preview of random length and a down arrow.
 * Tapping a row rotates its arrow, stores the new choice in mExpandedPosition, and redraws both
 * the previously open row and the tapped one. Binding then updates expandedPosition so the next
 * tap knows which row to refresh. Titles are cut to 58 characters unless a search term matches;
 * then the full title is shown with the match highlighted.
 */
package com.velnolio.habitbreaker.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.velnolio.habitbreaker.R;
import com.velnolio.habitbreaker.model.SuggestInfo;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class SuggestAdapter extends RecyclerView.Adapter<SuggestAdapter.ViewHolder> {
    private Context sContext;
    private ArrayList<SuggestInfo> sList;

    /**
     * expandedPosition is the row last bound expanded, back to -1 once that row binds collapsed.
     * mExpandedPosition is the row chosen to be expanded.
     */
    private int expandedPosition = -1;
    private int mExpandedPosition = -1;

    private float angle = 0;

    private String current_user_id = " ";
    private ProgressDialog progressDialog;

    public SuggestAdapter(Context sContext, ArrayList<SuggestInfo> sList) {
        this.sContext = sContext;
        this.sList = sList;
    }

    @NonNull
    @Override
    public SuggestAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(sContext);
        View view = inflater.inflate(R.layout.suggestion_item, parent, false);
        SuggestAdapter.ViewHolder holder = new SuggestAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final SuggestAdapter.ViewHolder holder, final int position) {

        final SuggestInfo info = sList.get(position);
        final String key = info.getKey();
        // A row is expanded only when its position equals mExpandedPosition, so a single int keeps
        // at most one row open.
        final boolean isExpanded = position == mExpandedPosition;

        Random r = new Random();

        // Titles over 58 characters keep their first 58 plus a dot. The search block further down
        // may replace this text with the full title.
        if (info.getSuggestTitle().length() > 58) {
            holder.suggestTitle.setText(info.getSuggestTitle().substring(0, 58) + ".");
        } else {
            holder.suggestTitle.setText(info.getSuggestTitle());
        }
        holder.foldArrow.setBackgroundResource(isExpanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
        holder.itemView.setActivated(isExpanded);


        // Binding the open row records it in expandedPosition, and binding that same row collapsed
        // clears the record back to -1.
        if (isExpanded){
            expandedPosition = position;
            holder.suggestion.setText(info.getSuggestion());
        }else {
            if (expandedPosition == position) expandedPosition = -1;
            // nextInt(51) gives 0 to 50, so the preview limit is 100 to 150 and is redrawn on each
            // bind. With a limit of 120, a 200-character suggestion shows 117 characters plus
            // "...".
            int limit = 100 + r.nextInt(51);
            if (info.getSuggestion().length() > limit) {
                holder.suggestion.setText(info.getSuggestion().substring(0, (limit - 3)) + "...");
            } else {
                holder.suggestion.setText(info.getSuggestion());
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the arrow 180 degrees about its centre over 700 ms at a steady rate.
                // fillAfter keeps the arrow turned once the animation ends.
                RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                rotate.setDuration(700);
                rotate.setFillAfter(true);
                rotate.setInterpolator(new LinearInterpolator());

                holder.foldArrow.startAnimation(rotate);

                // Toggle this item and refresh the previously expanded one
                mExpandedPosition = isExpanded ? -1 : position;
                // isExpanded is the value captured at bind time, so tapping the open row closes it
                // and tapping any other row opens it. expandedPosition still names the old open
                // row, so it is rebound collapsed. When the tapped row was the open one, both
                // calls hit the same position.
                notifyItemChanged(expandedPosition);
                notifyItemChanged(position);

            }
        });

        // A non-null term other than a single space swaps the shortened title for the full one,
        // with the first case-insensitive match bold blue at 20 sp. With the title "Walk daily"
        // and the term "DAILY", the span covers indexes 5 to 10. No match, or an empty term, shows
        // the full title without a highlight.
        if (info.getSearchSuggest() != null && !info.getSearchSuggest().equals(" ")){
            if (info.getSearchSuggest() != null && !info.getSearchSuggest().isEmpty()) {
                int startIndex = info.getSuggestTitle().toLowerCase(Locale.US).indexOf(info.getSearchSuggest().toLowerCase(Locale.US));
                int endIndex = startIndex + info.getSearchSuggest().length();
                if (startIndex != -1) {
                    Spannable spannable = new SpannableString(info.getSuggestTitle());
                    ColorStateList color = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                    TextAppearanceSpan colorSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, color, null);
                    spannable.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.suggestTitle.setText(spannable);
                    holder.suggestTitle.setTextSize(20);
                } else {
                    holder.suggestTitle.setText(info.getSuggestTitle());
                }
            }else {
                holder.suggestTitle.setText(info.getSuggestTitle());
            }
        }

    }


    @Override
    public int getItemCount() {
        return sList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView suggestion,suggestTitle;
        public FirebaseAuth mfirebaseAuth;
        public ImageView foldArrow;
        public DatabaseReference SuggestRef;

        /**
         * Writes the signed-in uid into the adapter's current_user_id when there is a user.
         * SuggestRef points at the Suggestion node, which does not depend on that uid.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mfirebaseAuth = FirebaseAuth.getInstance();
            if (mfirebaseAuth.getCurrentUser() != null){
                current_user_id = mfirebaseAuth.getCurrentUser().getUid();
            }

            suggestion = itemView.findViewById(R.id.tv_suggestion);
            suggestTitle = itemView.findViewById(R.id.tv_suggest_title);
            foldArrow = itemView.findViewById(R.id.fold_arrow);
            SuggestRef = FirebaseDatabase.getInstance().getReference().child("Suggestion");

        }
    }

    /**
     * The position doubles as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position is its own view type, so a holder is only rebound to the position it was
     * created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
