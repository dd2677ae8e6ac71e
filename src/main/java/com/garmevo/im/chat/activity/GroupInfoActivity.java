/*
 * Opens the group info screen with the chat id, name and avatar. The avatar's key here is
 * groupAvatar, unlike the avatar key QrCodeActivity uses.
 */
package com.garmevo.im.chat.activity;

import android.content.Context;
import android.content.Intent;

import com.garmevo.base.activity.SimpleScreenActivity;

public class GroupInfoActivity extends SimpleScreenActivity {
    public static void start(Context context, String chatId, String groupName, String groupAvatar) {
        context.startActivity(new Intent(context, GroupInfoActivity.class)
                .putExtra("chatId", chatId)
                .putExtra("groupName", groupName)
                .putExtra("groupAvatar", groupAvatar));
    }
}
