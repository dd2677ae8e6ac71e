/*
 * Holder for card message rows. The constructor finds the shared base views, including the
 * send-status icon, plus the card title, card image and a long-press area. It registers a
 * CardClickListener once per identity. setCardTitle and setCardImage fill the card, and
 * bindMessage adds the card area's long press and tap to the base bindings.
 */
package com.garmevo.im.chat.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garmevo.im.chat.R;

import unnamed.CardClickListener;
import unnamed.ImageLoader;
import unnamed.ListenerRegistry;

/**
 * 卡片消息
 */
public class MessageCardHolder extends BaseMessageHolder {
    public TextView cardTitleView;
    public ImageView cardImageView;
    public View cardArea;

    public void setCardImage(String imageUrl) {
        if (cardImageView != null) {
            // Clearing the bitmap first stops a recycled holder from showing the previous card's
            // image while the new one loads.
            cardImageView.setImageBitmap(null);
            ImageLoader.getInstance().loadImage(imageUrl, false)
                    .placeholder(R.mipmap.default_avatar)
                    .error(R.mipmap.default_avatar)
                    .setOption(true)
                    .into(cardImageView);
        }
    }

    public MessageCardHolder(@NonNull View itemView, boolean isGroup, int identity) {
        // The isGroup flag becomes the base class's roleHidden flag.
        super(itemView, isGroup);
        messageTimeView = itemView.findViewById(R.id.item_message_text_time_tv);
        timeView = itemView.findViewById(R.id.tv_time);
        nicknameView = itemView.findViewById(R.id.item_message_text_nickname_tv);
        roleView = itemView.findViewById(R.id.item_message_text_role);
        roleNameView = itemView.findViewById(R.id.tv_role_name);
        statusIcon = itemView.findViewById(R.id.item_message_text_status_iv);
        cardArea = itemView.findViewById(R.id.area_long_click);
        avatarView = itemView.findViewById(R.id.item_message_text_avatar);
        cardTitleView = itemView.findViewById(R.id.tv_card);
        cardImageView = itemView.findViewById(R.id.iv_card);
        // Only the first holder built for a given identity registers a listener.
        if (!ListenerRegistry.isRegistered(identity))
            ListenerRegistry.register(identity, new CardClickListener(identity));
    }

    public void setCardTitle(String cardTitle) {
        if (cardTitleView != null) {
            cardTitleView.setText(cardTitle);
        }
    }

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);
        // The position is passed both as the long-press viewType and as the content-click id, so a
        // card tap reports action 0 with its bind-time position as the id.
        bindLongClickListener(cardArea, position);
        bindItemClick(cardArea, position);
    }

}
