/*
 * Base RecyclerView holder for chat message rows. It keeps the views that message layouts may
 * share: time labels, nickname, role badge, send-status icon, avatar, selection checkbox and
 * highlight background. It binds their text, images and clicks. Subclasses assign most of these
 * views in their constructors, and most binders skip a view that is null. Each click handler first
 * checks whether the checkbox is visible. In that select mode a tap toggles selection through
 * toggleSelection and selectChangeListener. Otherwise it reports an action code and the adapter
 * position to itemClickListener or longClickListener. bindSendStatus refreshes a message's send
 * status from MessageDatabase, then picks the status icon and its tap handler.
 */
package com.garmevo.im.chat.viewholder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.garmevo.base.http.api.GroupActiveConfigurationApi;
import com.garmevo.im.chat.R;
import com.garmevo.imsdk.netty.model.MsgBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.ImageMaskUtils;
import unnamed.MessageDatabase;
import unnamed.TimeFormatter;

/**
 * 消息布局holder
 */
public class BaseMessageHolder extends RecyclerView.ViewHolder {
    public TextView messageTimeView;//时间标签textview
    public TextView timeView;
    public TextView nicknameView;//昵称
    public TextView roleView;//群角色
    public ImageView statusIcon;//发送状态图标
    public CircleImageView avatarView;//用户头像
    public View selectBackground;
    public CheckBox checkBox;
    /**
     * Set from the constructor. bindGroupRole hides the badge only when this is true and
     * showReadCount is false.
     */
    public boolean roleHidden;
    public TextView roleNameView;
    public OnItemLongClickListener longClickListener;
    public OnItemActionListener itemClickListener;
    public OnItemSelectChangeListener selectChangeListener;
    public OnStringCallback stringListener;
    /**
     * Only onContentClick checks this flag, where true suppresses the content tap action. No
     * long-click path in this class reads it.
     */
    public boolean longClickDisabled;
    /**
     * Enables the read-count bitmap in bindSendStatus, and also keeps the role badge visible when
     * roleHidden is set.
     */
    public boolean showReadCount;
    /**
     * Bubble width bounds in pixels, read once per holder from dp dimension resources;
     * getDimension applies the display density.
     */
    public final float maxBubbleWidth = Utils.getApp().getApplicationContext().getResources().getDimension(R.dimen.dp_200);
    public final float minBubbleWidth = Utils.getApp().getApplicationContext().getResources().getDimension(R.dimen.dp_85);
    /**
     * bindSendStatus uses this for its database lookup; a null or empty value skips the lookup.
     */
    public String chatId;

    /**
     * Leaving select mode hides the checkbox and clears the highlight but keeps the checkbox's
     * checked state. itemView is clickable only while selecting.
     */
    public void setSelectMode(boolean selected) {
        if (checkBox != null)
            checkBox.setVisibility(selected ? View.VISIBLE : View.GONE);
        if (selectBackground != null && !selected) {
            selectBackground.setAlpha(0f);
        }
        itemView.setClickable(selected);
    }


    public void setTime(long timeStamp) {
        if (timeView != null) {
            timeView.setText(TimeFormatter.formatTime(timeStamp));
        }
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void displayMaskedImage(String imageUrl, ImageView maskView, View messageLayout, float bubbleMinWidth, float bubbleMaxWidth, boolean shouldScroll) {
        ImageMaskUtils.displayMaskedImage(maskView, messageLayout, imageUrl, bubbleMinWidth, bubbleMaxWidth, shouldScroll);
    }

    /**
     * true-长按事件已经处理，false-可继续下发事件
     */
    private boolean handleLongClickAt(int viewType, View longClickView, View touchView) {
        // In select mode the long press is not consumed, so normal view handling continues.
        if (checkBox != null && checkBox.getVisibility() == View.VISIBLE)
            return false;
        if (longClickListener != null) {
            // getBindingAdapterPosition returns NO_POSITION (-1) while the holder is detached or
            // awaiting layout, and that value reaches the listener unchanged.
            int pos = getBindingAdapterPosition();
            longClickListener.onLongClickAt(viewType, longClickView, pos, this);
        }
        // The press is consumed even when no listener is set.
        return true;
    }

    public void setAvatarResource(int resId) {
        if (avatarView == null) return;
        avatarView.setImageResource(resId);
    }

    private void onStatusIconSelect(View view) {
        if (checkBox != null && checkBox.getVisibility() == View.VISIBLE) {
            toggleSelection();
        }
    }

    public void bindItemTap() {
        // Debounced, so rapid repeat taps are ignored. Outside select mode onSelectTap does
        // nothing.
        ClickUtils.applySingleDebouncing(itemView, v -> onSelectTap(v));
    }

    public void hideStatusIcon() {
        if (statusIcon == null) return;
        statusIcon.setVisibility(View.INVISIBLE);
    }

    public void setTimeVisible(boolean visible) {
        if (messageTimeView == null) return;
        messageTimeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void loadAvatar(String url, ImageView imageView, boolean load) {
        ImageLoader.getInstance().loadImage(url, load)
                .placeholder(R.drawable.error_image_icon)
                .error(R.drawable.error_image_icon)
                .into(imageView);
    }

    public void setRoleName(boolean visible, String roleName) {
        if (roleNameView == null) return;
        if (visible) {
            roleNameView.setVisibility(View.VISIBLE);
            roleNameView.setText(roleName);
        } else {
            roleNameView.setVisibility(View.GONE);
        }
    }

    /**
     * Wires avatar tap, avatar long press and role-badge tap. Subclasses call this first, then add
     * their bubble listeners.
     */
    public void bindMessage(int position) {
        bindAvatarClick();
        bindAvatarLongClick();
        bindRoleClick();
    }

    public void setLongClickDisabled(boolean disabled) {
        this.longClickDisabled = disabled;
    }

    public void loadDefaultAvatar(String url) {
        if (avatarView == null) return;
        ImageLoader.getInstance().loadUrl(url)
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .into(avatarView);
    }

    public View getBackgroundView() {
        return selectBackground;
    }

    public void bindSendStatus(int pos, MsgBean curMsgBean, boolean conversationAdded) {
        if (statusIcon == null) return;

        // Only sending (1) and failed (-1) beans are rechecked, because these may have changed
        // since the bean was loaded. The stored status overwrites curMsgBean in place. For
        // example, a bean still at 1 whose stored copy is 4 is switched to 4 and drawn as sent
        // below.
        if (!TextUtils.isEmpty(chatId) && (curMsgBean.getSendStatus() == 1 || curMsgBean.getSendStatus() == -1)) {
            MsgBean dbMsgBean = MessageDatabase.getInstance().queryMessage(chatId, curMsgBean.getFp());
            LogUtils.dTag("BaseMessageHolder", "handlerSendStatus: dbMsgBean != null   " + (dbMsgBean != null));
            if (dbMsgBean != null) {
                LogUtils.dTag("BaseMessageHolder", "handlerSendStatus: dbMsgBean != dbMsgBean.getSendStatus()   " + dbMsgBean.getSendStatus());
                curMsgBean.setSendStatus(dbMsgBean.getSendStatus());
            }
        }
        switch (curMsgBean.getSendStatus()) {
            case 4:
                // 已发送
                statusIcon.clearAnimation();
                // When conversationAdded is true the icon is hidden with INVISIBLE rather than
                // GONE, so the row keeps its space.
                if (conversationAdded) {
                    statusIcon.setVisibility(View.INVISIBLE);
                } else {
                    statusIcon.setVisibility(View.VISIBLE);
                    // For example, with 5 recipients and 2 reads a read-count bitmap is drawn.
                    // Once reads reach the total, or showReadCount is off, the checked icon is
                    // shown instead.
                    if (showReadCount && curMsgBean.getSendReadCount() < curMsgBean.getSendTotalCount()) {
                        statusIcon.setImageBitmap(ImageMaskUtils.createReadCountBitmap(itemView.getContext(), curMsgBean.getSendTotalCount(), curMsgBean.getSendReadCount()));
                    } else {
                        statusIcon.setImageResource(R.drawable.ic_check_box_checked);
                    }
                }
                // Each bind sets a new click listener on the status icon, replacing the one from
                // the row's previous message.
                ClickUtils.applySingleDebouncing(statusIcon, v -> onSelectClick(v));

                break;
            case -1:
                // 发送失败
                statusIcon.clearAnimation();
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.ic_message_send_failed);
                // pos is captured at bind time, so a failed-message tap reports that position
                // rather than the current adapter position.
                ClickUtils.applySingleDebouncing(statusIcon, v -> onSendFailedClick(pos, v));
                break;
            case 1:
                // 发送中
                statusIcon.setVisibility(View.VISIBLE);
                // The sending animation is set up only when the icon already has a drawable that
                // is not an AnimationDrawable. An icon with no drawable gets nothing, and one that
                // is already animating keeps running. The cast relies on progress_message_sending
                // inflating to an AnimationDrawable.
                if (statusIcon.getDrawable() != null && !(statusIcon.getDrawable() instanceof AnimationDrawable)) {
                    statusIcon.setImageResource(R.drawable.progress_message_sending);
                    AnimationDrawable animationDrawable = (AnimationDrawable) statusIcon.getDrawable();
                    if (!animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }
                }
                ClickUtils.applySingleDebouncing(statusIcon, v -> onSendingClick(v));
                break;
            default:
                // Any status other than 4, -1 or 1 lands here and shows the unchecked box.
                statusIcon.clearAnimation();
                if (conversationAdded) {
                    statusIcon.setVisibility(View.INVISIBLE);
                } else {
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(R.drawable.ic_check_box_uncheck);
                }
                ClickUtils.applySingleDebouncing(statusIcon, v -> onStatusIconSelect(v));
                break;
        }
    }

    public void setMessageTime(long timeStamp) {
        if (messageTimeView != null) {
            messageTimeView.setText(TimeFormatter.formatTimeLabel(timeStamp));
        }
    }

    public void bindGroupRole(int userRole, long activeScore, boolean showScore, GroupActiveConfigurationApi.Result rule) {
        if (roleView == null) return;
        // Both flags must allow hiding. With roleHidden true but showReadCount true, the badge is
        // still drawn.
        if (!showReadCount && roleHidden) {
            roleView.setText("");
            roleView.setVisibility(View.GONE);
            return;
        }

        String label = "";
        // A null rule, or a score below every level, leaves the label empty.
        if (rule != null) {
            List<GroupActiveConfigurationApi.Result.LevelsDTO> levels = rule.getLevels();
            int index = findLevelIndex(levels, activeScore);
            if (index != -1) {
                label = levels.get(index).getAlias();
            }
        }

        switch (userRole) {
            // Owner and admin prefix the level label and a space only when showScore is true. For
            // example, a label L3 gives "L3 " followed by the owner text.
            case 2:
                // 群主
                roleView.setText(String.format("%s%s", showScore ? (label + " ") : "", StringUtils.getString(R.string.contact_group_master)));
                roleView.setTextColor(ColorUtils.getColor(R.color.white));
                roleView.setBackgroundResource(R.drawable.bg_item_message_from_role_owner);
                roleView.setVisibility(View.VISIBLE);
                break;
            case 1:
                // 管理员
                roleView.setText(String.format("%s%s", showScore ? (label + " ") : "", StringUtils.getString(R.string.contact_group_admin)));
                roleView.setTextColor(ColorUtils.getColor(R.color.white));
                roleView.setBackgroundResource(R.drawable.bg_item_message_from_role_admin);
                roleView.setVisibility(View.VISIBLE);
                break;
            // Role 3 never shows a badge, even when a score label exists.
            case 3:
                roleView.setText("");
                roleView.setVisibility(View.GONE);
                break;
            default:
                // For any other role the badge is only the level label. With showScore true and no
                // matching level, an empty badge is shown with its background.
                if (showScore) {
                    roleView.setText(label);
                    roleView.setTextColor(ColorUtils.getColor(R.color.white));
                    roleView.setBackgroundResource(R.drawable.bg_item_message_from_role_nor);
                    roleView.setVisibility(View.VISIBLE);
                } else {
                    roleView.setText("");
                    roleView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Returns the first entry whose minScore is at or below the score, so the list order decides
     * the match. With minScores 100, 50, 0, a score of 60 yields index 1. A null list, an empty
     * list, or a score below every minimum yields -1.
     */
    public int findLevelIndex(List<GroupActiveConfigurationApi.Result.LevelsDTO> levels, long score) {
        if (levels == null) {
            return -1;
        }

        // 遍历等级数组
        for (int i = 0; i < levels.size(); i++) {
            GroupActiveConfigurationApi.Result.LevelsDTO level = levels.get(i);
            if (level.getMinScore() <= score) {
                // 找到第一个满足条件的等级，返回索引
                return i;
            }
        }

        // 如果没有找到满足条件的等级，返回-1
        return -1;
    }

    public void setNicknameVisible(boolean visible, String nickName) {
        if (nicknameView == null) return;
        if (visible) {
            nicknameView.setVisibility(View.VISIBLE);
            nicknameView.setText(nickName);
        } else {
            nicknameView.setVisibility(View.GONE);
        }
    }

    private void onOtherClick(View view) {
        if (checkBox != null && checkBox.getVisibility() == View.VISIBLE) {
            toggleSelection();
            return;
        }
        if (itemClickListener != null) {
            int pos = getBindingAdapterPosition();
            itemClickListener.onAction(pos, -1, 8, false, null);
        }
    }


    public void bindAvatarClick() {
        if (avatarView == null) return;
        ClickUtils.applySingleDebouncing(avatarView, v -> onAvatarClick(v));
    }

    private void onAvatarClick(View view) {
        if (checkBox != null && checkBox.getVisibility() == View.VISIBLE) {
            toggleSelection();
            return;
        }
        if (itemClickListener != null) {
            int pos = getBindingAdapterPosition();
            itemClickListener.onAction(pos, -1, 4, false, null);
        }
    }

    /**
     * Reports the avatar view and the adapter position through onLongClick rather than
     * onLongClickAt.
     */
    private boolean onAvatarLongClick(View view) {
        if (checkBox != null && checkBox.getVisibility() == View.VISIBLE)
            return false;
        if (longClickListener != null) {
            int pos = getBindingAdapterPosition();
            longClickListener.onLongClick(avatarView, pos);
        }
        return true;
    }

    public void bindAvatarLongClick() {
        if (avatarView == null) return;
        avatarView.setOnLongClickListener(v -> onAvatarLongClick(v));
    }

    /**
     * Unlike the other handlers, the select-mode toggle here also needs itemClickListener to be
     * set.
     */
    private void onRoleTextClick(View view) {
        if (itemClickListener != null) {
            if (checkBox != null && checkBox.getVisibility() == View.VISIBLE) {
                toggleSelection();
                return;
            }
            if (itemClickListener != null) {
                int pos = getBindingAdapterPosition();
                itemClickListener.onAction(pos, -1, 9, false, null);
            }
        }
    }

    public final void bindRoleClick() {
        if (roleView == null) return;
        ClickUtils.applySingleDebouncing(roleView, v -> onRoleTextClick(v));
    }

    /**
     * id is whatever the caller gave bindItemClick and is passed through as the action's id, with
     * action code 0.
     */
    private void onContentClick(int id, View view) {
        if (checkBox != null && checkBox.getVisibility() == View.VISIBLE) {
            toggleSelection();
            return;
        }
        if (longClickDisabled) return;
        if (itemClickListener != null) {
            int pos = getBindingAdapterPosition();
            itemClickListener.onAction(pos, id, 0, false, null);
        }
    }

    public void bindItemClick(View view, int id) {
        ClickUtils.applySingleDebouncing(view, v -> onContentClick(id, v));
    }

    private void onContentTap(View view) {
        if (checkBox != null && checkBox.getVisibility() == View.VISIBLE) {
            toggleSelection();
            return;
        }
        if (itemClickListener != null) {
            int pos = getBindingAdapterPosition();
            itemClickListener.onAction(pos, -1, 7, false, null);
        }
    }

    public void bindClick(View view) {
        ClickUtils.applySingleDebouncing(view, v -> onContentTap(v));
    }

    public void bindMessageClick(View view) {
        ClickUtils.applySingleDebouncing(view, v -> onOtherClick(v));
    }

    private void onSelectClick(View view) {
        if (checkBox != null && checkBox.getVisibility() == View.VISIBLE) {
            toggleSelection();
        }
    }

    private void onSendingClick(View view) {
        if (checkBox != null && checkBox.getVisibility() == View.VISIBLE) {
            toggleSelection();
        }
    }

    private void onSendFailedClick(int pos, View view) {
        if (checkBox != null && checkBox.getVisibility() == View.VISIBLE) {
            toggleSelection();
            return;
        }
        if (itemClickListener != null)
            itemClickListener.onAction(pos, -1, 1, false, null);
    }

    private void onSelectTap(View view) {
        if (checkBox != null && checkBox.getVisibility() == View.VISIBLE) {
            toggleSelection();
        }
    }

    public void setItemClickListener(OnItemActionListener listener) {
        this.itemClickListener = listener;
    }

    public void setLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * viewType is passed through unchanged to onLongClickAt; the lambda's view and touchView are
     * the same view.
     */
    public void bindLongClickListener(View touchView, int viewType) {
        touchView.setOnLongClickListener(v -> handleLongClickAt(viewType, touchView, v));
    }

    public void setOnItemSelectChangeListener(OnItemSelectChangeListener listener) {
        this.selectChangeListener = listener;
    }

    public void setStringListener(OnStringCallback listener) {
        this.stringListener = listener;
    }

    public void setShowReadCount(boolean showReadCount) {
        this.showReadCount = showReadCount;
    }

    public void displayBubbleMask(String imageUrl, ImageView maskView, View messageLayout, float bubbleMinWidth, float bubbleMaxWidth, boolean shouldScroll) {
        ImageMaskUtils.displayBubbleMask(maskView, messageLayout, imageUrl, bubbleMinWidth, bubbleMaxWidth, shouldScroll);
    }

    /**
     * Sets the checkbox and highlight directly, without consulting selectChangeListener as
     * toggleSelection does.
     */
    public void setSelectedState(boolean selected) {
        if (checkBox != null)
            checkBox.setChecked(selected);
        if (selectBackground != null)
            selectBackground.setAlpha(selected ? 1.0F : 0.0F);
    }

    public interface OnItemSelectChangeListener {
        /**
         * The return value decides whether a new selection is kept; false makes toggleSelection
         * uncheck the box.
         */
        boolean onSelectChanged(boolean selected, int position);
    }

    public interface OnEmptyCallback {
        void onEmpty();
    }

    public interface OnStringCallback {
        void onString(String content);
    }

    /**
     * action is a code chosen by the caller: 0 for content, 1 for the failed-status icon, 4 for
     * the avatar, 7 for a bindClick view, 8 for a bindMessageClick view and 9 for the role badge.
     */
    public interface OnItemActionListener {
        void onAction(int pos, int id, int action, boolean toContact, String content);
    }

    public interface OnItemLongClickListener {
        void onLongClick(View view, int id);

        void onLongClickAt(int viewType, View clickedView, int position, BaseMessageHolder holder);
    }

    /**
     * roleHidden is unboxed on assignment, so passing null throws a NullPointerException.
     */
    public BaseMessageHolder(@NonNull View itemView, Boolean roleHidden) {
        super(itemView);
        selectBackground = itemView.findViewById(R.id.bg_item);
        checkBox = itemView.findViewById(R.id.checkBox);
        // The highlight starts transparent until a selection sets its alpha to 1.
        if (selectBackground != null) selectBackground.setAlpha(0f);
        this.roleHidden = roleHidden;
    }

    /**
     * Callers reach this only after checking that checkBox is non-null and visible, since checkBox
     * is used unchecked. The box is flipped first, then the listener may veto. For example,
     * unchecked becomes checked, the listener returns false, and the box is unchecked again with
     * the highlight at alpha 0. Without a listener the highlight is not updated.
     */
    public final void toggleSelection() {
        checkBox.setChecked(!checkBox.isChecked());
        if (selectChangeListener != null) {
            boolean canSelect = selectChangeListener.onSelectChanged(checkBox.isChecked(), getBindingAdapterPosition());
            if (!canSelect)
                checkBox.setChecked(canSelect);
            if (selectBackground != null)
                selectBackground.setAlpha(checkBox.isChecked() ? 1.0F : 0.0F);
        }
    }

    /**
     * Looks the view up on every call and returns an empty string when the layout has no such
     * view.
     */
    public String getContentText() {
        // 寻找子视图时通常需要从 itemView 出发
        TextView contentView = itemView.findViewById(R.id.item_message_text_content_tv);
        return contentView != null ? contentView.getText().toString() : "";
    }

    public String getTranslateText() {
        // 寻找子视图时通常需要从 itemView 出发
        TextView translateView = itemView.findViewById(R.id.tv_translate);
        return translateView != null ? translateView.getText().toString() : "";
    }
}
