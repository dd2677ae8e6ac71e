package com.garmevo.im.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.garmevo.im.chat.R;

/**
 * Binding of layout_group_setting_notice, written by hand as view binding would make it. Its root
 * takes the id of the include, chat_group_notice_layout.
 */
public final class LayoutGroupSettingNoticeBinding implements ViewBinding {
    private final View rootView;
    public final View chatGroupNoticeLayout;
    public final TextView groupNotice;

    private LayoutGroupSettingNoticeBinding(View rootView) {
        this.rootView = rootView;
        chatGroupNoticeLayout = rootView;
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
