/*
 * Starts the group chat screen through ChatScreenActivity.startAt, forwarding all five arguments
 * unchanged.
 */
package com.garmevo.im.chat.activity;

import android.content.Context;

public class GroupChatActivity extends ChatScreenActivity {
    public static void start(Context context, String chatId, String name, String avatar, String fp, long localSendTime) {
        startAt(context, GroupChatActivity.class, chatId, name, avatar, fp, localSendTime);
    }
}
