/*
 * Hosts the app's main screen: a fragment container switched by a bottom navigation bar, and a
 * menu button that opens a bottom sheet of further actions. onCreate wires the navigation listener
 * first and then selects the starting item, which makes that listener commit the first fragment.
 * The sheet is built fresh on each menu tap, and each of its entries dismisses it before acting.
 */
package com.velnolio.habitbreaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.velnolio.habitbreaker.databinding.BottomSheetLayoutBinding;
import com.velnolio.habitbreaker.fragment.HomeFragment;
import com.velnolio.habitbreaker.fragment.MessageFragment;
import com.velnolio.habitbreaker.fragment.NotesFragment;
import com.velnolio.habitbreaker.fragment.ProfileFragment;
import com.velnolio.habitbreaker.fragment.TaskFragment;

/**
 * The launcher: Home first, the bottom navigation switches the five fragments, and the menu
 * button opens the bottom sheet. The extra "to" = "profile" opens Profile.
 */
public class MainActivity extends AppCompatActivity {

    private BottomNavigationView bottomNavigation;
    private ImageView menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag asks for dark status bar icons over a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_main);

        bottomNavigation = findViewById(R.id.bottom_navigation);
        menu = findViewById(R.id.menu);

        // Every selection builds a new fragment instance and replace drops the previous one, so
        // fragments keep no state across tab switches. Any id not matched, nav_home included,
        // yields HomeFragment.
        bottomNavigation.setOnItemSelectedListener(item -> {
            Fragment fragment;
            if (item.getItemId() == R.id.nav_tasks) {
                fragment = new TaskFragment();
            } else if (item.getItemId() == R.id.nav_notes) {
                fragment = new NotesFragment();
            } else if (item.getItemId() == R.id.nav_messages) {
                fragment = new MessageFragment();
            } else if (item.getItemId() == R.id.nav_profile) {
                fragment = new ProfileFragment();
            } else {
                fragment = new HomeFragment();
            }
            // commit() is asynchronous, so the fragment appears only once the main looper runs the
            // transaction.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
            return true;
        });

        // setSelectedItemId fires the listener above, so this must come after
        // setOnItemSelectedListener or no fragment would be shown. Any value other than "profile",
        // or no extra at all, opens Home.
        if ("profile".equals(getIntent().getStringExtra("to"))) {
            bottomNavigation.setSelectedItemId(R.id.nav_profile);
        } else {
            bottomNavigation.setSelectedItemId(R.id.nav_home);
        }

        menu.setOnClickListener(v -> showMenu());
    }

    private void showMenu() {
        // A new dialog and binding are created per tap, so the listeners below each capture only
        // this dialog.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MainActivity.this);
        BottomSheetLayoutBinding sheetBinding = BottomSheetLayoutBinding.inflate(getLayoutInflater());
        bottomSheetDialog.setContentView(sheetBinding.getRoot());

        sheetBinding.close.setOnClickListener(v -> bottomSheetDialog.dismiss());
        sheetBinding.cvSuggestion.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            startActivity(new Intent(MainActivity.this, Suggestion.class));
        });
        sheetBinding.cvFeedback.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            startActivity(new Intent(MainActivity.this, FeedbackActivity.class));
        });
        sheetBinding.cvSetting.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            startActivity(new Intent(MainActivity.this, Setting.class));
        });
        // Signing out and closing every activity of the task ends the app.
        sheetBinding.cvLogout.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            FirebaseAuth.getInstance().signOut();
            finishAffinity();
        });

        bottomSheetDialog.show();
    }
}
