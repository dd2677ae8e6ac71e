/*
 * Opens a group's robot list; the chat id is its only extra, listed as text by the base screen.
 */
package com.garmevo.im.chat.activity;

import android.content.Context;
import android.content.Intent;

import com.garmevo.base.activity.SimpleScreenActivity;

public class GroupRobotListActivity extends SimpleScreenActivity {
    public static void start(Context context, String chatId) {
        context.startActivity(new Intent(context, GroupRobotListActivity.class).putExtra("chatId", chatId));
    }
}
