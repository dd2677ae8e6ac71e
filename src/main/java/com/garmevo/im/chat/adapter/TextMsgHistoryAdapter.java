/*
 * Binds MsgBean hits into a BaseQuickAdapter list. The three setters only store values for later
 * binds, so rows already shown keep their old look until they are bound again. Each bind formats
 * the time, builds a highlighted copy of the text, and picks an avatar URL. That URL is the
 * sender's avatar, the chat's fallback, or null, which shows the placeholder.
 */
package com.garmevo.im.chat.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garmevo.im.chat.R;
import com.garmevo.imsdk.netty.model.MsgBean;

import java.util.List;
import java.util.Locale;

import unnamed.ImageLoader;
import unnamed.TimeFormatter;
import unnamed.UserManager;

/**
 * Hits of the text history search: sender, time, and the text with the keyword marked. In a
 * one-to-one chat the other side's avatar falls back to the chat's; a disabled account shows the
 * default avatar.
 */
public class TextMsgHistoryAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {
    private final boolean isGroup;
    private boolean contactDisabled;
    private String avatar;
    private String keyword;

    public TextMsgHistoryAdapter(int layoutResId, List<MsgBean> data, boolean isGroup) {
        super(layoutResId, data);
        this.isGroup = isGroup;
    }

    public void setContactDisabled(boolean contactDisabled) {
        this.contactDisabled = contactDisabled;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MsgBean item) {
        holder.setText(R.id.tv_name, item.getFromNickName());
        holder.setText(R.id.tv_time, TimeFormatter.formatTimeLabel(item.getLocalSendTime()));
        holder.setText(R.id.tv_content, markKeyword(item.getContent()));

        // Only in a one-to-one chat can a message count as the other side's; in groups this is
        // always false.
        boolean otherSide = !isGroup && !UserManager.getInstance().getUserInfo().getUserUID().equals(item.getFromRealUid());
        // For example, in a one-to-one chat, a message from the other side with an empty
        // fromAvatar uses the chat avatar, while one's own message keeps its own fromAvatar even
        // when empty.
        String avatarUrl = otherSide && TextUtils.isEmpty(item.getFromAvatar()) ? avatar : item.getFromAvatar();
        // A nonzero disable status overrides every other case, even on one's own messages.
        if (item.getFromDisableStatus() != 0 || (otherSide && contactDisabled)) {
            avatarUrl = null;
        }
        ImageView avatarView = holder.getView(R.id.iv_avatar);
        ImageLoader.get().load(avatarUrl).placeholder(R.mipmap.default_avatar).error(R.mipmap.default_avatar).into(avatarView);
    }

    private CharSequence markKeyword(String text) {
        SpannableString marked = new SpannableString(text);
        // An empty or null keyword returns the text without any spans.
        if (TextUtils.isEmpty(keyword)) {
            return marked;
        }
        // Matching ignores case by lowering both strings with Locale.ROOT, and the offsets found
        // are applied to the original text.
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKeyword = keyword.toLowerCase(Locale.ROOT);
        int color = ContextCompat.getColor(getContext(), R.color.keyword_mark);
        // Searching resumes after each hit, so matches never overlap. For example, keyword "aa" in
        // "aaaa" marks 0–2 and 2–4, while "aaa" marks only 0–3.
        for (int at = lowerText.indexOf(lowerKeyword); at >= 0; at = lowerText.indexOf(lowerKeyword, at + lowerKeyword.length())) {
            marked.setSpan(new ForegroundColorSpan(color), at, at + lowerKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return marked;
    }
}
