/*
 * Shows the shared "Suggestion" records from Firebase Realtime Database in a vertical list and
 * narrows them as the user types in the search field. onCreate wires the list, adapter and search
 * watcher, then calls viewSuggestion, which every later edit of the field calls again. Each call
 * swaps in a new database listener whose callback rebuilds sList in place and refreshes the
 * adapter that shares it. The static helpers convert between a minute-precision date text and
 * epoch milliseconds.
 */
package com.velnolio.habitbreaker;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velnolio.habitbreaker.adapter.SuggestAdapter;
import com.velnolio.habitbreaker.databinding.ActivitySuggestionBinding;
import com.velnolio.habitbreaker.model.KeyboardUtils;
import com.velnolio.habitbreaker.model.SuggestInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Suggestion extends AppCompatActivity{
    private ActivitySuggestionBinding suggestionBinding;
    private FirebaseAuth firebaseAuth;
    private String current_user_id = " ";
    private DatabaseReference SuggestRef;
    /**
     * Callbacks clear and refill this instance in place rather than replacing it, which keeps the
     * list handed to the adapter current.
     */
    private ArrayList<SuggestInfo> sList;
    private SuggestAdapter sAdapter;
    /**
     * The one database listener currently attached, kept so the next viewSuggestion call and
     * onDestroy can detach it.
     */
    private ValueEventListener suggestListener;
    /**
     * Non-null once the keyboard toggle listener is registered, which stops later viewSuggestion
     * calls from registering it again.
     */
    private KeyboardUtils.SoftKeyboardToggleListener keyboardListener;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        suggestionBinding = ActivitySuggestionBinding.inflate(getLayoutInflater());
        setContentView(suggestionBinding.getRoot());

        suggestionBinding.back.setOnClickListener(v-> onBackPressed());
        firebaseAuth = FirebaseAuth.getInstance();
        // With no signed-in user the uid keeps its initial value.
        if(firebaseAuth.getCurrentUser() != null){
            current_user_id = firebaseAuth.getCurrentUser().getUid();
        }
        // A top-level node, not scoped to current_user_id.
        SuggestRef = FirebaseDatabase.getInstance().getReference("Suggestion");
        suggestionBinding.suggestionRv.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        suggestionBinding.suggestionRv.setLayoutManager(layoutManager);
        sList = new ArrayList<>();
        sAdapter = new SuggestAdapter(Suggestion.this,sList);
        suggestionBinding.suggestionRv.setAdapter(sAdapter);
        // A single space means "no search filter"
        viewSuggestion(" ");

        suggestionBinding.searchField.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so each keystroke reattaches the listener and the list is
                // refiltered from a fresh snapshot; clearing the field falls back to the
                // single-space term, which lists everything.
                if(suggestionBinding.searchField.getText().length() > 0){
                    String searchText = suggestionBinding.searchField.getText().toString();
                    viewSuggestion(searchText);
                }else{
                    viewSuggestion(" ");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Each call replaces the previous call's listener on the title-ordered query with a fresh one,
     * and `search` is captured as it was at that call.
     */
    private void viewSuggestion(String search) {
        // Detaching first keeps only one listener alive; otherwise listeners holding older search
        // terms would keep refilling the same list.
        if (suggestListener != null) {
            SuggestRef.orderByChild("suggestTitle").removeEventListener(suggestListener);
        }
        SuggestRef.orderByChild("suggestTitle").addValueEventListener(suggestListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing up front makes each snapshot rebuild the list from scratch instead of
                // appending duplicates.
                sList.clear();
                sAdapter.notifyDataSetChanged();
                if(snapshot.exists()){
                    suggestionBinding.progressBar.setVisibility(View.GONE);
                    // Exact match on the single space, so a user who types just one space also
                    // sees the full list.
                    if(search.equals(" ")){
                        for(DataSnapshot suggestionSnapshot : snapshot.getChildren()){
                            SuggestInfo sInfo = suggestionSnapshot.getValue(SuggestInfo.class);
                            sInfo.setKey(suggestionSnapshot.getKey());
                            sList.add(sInfo);
                        }
                        sAdapter.notifyDataSetChanged();
                    }else{
                        for (DataSnapshot suggestionSnapshot : snapshot.getChildren()){
                            // Case-sensitive substring test on the title: with search "Sleep", a
                            // title "Sleep early" matches but "sleep early" does not.
                            if(suggestionSnapshot.child("suggestTitle").getValue(String.class).contains(search)){
                                SuggestInfo sInfo = suggestionSnapshot.getValue(SuggestInfo.class);
                                sInfo.setKey(suggestionSnapshot.getKey());
                                // Hands the search term to the adapter along with each matching
                                // item.
                                sInfo.setSearchSuggest(search);
                                sList.add(sInfo);
                            }
                        }
                        sAdapter.notifyDataSetChanged();
                    }
                    // Checked after filtering, so a search with no hits shows the empty view even
                    // when the node has data.
                    if(sList.isEmpty()){
                        suggestionBinding.emptySuggestion.setVisibility(View.VISIBLE);
                    }else{
                        suggestionBinding.emptySuggestion.setVisibility(View.GONE);
                    }
                }else{
                    suggestionBinding.emptySuggestion.setVisibility(View.VISIBLE);
                    suggestionBinding.progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(Suggestion.this,error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
        // Reassigned on every call; each assignment replaces the previous click listener, so only
        // one is active.
        suggestionBinding.moreQuestion.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                startActivity(new Intent(Suggestion.this,FeedbackActivity.class));
            }
        });
        // The keyboard listener is added on the first call only.
        if (keyboardListener != null) {
            return;
        }
        // Shows the search field's cursor only while the soft keyboard is visible.
        KeyboardUtils.addKeyboardToggleListener(this, keyboardListener = new KeyboardUtils.SoftKeyboardToggleListener(){
            @Override
            public void onToggleSoftKeyboard(boolean isVisible){
                if(isVisible){
                    suggestionBinding.searchField.setCursorVisible(true);
                }else{
                    suggestionBinding.searchField.setCursorVisible(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // suggestListener is always set by the viewSuggestion call in onCreate, so this detaches
        // whichever listener the latest search attached.
        SuggestRef.orderByChild("suggestTitle").removeEventListener(suggestListener);
    }
    /**
     * Formats now and parses it back with the same pattern, so the result is cut to the minute:
     * 10:42:37.512 becomes 10:42:00.000.
     */
    private static long currentDate(){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy hh:mm a");
        String currentDate = sdf.format(calendar.getTime());
        return getDateInMillis(currentDate);
    }
    /**
     * Parses with the default locale, hh being the 12-hour hour paired with the AM/PM marker; on a
     * ParseException it returns 0.
     */
    public static long getDateInMillis(String srcDate){
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy hh:mm a");
        long dateInMillis =0;
        try{
            Date date = sdf.parse(srcDate);
            if(date !=null){
                dateInMillis = date.getTime();
            }
        }catch(ParseException e){
            e.printStackTrace();
        }
        return dateInMillis;
    }
    /**
     * Long.parseLong throws NumberFormatException unless the text is a decimal number; dateFormat
     * uses Android DateFormat pattern letters.
     */
    public static String convertDate(String dateInMilliseconds, String dateFormat){
        return DateFormat.format(dateFormat, Long.parseLong(dateInMilliseconds)).toString();
    }
}
