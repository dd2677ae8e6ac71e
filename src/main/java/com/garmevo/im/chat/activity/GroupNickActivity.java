/*
 * Opens the nickname screen for a chat with the current nick and an isGroupRemark boolean. All
 * three become extras that the base screen lists as text.
 */
package com.garmevo.im.chat.activity;

import android.content.Context;
import android.content.Intent;

import com.garmevo.base.activity.SimpleScreenActivity;

public class GroupNickActivity extends SimpleScreenActivity {
    public static void start(Context context, String chatId, String nick, boolean isGroupRemark) {
        context.startActivity(new Intent(context, GroupNickActivity.class)
                .putExtra("chatId", chatId)
                .putExtra("nick", nick)
                .putExtra("isGroupRemark", isGroupRemark));
    }
}
