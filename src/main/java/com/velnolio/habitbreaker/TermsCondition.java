/*
 * Displays the terms-and-conditions screen from its bound layout, with a light status bar and a
 * back button that triggers normal back navigation; it loads no data and keeps no state beyond the
 * binding.
 */
package com.velnolio.habitbreaker;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velnolio.habitbreaker.databinding.ActivityTermsConditionBinding;

public class TermsCondition extends AppCompatActivity{

    private ActivityTermsConditionBinding termsConditionBinding;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        termsConditionBinding = ActivityTermsConditionBinding.inflate(getLayoutInflater());
        setContentView(termsConditionBinding.getRoot());
        termsConditionBinding.back.setOnClickListener(v-> onBackPressed());

    }
}
