/*
 * Hosts the text history search. start() packs five extras, and onCreate unpacks them into a
 * TextMsgHistoryFragment placed directly in the window's content view.
 */
package com.garmevo.im.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.garmevo.im.chat.fragment.TextMsgHistoryFragment;

public class ChatHistoryActivity extends FragmentActivity {

    public static void start(Context context, String chatId, String avatar, boolean isGroup, boolean isContactDisabled,
                             boolean isCloseSearchUser) {
        context.startActivity(new Intent(context, ChatHistoryActivity.class)
                .putExtra("chatId", chatId)
                .putExtra("avatar", avatar)
                .putExtra("isGroup", isGroup)
                .putExtra("isContactDisabled", isContactDisabled)
                .putExtra("isCloseSearchUser", isCloseSearchUser));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // a first create avoids two stacked copies.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, TextMsgHistoryFragment.newInstance(intent.getStringExtra("chatId"),
                            intent.getStringExtra("avatar"), intent.getBooleanExtra("isGroup", false),
                            intent.getBooleanExtra("isContactDisabled", false), false,
                            intent.getBooleanExtra("isCloseSearchUser", false)))
                    .commit();
        }
    }
}
