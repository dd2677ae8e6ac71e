/*
 * Opens the complaint screen for a target. Its id and a type string become extras, which the base
 * screen lists as text.
 */
package com.garmevo.base.activity.complain;

import android.content.Context;
import android.content.Intent;

import com.garmevo.base.activity.SimpleScreenActivity;

public class ComplainActivity extends SimpleScreenActivity {
    public static void start(Context context, String targetId, String type) {
        context.startActivity(new Intent(context, ComplainActivity.class)
                .putExtra("targetId", targetId)
                .putExtra("type", type));
    }
}
