/*
 * Opens the group management screen. It passes the chat id, the caller's group role as an int, and
 * nine boolean switches. Each value is stored under its parameter's name, so the key keeps the
 * msgNoPromt spelling.
 */
package com.garmevo.im.chat.activity;

import android.content.Context;
import android.content.Intent;

import com.garmevo.base.activity.SimpleScreenActivity;

public class GroupChatManageActivity extends SimpleScreenActivity {
    public static void start(Context context, String chatId, int groupRole, boolean msgNoPromt, boolean privateChat,
                             boolean needVerify, boolean netCall, boolean messageInform, boolean showHistory,
                             boolean showQrCode, boolean activeEnabled) {
        // Every flag is written even when false, so the screen gets explicit values instead of
        // relying on defaults.
        context.startActivity(new Intent(context, GroupChatManageActivity.class)
                .putExtra("chatId", chatId)
                .putExtra("groupRole", groupRole)
                .putExtra("msgNoPromt", msgNoPromt)
                .putExtra("privateChat", privateChat)
                .putExtra("needVerify", needVerify)
                .putExtra("netCall", netCall)
                .putExtra("messageInform", messageInform)
                .putExtra("showHistory", showHistory)
                .putExtra("showQrCode", showQrCode)
                .putExtra("activeEnabled", activeEnabled));
    }
}
