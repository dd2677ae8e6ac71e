/*
 * Opens the group notice list for a chat, passing the caller's group role as an int extra
 * alongside the chat id.
 */
package com.garmevo.im.chat.activity;

import android.content.Context;
import android.content.Intent;

import com.garmevo.base.activity.SimpleScreenActivity;

public class GroupNoticeListActivity extends SimpleScreenActivity {
    public static void start(Context context, String chatId, int groupRole) {
        context.startActivity(new Intent(context, GroupNoticeListActivity.class)
                .putExtra("chatId", chatId)
                .putExtra("groupRole", groupRole));
    }
}
