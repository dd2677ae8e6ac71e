/*
 * Runs the settings screen for one group chat. initView reads chatId, name and avatar from the
 * launch Intent built by newIntent, then loadGroupData fetches the GroupEntity from
 * MessageDatabase, and refreshUi rebuilds the views from it while a separate HTTP request fills in
 * the robot count. The groupEntity field is shared state: the fetch callbacks, a database listener
 * and static helpers write it, and click handlers read it with defaults while it is null. The two
 * switches send changes to the server, and their listeners are detached around programmatic
 * updates so redrawing does not send requests.
 */
package com.garmevo.im.chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garmevo.base.activity.BaseActivity;
import com.garmevo.base.activity.QrCodeActivity;
import com.garmevo.base.activity.complain.ComplainActivity;
import com.garmevo.base.http.HttpData;
import com.garmevo.base.racing.models.BootInfo;
import com.garmevo.base.view.custom.CustomPopup;
import com.garmevo.base.view.custom.CustomRightBluePopup;
import com.garmevo.base.view.custom.button.SwitchButton;
import com.garmevo.im.chat.R;
import com.garmevo.im.chat.adapter.GroupSettingMemberAdapter;
import com.garmevo.im.chat.api.RobotCountApi;
import com.garmevo.im.chat.databinding.ActivityGroupChatSettingBinding;
import com.garmevo.imsdk.db.greendao.ConversationEntity;
import com.garmevo.imsdk.db.greendao.GroupEntity;

import java.util.ArrayList;

import unnamed.ConversationManager;
import unnamed.ConversationUtils;
import unnamed.DialogHelper;
import unnamed.ErrorHelper;
import unnamed.GroupEntityCallback;
import unnamed.GroupEntityListener;
import unnamed.HttpCallback;
import unnamed.HttpHelper;
import unnamed.ImageLoader;
import unnamed.LiveEventBus;
import unnamed.MessageDatabase;
import unnamed.NoticeFormatter;
import unnamed.RequestScope;
import unnamed.ResultCallback;
import unnamed.ToastUtil;
import unnamed.UserManager;
import unnamed.ActivityRouter;

public class GroupChatSettingActivity extends BaseActivity<ActivityGroupChatSettingBinding> {
    /**
     * Stays null until a fetch callback or the database listener delivers an entity; refreshUi and
     * every click handler branch on null.
     */
    public GroupEntity groupEntity;
    public String chatId;
    public String groupName;
    public String avatar;
    public GroupSettingMemberAdapter memberAdapter;
    /**
     * Set true only by DeleteHistoryCallback after a successful delete; finish reports it to the
     * caller as isClearHistory.
     */
    public boolean clearHistory;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy on the shared MessageDatabase instance, which this screen
        // used for fetches, remote updates and the group listener registered in initView.
        MessageDatabase.getInstance().release();
    }

    public static Intent newIntent(Context context, String chatId, String groupName, String avatar) {
        // The extra keys must match the ones initView reads; a missing extra leaves the matching
        // field null.
        Intent intent = new Intent(context, GroupChatSettingActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("avatar", avatar);
        return intent;
    }

    @Override
    public void initView() {
        // The name and avatar from the Intent are shown right away, so the header has content
        // before the group fetch returns.
        setTitle(getString(R.string.group_chat_manage_setting_title));
        chatId = getIntent().getStringExtra("chatId");
        groupName = getIntent().getStringExtra("groupName");
        avatar = getIntent().getStringExtra("avatar");
        mBinding.groupInfoLayout.groupSettingNameTv.setText(groupName);
        ImageLoader.get().load(avatar).setCircle(true).placeholder(R.mipmap.default_avatar).into(mBinding.groupInfoLayout.groupSettingAvatar);
        // Horizontal scrolling is turned off, so the member row shows only the avatars that fit
        // the width and cannot be swiped.
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };
        mBinding.groupInfoLayout.chatGroupInfoRv.setLayoutManager(linearLayoutManager);

        // 设置"删除聊天记录"的显示状态
        mBinding.groupDeleteHistoryTv.setVisibility("false".equals(UserManager.getInstance().getDeleteHistorySwitch()) ? View.GONE : View.VISIBLE);
        // The same rule runs again on every "updateChatUpFile" event, and the event payload is
        // ignored.
        LiveEventBus.getInstance().get("updateChatUpFile").observe(this, deleteHistory -> mBinding.groupDeleteHistoryTv.setVisibility("false".equals(UserManager.getInstance().getDeleteHistorySwitch()) ? View.GONE : View.VISIBLE));

        // Any "updateGroupNotice" event reloads the whole group, whatever Boolean it carries.
        LiveEventBus.getInstance().get("updateGroupNotice", Boolean.class).observe(this, clearMessage -> {
            loadGroupData();
        });
        loadGroupData();

        // The listener only replaces groupEntity and does not call refreshUi, so the views show
        // the new data only at the next refresh.
        MessageDatabase.getInstance().addGroupEntityListener(new GroupEntityListener() {
            @Override
            public void onEntity(GroupEntity result) {
                GroupChatSettingActivity.this.groupEntity = result;
            }
        });
    }

    /**
     * Rebuilds all group-dependent views from groupEntity. With null it only locks the name row
     * and hides the management controls.
     */
    public final void refreshUi() {
        if (this.groupEntity != null) {
            mBinding.groupInfoLayout.chatGroupCount.setText(getResources().getString(R.string.group_count, this.groupEntity.getMemberCount() + ""));

            // Listeners come off before setChecked, so restoring the stored state does not fire
            // setMsgTop or setMsgNoPromt and send a remote request.
            clearNoPromtListener();
            clearMsgTopListener();
            // set msg top
            mBinding.groupSettingUpSwitch.setChecked(this.groupEntity.getMsgTop());
            mBinding.groupChatManagerNoPromt.setChecked(this.groupEntity.getMsgNoPromt());
            // Listeners are reattached only after 500 ms, so any change events raised by the
            // setChecked calls above pass while no listener is attached.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupNoPromptSwitch();
                    setupMsgTopSwitch();
                }
            }, 500);
            // set group name
            mBinding.groupInfoLayout.groupSettingNameTv.setText(this.groupEntity.getGroupName());
            mBinding.groupNickName.setText(this.groupEntity.getNicknameInGroup());
            // set avatar
            ImageLoader.get().load(this.groupEntity.getGroupAvatar()).setCircle(true).placeholder(R.mipmap.default_avatar).into(mBinding.groupInfoLayout.groupSettingAvatar);

            // A missing notice object and a notice with empty content both show the
            // group_notice_null text.
            if (this.groupEntity.getGroupNotice() == null || TextUtils.isEmpty(this.groupEntity.getGroupNotice().getContent())) {
                mBinding.chatGroupNoticeLayout.groupNotice.setText(getString(R.string.group_notice_null));
            } else {
                mBinding.chatGroupNoticeLayout.groupNotice.setText(NoticeFormatter.format(this.groupEntity.getGroupNotice()));
            }
            // Role values 1 and 2 enable the name row, the arrow and the management entry. Any
            // other role, 0 included, gets none of them.
            mBinding.groupInfoLayout.chatManageRightArrow.setVisibility((this.groupEntity.getUserGroupRole() == 2 || this.groupEntity.getUserGroupRole() == 1) ? View.VISIBLE : View.GONE);
            mBinding.groupInfoLayout.groupNameLayout.setEnabled(this.groupEntity.getUserGroupRole() == 2 || this.groupEntity.getUserGroupRole() == 1);
            mBinding.groupChatManagerLayout.setVisibility(this.groupEntity.getUserGroupRole() == 2 || this.groupEntity.getUserGroupRole() == 1 ? View.VISIBLE : View.GONE);

            // 显示成员列表
            final boolean isMaster =
                    this.groupEntity.getUserGroupRole() == 1
                            || this.groupEntity.getUserGroupRole() == 2;

            // A null member list becomes an empty list, so the adapter never gets null. A new
            // adapter is built on every refresh.
            if (this.groupEntity.getGroupMemberList() == null) {
                memberAdapter = new GroupSettingMemberAdapter(new ArrayList<>(), isMaster);
            } else {
                memberAdapter =
                        new GroupSettingMemberAdapter(this.groupEntity.getGroupMemberList(), isMaster);
            }
            mBinding.groupInfoLayout.chatGroupInfoRv.setAdapter(memberAdapter);

            // true: only the owner and admins see the member count (also when no config is loaded)
            boolean onlyAdminViewCount = false;
            BootInfo boot = UserManager.getInstance().getBootInfo();
            // A missing boot config or config info counts the same as the restriction being on.
            if (boot == null || boot.getConfigInfo() == null || boot.getConfigInfo().getOnlyAllowAdminViewGroupPersonCount() == 1) {
                onlyAdminViewCount = true;
            }

            // Example with 25 members: when isShowMemberCount is "true`, everyone sees "(25)".
            // Otherwise, with the admin-only rule on, role 0 sees an empty string and roles 1 or 2
            // see the group_count text. With the rule off, everyone sees the group_count text.
            String count = "";
            //完全显示群成人数，忽略控制数量权限
            if ("true".equals(UserManager.getInstance().isShowMemberCount())) {

                count = "(" + groupEntity.getMemberCount() + ")";
            } else {
                if (onlyAdminViewCount) {
                    if (groupEntity.getUserGroupRole() == 2 || groupEntity.getUserGroupRole() == 1) {
                        count = getResources().getString(R.string.group_count, groupEntity.getMemberCount() + "");
                    }
                } else {
                    count = getResources().getString(R.string.group_count, groupEntity.getMemberCount() + "");
                }
            }
            mBinding.groupInfoLayout.chatGroupCount.setText(count);

            // The listener is set again on each refresh because the adapter above is new. Both
            // handlers read the current groupEntity and chatId when clicked, not when the listener
            // is created.
            memberAdapter.setOnMemberActionListener(new GroupSettingMemberAdapter.OnMemberActionListener() {
                @Override
                public void onRemoveClick() {
                    // 移除群成员
                    Intent intent = ActivityRouter.createIntent("com.garmevo.imsdk.contact.activity.ContactRemoveActivity");
                    intent.putExtra("mChatId", chatId);
                    intent.putExtra("isGroupChat", true);
                    intent.putExtra("mGroupRole", groupEntity == null ? 0 : groupEntity.getUserGroupRole());
                    startActivity(intent);
                }

                @Override
                public void onAddClick() {
                    // Verification is needed only when the group requires it and the user's role
                    // is neither 1 nor 2. Example: role 0 in a verifying group gives true, and
                    // role 1 gives false.
                    final boolean needVerify = groupEntity != null && groupEntity.isNeedVerify() &&
                            (groupEntity.getUserGroupRole() != 2 &&
                                    groupEntity.getUserGroupRole() != 1);
                    // 添加成员
                    Intent intent = ActivityRouter.createIntent("com.garmevo.imsdk.contact.activity.ContactInviteNewActivity");
                    intent.putExtra("mChatId", chatId);
                    intent.putExtra("needVerify", needVerify);
                    intent.putExtra("isGroupAdd", true);
                    intent.putExtra("isGroupChat", true);
                    startActivity(intent);
                }
            });

            // The QR code row and its divider line are shown or hidden together.
            if (this.groupEntity.isShowQrCode()) {
                visible(mBinding.groupInfoQrCodeLayout);
                visible(mBinding.viewLine);
            } else {
                gone(mBinding.groupInfoQrCodeLayout);
                gone(mBinding.viewLine);
            }
        } else {
            // The switch listeners are not touched on this path, so whichever listeners are
            // attached stay attached.
            mBinding.groupInfoLayout.groupNameLayout.setEnabled(false);
            mBinding.groupChatManagerLayout.setVisibility(View.GONE);
            mBinding.groupInfoLayout.chatManageRightArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Cached and partial results go through the same path as a full result, so refreshUi can run
     * more than once per load. The failCode from onPartial is dropped.
     */
    public final void loadGroupData() {
        MessageDatabase.getInstance().fetchGroup(this.chatId, new GroupEntityCallback() {
            @Override
            public void onCache(GroupEntity result) {
                onSuccess(result);
            }

            @Override
            public void onPartial(GroupEntity result, int failCode) {
                onSuccess(result);
            }

            @Override
            public void onSuccess(GroupEntity result) {
                GroupChatSettingActivity.this.groupEntity = result;
                refreshUi();
            }

            @Override
            public void onFail(int code, String message) {
                // On failure the UI is redrawn from whatever groupEntity already holds, which may
                // be null, and then the error message is shown.
                refreshUi();
                ToastUtil.show(ErrorHelper.getInstance().getMessage(code, message));
            }
        });

        HttpHelper.request(this, new RobotCountApi().setGroupId(chatId), new HttpCallback<HttpData<String>>(new RequestScope<>()) {

            @SuppressLint("StringFormatInvalid")
            @Override
            public void onSucceed(HttpData<String> data) {
                // An empty body or a failed request leaves the robot count text as it was.
                if (!TextUtils.isEmpty(data.getData())) {
                    mBinding.robotNumTv.setText(getString(R.string.group_robot_num_template, TextUtils.isEmpty(data.getData()) ? "0" : data.getData()));
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    @Override
    public void onEvent() {
        // Click bindings are set once here. The switch listeners are attached here too and later
        // detached and reattached by refreshUi and by the revert paths.
        click(mIvLeftBack, this::onBackClick);
        click(mBinding.chatGroupNoticeLayout.chatGroupNoticeLayout, this::onNoticeClick);
        click(mBinding.groupInfoLayout.groupNameLayout, this::onGroupInfoClick);
        click(mBinding.groupInfoQrCodeLayout, this::onQrCodeClick);
        click(mBinding.groupInfoLayout.groupMemberLayout, this::onMemberLayoutClick);
        click(mBinding.groupSettingSearchHistory, this::onSearchHistoryClick);
        click(mBinding.groupChatManagerNickLayout, this::onNickClick);
        click(mBinding.groupChatManagerLayout, this::onManageClick);
        click(mBinding.groupDeleteHistoryTv, this::onDeleteHistoryClick);
        click(mBinding.groupComplaintTv, this::onComplainClick);
        click(mBinding.groupQuitTv, this::onQuitGroupClick);
        click(mBinding.groupRobotLayout, this::onRobotClick);

        setupMsgTopSwitch();
        setupNoPromptSwitch();
    }

    private void onQrCodeClick(View view) {
        QrCodeActivity.start(this, chatId, groupName, avatar);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onNoticeClick(View view) {
        GroupNoticeListActivity.start(this, chatId, groupEntity == null ? 0 : groupEntity.getUserGroupRole());
    }

    private void onGroupInfoClick(View view) {
        // Uses the fetched entity's avatar and name when loaded, and otherwise the values passed
        // in the Intent.
        String groupAvatar = avatar;
        String groupName = GroupChatSettingActivity.this.groupName;
        if (groupEntity != null) {
            groupAvatar = groupEntity.getGroupAvatar();
            groupName = groupEntity.getGroupName();
        }
        GroupInfoActivity.start(this, chatId, groupName, groupAvatar);
    }

    //查看群成员
    private void onMemberLayoutClick(View view) {
        // Nothing opens until the group has loaded.
        if (groupEntity == null) {
            return;
        }

        // ordinary members of a private-chat group may only open the list when member invite is open
        if ("true".equals(UserManager.getInstance().getOpenMemberInvite()) || !groupEntity.isPrivateChat() || groupEntity.getUserGroupRole() != 0) {
            Intent intent = ActivityRouter.createIntent("com.garmevo.imsdk.contact.activity.GroupContactActivity");
            intent.putExtra("mChatId", chatId);
            intent.putExtra("isHideContactDetail", false);
            intent.putExtra("isOpenActive", groupEntity.isActiveEnabled());
            startActivity(intent);
            return;
        }
    }

    private void onSearchHistoryClick(View view) {
        // Searching by user is closed by default when the group is not loaded.
        boolean closeSearchUser = groupEntity == null || groupEntity.getCloseSearchUser();
        ChatHistoryActivity.start(this, chatId, avatar, true, false, closeSearchUser);
    }

    //昵称
    private void onNickClick(View view) {
        String nick = groupEntity != null ? groupEntity.getNicknameInGroup() : "";
        GroupNickActivity.start(this, chatId, nick, false);
    }

    private void onManageClick(View v) {
        // With no entity loaded, every flag passed to the management screen defaults to false and
        // the role defaults to 0.
        boolean msgNoPromt = groupEntity != null ? groupEntity.isMsgNoPromt() : false;
        int role = groupEntity == null ? 0 : groupEntity.getUserGroupRole();
        boolean privateChat = groupEntity != null && groupEntity.isPrivateChat();
        boolean needVerify = groupEntity != null && groupEntity.isNeedVerify();
        boolean netCall = groupEntity != null && groupEntity.isNetCall();
        boolean messageInform = groupEntity != null && groupEntity.isMessageInform();
        boolean showHistory = groupEntity != null && groupEntity.getIsShowHistory();
        boolean showQrCode = groupEntity != null && groupEntity.isShowQrCode();
        GroupChatManageActivity.start(this, chatId, role, msgNoPromt, privateChat, needVerify, netCall,
                messageInform, showHistory, showQrCode, groupEntity != null && groupEntity.isActiveEnabled());
    }

    private void onDeleteHistoryClick(View view) {
        CustomPopup customPopup =
                new CustomPopup(
                        this,
                        getResources().getString(R.string.chat_manage_delete_history),
                        getResources().getString(R.string.chat_manage_delete_history_message));
        new DialogHelper.Builder(this).setCancelable(false).setDialog(customPopup).show();
        // The confirm action is attached after the dialog is shown; confirming starts
        // deleteHistory.
        customPopup.setOnConfirmClickListener(this::deleteHistory);
    }

    private void onComplainClick(View view) {
        ComplainActivity.start(this, chatId, "1");
    }

    private void onQuitGroupClick(View view) {
        // Only role 2 gets the master popup, which opens the member picker instead of quitting.
        // Every other role, and an unloaded group, gets the plain quit confirmation.
        if (this.groupEntity != null && this.groupEntity.getUserGroupRole() == 2) {
            showQuitMasterPopup();
        } else {
            showQuitMemberPopup();
        }
    }

    private void onRobotClick(View view) {
        GroupRobotListActivity.start(this, chatId);
    }

    private void deleteHistory() {
        // The result arrives in DeleteHistoryCallback, which closes the screen on success.
        MessageDatabase.getInstance().deleteHistory(this.chatId, 1, new DeleteHistoryCallback(this));
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("isClearHistory", clearHistory);
        setResult(RESULT_OK, data);
        super.finish();
    }

    // 退出群聊Popup
    public final void showQuitMemberPopup() {
        CustomPopup customPopup =
                new CustomPopup(
                        this,
                        getResources().getString(R.string.group_manager_quit_chat),
                        getResources().getString(R.string.group_setting_quit_pop_message_member));
        new DialogHelper.Builder(this).setCancelable(false).setDialog(customPopup).show();
        customPopup.setOnConfirmClickListener(this::quitGroup);
    }

    // 群主退群Popup
    public final void showQuitMasterPopup() {
        CustomRightBluePopup customRightBluePopup =
                new CustomRightBluePopup(
                        this,
                        getResources().getString(
                                R.string.group_setting_quit_pop_message_master_confirm),
                        getResources().getString(R.string.group_setting_quit_pop_message_master_title),
                        getResources().getString(R.string.group_setting_quit_pop_message_master_content));
        new DialogHelper.Builder(this)
                .setCancelable(false)
                .setDialog(customRightBluePopup)
                .show();
        // Confirming opens the member list with operateType 1, not a quit request.
        customRightBluePopup.setOnConfirmClickListener(this::openGroupContactPicker);
    }

    // 退出群聊
    private void quitGroup() {
        // On success QuitGroupCallback removes the local conversation and opens the main screen.
        MessageDatabase.getInstance().quitGroupRemote(this.chatId, new QuitGroupCallback(this));
    }

    // 打开群成员列表
    private void openGroupContactPicker() {
        Intent intent = ActivityRouter.createIntent("com.garmevo.imsdk.contact.activity.GroupContactActivity");
        intent.putExtra("mChatId", chatId);
        intent.putExtra("operateType", 1);
        startActivity(intent);
    }

    /**
     * Each toggle sends the new state at once. Callers that set checked state in code must call
     * clearMsgTopListener first.
     */
    public final void setupMsgTopSwitch() {
        mBinding.groupSettingUpSwitch.setOnCheckedChangeListener(
                new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                        setMsgTop(isChecked);
                    }
                });
    }

    public final void setupNoPromptSwitch() {
        mBinding.groupChatManagerNoPromt.setOnCheckedChangeListener(
                new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                        setMsgNoPromt(isChecked);
                    }
                });
    }

    public final void clearMsgTopListener() {
        mBinding.groupSettingUpSwitch.setOnCheckedChangeListener(null);
    }

    // 清除消息免打扰监听
    public final void clearNoPromtListener() {
        mBinding.groupChatManagerNoPromt.setOnCheckedChangeListener(null);
    }

    /**
     * 设置消息置顶
     */
    public final void setMsgTop(final boolean open) {
        showLoadingDialog("");
        // A loading dialog covers the request and is hidden on both outcomes. On success the
        // cached conversation is updated only if one exists for this chat.
        MessageDatabase.getInstance().setMsgTopRemote(chatId, open, new ResultCallback() {
            @Override
            public void onSuccess() {
                hideDialog();
                ConversationEntity conversationEntity = ConversationManager.getInstance().getConversation(getChatId(GroupChatSettingActivity.this));
                if (conversationEntity != null) {
                    ConversationUtils.updateConversation(conversationEntity);
                }
            }

            @Override
            public void onFail(int code, String message) {
                hideDialog();
                ToastUtil.show(ErrorHelper.getInstance().getMessage(code, message));
                // The switch is reverted to !open with its listener detached, so the revert does
                // not send a second request; the listener is then attached again.
                clearMsgTopListener();
                mBinding.groupSettingUpSwitch.setChecked(!open);
                setupMsgTopSwitch();
            }
        });
    }

    // 设置消息免打扰
    public final void setMsgNoPromt(final boolean open) {
        showLoadingDialog("");
        // Same flow as setMsgTop, but nothing local is updated on success.
        MessageDatabase.getInstance().setMsgNoPromtRemote(chatId, open, new ResultCallback() {
            @Override
            public void onSuccess() {
                hideDialog();
            }

            @Override
            public void onFail(int code, String message) {
                hideDialog();
                ToastUtil.show(ErrorHelper.getInstance().getMessage(code, message));
                // Reverts the switch with its listener detached, as in setMsgTop, so the revert
                // does not send another request.
                clearNoPromtListener();
                mBinding.groupChatManagerNoPromt.setChecked(!open);
                setupNoPromptSwitch();
            }
        });
    }

    // 退出群聊
    public class QuitGroupCallback implements ResultCallback {
        private final GroupChatSettingActivity activity;

        public QuitGroupCallback(GroupChatSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess() {
            MessageDatabase.getInstance().removeConversation(GroupChatSettingActivity.this.chatId);
            Intent mainIntent = ActivityRouter.createIntent("com.garmevo.im.MainActivity");
            activity.startActivity(mainIntent);
        }

        @Override
        public void onFail(int code, String message) {
            ToastUtil.show(ErrorHelper.getInstance().getMessage(code, message));
        }
    }

    // 删除聊天记录
    private class DeleteHistoryCallback implements ResultCallback {
        private final GroupChatSettingActivity activity;

        private DeleteHistoryCallback(GroupChatSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess() {
            clearHistory = true;
            activity.finish();
        }

        @Override
        public void onFail(int code, String message) {
            ToastUtil.show(ErrorHelper.getInstance().getMessage(code, message));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads only when isNeedRefresh is set and the Intent's chatId equals the current one.
        // The chatId field itself is never replaced by a new Intent.
        boolean isNeedRefresh = intent.getBooleanExtra("isNeedRefresh", false);
        String refreshChatId = intent.getStringExtra("chatId");
        if (isNeedRefresh && TextUtils.equals(refreshChatId, chatId)) {
            loadGroupData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload the group. Other codes, or any result other than RESULT_OK,
        // are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                    loadGroupData();
                    break;
                case 107:
                    loadGroupData();
                    break;

            }
        }
    }

    /**
     * This and the static helpers below only forward to the given instance's members, so other
     * code can reach this screen's state and actions through them.
     */
    public static void reloadGroup(GroupChatSettingActivity activity) {
        activity.loadGroupData();
    }

    public static GroupEntity getGroupEntity(GroupChatSettingActivity activity) {
        return activity.groupEntity;
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setClearHistoryFlag(GroupChatSettingActivity activity, boolean value) {
        return activity.clearHistory = value;
    }

    /**
     * Returns the same entity it stores. No refresh is triggered.
     */
    public static GroupEntity assignGroupEntity(GroupChatSettingActivity activity, GroupEntity groupEntity) {
        activity.groupEntity = groupEntity;
        return groupEntity;
    }

    public static void setupNoPromptSwitchOf(GroupChatSettingActivity activity) {
        activity.setupNoPromptSwitch();
    }

    public static void rebindTopSwitch(GroupChatSettingActivity activity) {
        activity.setupMsgTopSwitch();
    }

    public static String getChatId(GroupChatSettingActivity activity) {
        return activity.chatId;
    }

    public static void applyMsgTop(GroupChatSettingActivity activity, boolean open) {
        activity.setMsgTop(open);
    }

    public static void setMsgNoPromtOf(GroupChatSettingActivity activity, boolean open) {
        activity.setMsgNoPromt(open);
    }

    public static void refreshUiOf(GroupChatSettingActivity activity) {
        activity.refreshUi();
    }

    public static void clearMsgTopListenerOf(GroupChatSettingActivity activity) {
        activity.clearMsgTopListener();
    }

    public static void clearNoPromtListenerOf(GroupChatSettingActivity activity) {
        activity.clearNoPromtListener();
    }

}
