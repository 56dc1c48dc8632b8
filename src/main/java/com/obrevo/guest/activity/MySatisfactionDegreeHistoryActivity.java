/*
 * Only inflates the history layout on creation. It extends AppCompatActivity directly instead of
 * BaseActivity, and binds no views or data.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obrevo.guest.R;

/**
 * 工人历史满意度及历史标签
 */

public class MySatisfactionDegreeHistoryActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_satisfaction_degree_history);
    }
}
