/*
 * Shows the worker list full-screen inside a container view built in code.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.obrevo.guest.fragment.WorkersFragment;

/**
 * 全部师傅: hosts the worker list of the repair workspace (WorkersFragment) on its own screen.
 */
public class AllWorkersActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The transaction below adds the fragment by container id, and a view made in code has no
        // id until one is set.
        container.setId(View.generateViewId());
        setContentView(container);
        // After recreation the restored fragment is already in place, and adding it again would
        // show two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), new WorkersFragment())
                    .commit();
        }
    }
}
