/*
 * Shared launcher for the chat screens. Whichever subclass is passed as the screen receives the
 * same five extras, including the fp string and the localSendTime long.
 */
package com.garmevo.im.chat.activity;

import android.content.Context;
import android.content.Intent;

import com.garmevo.base.activity.SimpleScreenActivity;

public abstract class ChatScreenActivity extends SimpleScreenActivity {
    /**
     * Package-private, so only classes in this package can start a chat through it.
     */
    static void startAt(Context context, Class<? extends ChatScreenActivity> screen, String chatId, String name,
                        String avatar, String fp, long localSendTime) {
        context.startActivity(new Intent(context, screen)
                .putExtra("chatId", chatId)
                .putExtra("name", name)
                .putExtra("avatar", avatar)
                .putExtra("fp", fp)
                .putExtra("localSendTime", localSendTime));
    }
}
