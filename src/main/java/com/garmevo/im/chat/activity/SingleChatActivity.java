/*
 * Starts the one-to-one chat screen through ChatScreenActivity.startAt, forwarding its five
 * arguments as extras.
 */
package com.garmevo.im.chat.activity;

import android.content.Context;

public class SingleChatActivity extends ChatScreenActivity {
    public static void start(Context context, String chatId, String name, String avatar, String fp, long localSendTime) {
        startAt(context, SingleChatActivity.class, chatId, name, avatar, fp, localSendTime);
    }
}
