/*
 * Builds a multiple-choice list whose rows line up one to one with the users list. For a group,
 * the list is filled asynchronously from the message database. For a one-to-one chat, it is filled
 * at once from the current user and the contact store. After loading, previously stored uids are
 * checked again. confirm turns the checked positions back into SelectedUser objects, stores them,
 * posts their count and closes the screen.
 */
package com.garmevo.im.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garmevo.im.chat.R;
import com.garmevo.imsdk.contact.db.ContactDaoManager;
import com.garmevo.imsdk.contact.model.ContactEntity;
import com.garmevo.imsdk.db.greendao.GroupEntity;
import com.garmevo.imsdk.db.greendao.GroupMemberEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.ErrorHelper;
import unnamed.GroupEntityCallback;
import unnamed.LiveDataBus;
import unnamed.MessageDatabase;
import unnamed.SelectedUserManager;
import unnamed.ToastUtil;
import unnamed.UserManager;

/**
 * The sender picker of the history search: the chat's members (a group's members, or the user and
 * the friend), with SelectedUserManager's uids checked. Confirming hands the checked ones back
 * through SelectedUserManager and the "chatHisTextSelectUser" event.
 */
public class ChatHisSelectUserActivity extends Activity {
    /**
     * This runs parallel to the adapter: index i here is row i of the list, so add() must always
     * append to both.
     */
    private final List<SelectedUserManager.SelectedUser> users = new ArrayList<>();
    private ArrayAdapter<String> names;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_his_select_user);
        listView = findViewById(R.id.select_user_lv);
        // The built-in multiple-choice row layout draws a check mark for each position.
        names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        listView.setAdapter(names);
        findViewById(R.id.select_user_confirm_tv).setOnClickListener(v -> confirm());

        String chatId = getIntent().getStringExtra("chatId");
        // isGroup defaults to false, so an intent without it is treated as a one-to-one chat.
        if (getIntent().getBooleanExtra("isGroup", false)) {
            MessageDatabase.getInstance().fetchGroup(chatId, new GroupEntityCallback() {
                @Override
                public void onSuccess(GroupEntity result) {
                    // showMembers clears before filling, so a repeated callback replaces rows
                    // instead of duplicating them.
                    showMembers(result.getGroupMemberList());
                }

                @Override
                public void onFail(int code, String message) {
                    ToastUtil.show(ErrorHelper.getInstance().getMessage(code, message));
                }
            });
        } else {
            UserManager.UserInfo me = UserManager.getInstance().getUserInfo();
            // The friend may be missing from the contact store; the row then uses the chat id as
            // its name and has no avatar.
            ContactEntity friend = ContactDaoManager.getInstance().getFriend(me.getUserUID(), chatId);
            add(me.getUserUID(), me.getNickname(), me.getAvatar());
            add(chatId, friend == null ? chatId : friend.getNickNameOrRemark(), friend == null ? null : friend.getAvatar());
            // The one-to-one list always has exactly two rows: the current user first, then the
            // friend.
            checkChosen();
        }
    }

    private void showMembers(List<GroupMemberEntity> members) {
        // Both lists are cleared together so positions stay aligned.
        users.clear();
        names.clear();
        if (members != null) {
            for (GroupMemberEntity member : members) {
                add(member.getUid(), member.getNickname(), member.getAvatar());
            }
        }
        checkChosen();
    }

    private void add(String uid, String name, String avatar) {
        users.add(new SelectedUserManager.SelectedUser(uid, avatar));
        names.add(name);
    }

    private void checkChosen() {
        Set<String> chosen = SelectedUserManager.getInstance().getSelectedUids();
        for (int i = 0; i < users.size(); i++) {
            // Rows whose uid is not in the stored set are explicitly unchecked, so the list
            // mirrors the set exactly. For example, with stored {u2} and rows u1, u2, u1 ends up
            // off and u2 on.
            listView.setItemChecked(i, chosen.contains(users.get(i).getUid()));
        }
    }

    private void confirm() {
        List<SelectedUserManager.SelectedUser> chosen = new ArrayList<>();
        // get(i) returns false for any position that was never checked, so untouched rows are
        // skipped.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < users.size(); i++) {
            if (checked.get(i)) {
                chosen.add(users.get(i));
            }
        }
        // An empty selection is still stored and posted, with 0 as the count.
        SelectedUserManager.getInstance().setSelectedUsers(chosen);
        LiveDataBus.getInstance().with("chatHisTextSelectUser").post(chosen.size());
        finish();
    }
}
