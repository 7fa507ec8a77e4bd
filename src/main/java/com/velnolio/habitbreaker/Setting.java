/*
 * Settings screen whose two entries open ChangePassword and TermsCondition, with a back arrow that
 * acts like system back.
 */
package com.velnolio.habitbreaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Settings: entries that open ChangePassword and TermsCondition.
 */
public class Setting extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_setting);

        // onBackPressed finishes this activity, returning to whatever started it.
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        // Each tap starts a new instance, and nothing is passed along.
        findViewById(R.id.change_password).setOnClickListener(v -> startActivity(new Intent(Setting.this, ChangePassword.class)));
        findViewById(R.id.terms_condition).setOnClickListener(v -> startActivity(new Intent(Setting.this, TermsCondition.class)));
    }
}
