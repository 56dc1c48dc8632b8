/*
 * Entry screen that only inflates the main-entry layout, holding no state and wiring no listeners.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obrevo.guest.R;

public class MainEntryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_entry);
    }
}
