package com.garmevo.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.garmevo.base.view.custom.button.SwitchButton;
import com.garmevo.im.chat.R;

/**
 * Binding of activity_group_chat_setting, written by hand as view binding would make it.
 */
public final class ActivityGroupChatSettingBinding implements ViewBinding {
    private final View rootView;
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
    public final SwitchButton groupSettingUpSwitch;
    public final SwitchButton groupChatManagerNoPromt;
    public final View groupDeleteHistoryTv;
    public final View groupComplaintTv;
    public final View groupQuitTv;

    private ActivityGroupChatSettingBinding(View rootView) {
        this.rootView = rootView;
        groupInfoLayout = LayoutGroupSettingInfoBinding.bind(rootView.findViewById(R.id.group_info_layout));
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
        return new ActivityGroupChatSettingBinding(inflater.inflate(R.layout.activity_group_chat_setting, null, false));
    }
}
