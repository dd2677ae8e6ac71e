/*
 * Base for screens that build their whole view in code: one TextView holds every intent extra as a
 * "key: value" line.
 */
package com.garmevo.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The smallest screen for a page that is only opened from here: its title comes from its
 * manifest label, and it shows the extras it was opened with, one per line.
 */
public abstract class SimpleScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        // getExtras() is null when the intent carried no extras; the screen then shows empty text.
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
