package com.garmevo.im.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garmevo.im.chat.R;

/**
 * Binding of layout_group_setting_info, written by hand as view binding would make it.
 */
public final class LayoutGroupSettingInfoBinding implements ViewBinding {
    private final View rootView;
    public final View groupNameLayout;
    public final ImageView groupSettingAvatar;
    public final TextView groupSettingNameTv;
    public final View chatManageRightArrow;
    public final View groupMemberLayout;
    public final TextView chatGroupCount;
    public final RecyclerView chatGroupInfoRv;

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

    public static LayoutGroupSettingInfoBinding bind(View rootView) {
        return new LayoutGroupSettingInfoBinding(rootView);
    }
}
