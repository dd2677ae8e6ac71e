/*
 * Opens the QR code screen for a chat. The chat id, group name and avatar become string extras,
 * which the base screen lists.
 */
package com.garmevo.base.activity;

import android.content.Context;
import android.content.Intent;

public class QrCodeActivity extends SimpleScreenActivity {
    public static void start(Context context, String chatId, String groupName, String avatar) {
        context.startActivity(new Intent(context, QrCodeActivity.class)
                .putExtra("chatId", chatId)
                .putExtra("groupName", groupName)
                .putExtra("avatar", avatar));
    }
}
