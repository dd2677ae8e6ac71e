/*
 * Holder for call-record message rows. The constructor finds the shared base views plus the call
 * icon, the duration text and a long-press area. It keeps the duration on one line behind a
 * MaxWidthTextFilter and registers a CallClickListener once per identity. setCallInfo picks one of
 * four icons from call kind and direction, then sets the duration. The send status is not shown,
 * because statusIcon is never looked up and bindSendStatus is overridden to do nothing.
 */
package com.garmevo.im.chat.viewholder;

import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garmevo.im.chat.R;
import com.garmevo.imsdk.netty.model.MsgBean;

import unnamed.CallClickListener;
import unnamed.ListenerRegistry;
import unnamed.MaxWidthTextFilter;

/**
 * 通话消息
 */
public class MessageCallHolder extends BaseMessageHolder {
    public TextView callContentText;
    public View areaLongClickView;
    public View callIcon;

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);
        // The adapter position is passed as the viewType argument, so the long-press listener
        // receives the position there.
        bindLongClickListener(areaLongClickView, position);
    }

    public MessageCallHolder(@NonNull View itemView, boolean isGroup, int identity) {
        // The isGroup flag becomes the base class's roleHidden flag.
        super(itemView, isGroup);
        messageTimeView = itemView.findViewById(R.id.item_message_text_time_tv);
        timeView = itemView.findViewById(R.id.tv_time);
        nicknameView = itemView.findViewById(R.id.item_message_text_nickname_tv);
        roleView = itemView.findViewById(R.id.item_message_text_role);
        roleNameView = itemView.findViewById(R.id.tv_role_name);
        areaLongClickView = itemView.findViewById(R.id.area_long_click);
        callContentText = itemView.findViewById(R.id.item_message_text_content_tv);
        avatarView = itemView.findViewById(R.id.item_message_text_avatar);
        callIcon = itemView.findViewById(R.id.iv_icon);
        // A TextView runs its InputFilters inside setText, so the duration set in setCallInfo
        // passes through this filter.
        callContentText.setFilters(new InputFilter[]{
                new MaxWidthTextFilter(itemView.getContext(), 22.0F)
        });
        callContentText.setSingleLine(true);
        // The registry check means only the first holder built for a given identity registers a
        // listener; later holders reuse it.
        if (!ListenerRegistry.isRegistered(identity))
            ListenerRegistry.register(identity, new CallClickListener(identity));
    }

    //不显示发送状态
    @Override
    public void bindSendStatus(int pos, MsgBean curMsgBean, boolean conversationAdded) {

    }

    public void setCallInfo(String duration, boolean isVideoCall, boolean isMeSend) {
        if (isVideoCall) {
            // The icon is set as the view's background, not an image drawable. Direction picks the
            // to or from variant, so four icons are possible.
            callIcon.setBackgroundResource(isMeSend ? R.drawable.ic_message_call_video_to
                    : R.drawable.ic_message_call_video_from);
        } else {
            callIcon.setBackgroundResource(isMeSend ? R.drawable.ic_message_call_audio_to
                    : R.drawable.ic_message_call_audio_from);
        }
        callContentText.setText(duration);
    }

}
