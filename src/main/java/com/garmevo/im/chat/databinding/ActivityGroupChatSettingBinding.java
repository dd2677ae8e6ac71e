/*
 * Wraps the group settings layout. The constructor resolves the plain views and hands the two
 * included sections to nested bindings, which look up their own children under the include roots.
 * Like every binding BaseActivity uses, it is created only through the static inflate. All fields
 * are final, so the view tree is resolved once per inflate.
 */
package com.garmevo.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garmevo.base.view.custom.button.SwitchButton;
import com.garmevo.im.chat.R;

// View binding of activity_group_chat_setting, written by hand.
public final class ActivityGroupChatSettingBinding implements ViewBinding {
    private final View rootView;
    /**
     * A nested binding rather than a view, so callers reach the info section's children as
     * groupInfoLayout.x.
     */
    public final LayoutGroupSettingInfoBinding groupInfoLayout;
    public final LayoutGroupSettingNoticeBinding chatGroupNoticeLayout;
    public final View groupInfoQrCodeLayout;
    public final View viewLine;
    public final View groupRobotLayout;
    public final TextView robotNumTv;
    public final View groupSettingSearchHistory;
    public final View groupChatManagerNickLayout;
    public final TextView groupNickName;
    public final View groupChatManagerLayout;
    /**
     * These are custom SwitchButton views, so their state is read and changed through isChecked
     * and setChecked, and setChecked notifies their listener.
     */
    public final SwitchButton groupSettingUpSwitch;
    public final SwitchButton groupChatManagerNoPromt;
    public final View groupDeleteHistoryTv;
    public final View groupComplaintTv;
    public final View groupQuitTv;

    private ActivityGroupChatSettingBinding(View rootView) {
        this.rootView = rootView;
        // This depends on group_info_layout being present; given null, the nested constructor's
        // first lookup throws a NullPointerException.
        groupInfoLayout = LayoutGroupSettingInfoBinding.bind(rootView.findViewById(R.id.group_info_layout));
        // Receives the view found by the include's id, which is the included layout's own root.
        chatGroupNoticeLayout = LayoutGroupSettingNoticeBinding.bind(rootView.findViewById(R.id.chat_group_notice_layout));
        groupInfoQrCodeLayout = rootView.findViewById(R.id.group_info_qr_code_layout);
        viewLine = rootView.findViewById(R.id.view_line);
        groupRobotLayout = rootView.findViewById(R.id.group_robot_layout);
        robotNumTv = rootView.findViewById(R.id.robot_num_tv);
        groupSettingSearchHistory = rootView.findViewById(R.id.group_setting_search_history);
        groupChatManagerNickLayout = rootView.findViewById(R.id.group_chat_manager_nick_layout);
        groupNickName = rootView.findViewById(R.id.group_nick_name);
        groupChatManagerLayout = rootView.findViewById(R.id.group_chat_manager_layout);
        groupSettingUpSwitch = rootView.findViewById(R.id.group_setting_up_switch);
        groupChatManagerNoPromt = rootView.findViewById(R.id.group_chat_manager_no_promt);
        groupDeleteHistoryTv = rootView.findViewById(R.id.group_delete_history_tv);
        groupComplaintTv = rootView.findViewById(R.id.group_complaint_tv);
        groupQuitTv = rootView.findViewById(R.id.group_quit_tv);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityGroupChatSettingBinding inflate(LayoutInflater inflater) {
        // No parent is passed, as with the other bindings; the activity attaches the root itself.
        return new ActivityGroupChatSettingBinding(inflater.inflate(R.layout.activity_group_chat_setting, null, false));
    }

    /**
     * Binding of the included layout_group_setting_info.
     */
    public static final class LayoutGroupSettingInfoBinding implements ViewBinding {
        private final View rootView;
        public final View groupNameLayout;
        public final ImageView groupSettingAvatar;
        public final TextView groupSettingNameTv;
        public final View chatManageRightArrow;
        public final View groupMemberLayout;
        public final TextView chatGroupCount;
        public final RecyclerView chatGroupInfoRv;

        /**
         * Lookups search only beneath the include root, so the same ids elsewhere on the screen
         * are not picked up.
         */
        private LayoutGroupSettingInfoBinding(View rootView) {
            this.rootView = rootView;
            groupNameLayout = rootView.findViewById(R.id.group_name_layout);
            groupSettingAvatar = rootView.findViewById(R.id.group_setting_avatar);
            groupSettingNameTv = rootView.findViewById(R.id.group_setting_name_tv);
            chatManageRightArrow = rootView.findViewById(R.id.chat_manage_right_arrow);
            groupMemberLayout = rootView.findViewById(R.id.group_member_layout);
            chatGroupCount = rootView.findViewById(R.id.chat_group_count);
            chatGroupInfoRv = rootView.findViewById(R.id.chat_group_info_rv);
        }

        @Override
        public View getRoot() {
            return rootView;
        }

        /**
         * Public factory, so the parent binding, or any caller holding the include root, can build
         * it.
         */
        public static LayoutGroupSettingInfoBinding bind(View rootView) {
            return new LayoutGroupSettingInfoBinding(rootView);
        }
    }

    /**
     * Binding of the included layout_group_setting_notice; its root takes the include's id.
     */
    public static final class LayoutGroupSettingNoticeBinding implements ViewBinding {
        private final View rootView;
        public final View chatGroupNoticeLayout;
        public final TextView groupNotice;

        private LayoutGroupSettingNoticeBinding(View rootView) {
            this.rootView = rootView;
            // Both fields point at one view; chatGroupNoticeLayout is just another name for
            // getRoot().
            chatGroupNoticeLayout = rootView;
            // Searched beneath the include root, not the whole screen.
            groupNotice = rootView.findViewById(R.id.group_notice);
        }

        @Override
        public View getRoot() {
            return rootView;
        }

        public static LayoutGroupSettingNoticeBinding bind(View rootView) {
            return new LayoutGroupSettingNoticeBinding(rootView);
        }
    }
}
