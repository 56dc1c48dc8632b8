/*
 * Sets the activity_star_selection layout and nothing more; the screen has no behavior of its own
 * in code.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obrevo.guest.R;

public class StarSelectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_selection);
    }
}
