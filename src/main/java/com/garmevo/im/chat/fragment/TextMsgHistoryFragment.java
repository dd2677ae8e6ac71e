/*
 * Searches the text messages of one chat by keyword, optionally limited to chosen senders, and
 * lists the matches. Arguments stored by newInstance are read back in initView, which also builds
 * the adapter. bindListeners needs that adapter, so initView must run first. The search button,
 * the keyboard search action and the sender picker's LiveDataBus event all end in search, which
 * queries MessageDatabase with chatId, the filtered keyword and selectedUids, then refills the
 * shared messages list. Tapping a result opens the matching chat screen at that message.
 */
package com.garmevo.im.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevo.base.fragment.BaseFragment;
import com.garmevo.im.chat.R;
import com.garmevo.im.chat.activity.ChatHisSelectUserActivity;
import com.garmevo.im.chat.activity.FileHelperChatActivity;
import com.garmevo.im.chat.activity.GroupChatActivity;
import com.garmevo.im.chat.activity.SingleChatActivity;
import com.garmevo.im.chat.adapter.TextMsgHistoryAdapter;
import com.garmevo.im.chat.databinding.FragmentTextMsgHistoryBinding;
import com.garmevo.imsdk.contact.db.ContactDaoManager;
import com.garmevo.imsdk.contact.model.ContactEntity;
import com.garmevo.imsdk.netty.model.MsgBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ImageLoadManager;
import unnamed.LiveDataBus;
import unnamed.MessageDatabase;
import unnamed.SearchKeywordUtils;
import unnamed.SelectedUserManager;
import unnamed.UserManager;

/**
 * Holds the filter state: the keyword lives in the search box and the chosen senders in
 * selectedUids. Every action rebuilds the result list from these two.
 */
public class TextMsgHistoryFragment extends BaseFragment<FragmentTextMsgHistoryBinding> {
    /**
     * Used both as the database query scope and as the chat to open when a result is tapped.
     */
    public String chatId;

    public String avatar;
    public TextMsgHistoryAdapter historyAdapter;
    //仅仅用于区分是否为群
    public boolean isGroupHistory;
    /**
     * Checked only when isGroupHistory is false, so a group history never opens the file helper
     * screen.
     */
    public boolean isFileHelperHistory;

    public boolean isContactDisabled;
    /**
     * The adapter is built with this exact list instance, so results are cleared and refilled in
     * place and the field is never reassigned.
     */
    public List<MsgBean> messages = new ArrayList<>();
    public List<SelectedUserManager.SelectedUser> selectedUsers = new ArrayList<>();

    /**
     * Sender uids passed to every query. An empty set together with an empty search box is the
     * idle state, where the list is cleared instead of searched.
     */
    public Set<String> selectedUids=new HashSet<>();

    //用于显示无聊天记录
    public TextView noDataTextView;

    /**
     * Each value is stored under its parameter name and read back in initView. The fragment needs
     * these arguments, because initView calls getArguments() without a null check.
     */
    public static TextMsgHistoryFragment newInstance(String chatId, String avatar, boolean isGroupHistory, boolean isContactDisabled, boolean isFileHelperHistory, boolean isCloseSearchUser) {
        Bundle bundle = new Bundle();
        bundle.putString("chatId", chatId);
        bundle.putString("avatar", avatar);
        bundle.putBoolean("isGroupHistory", isGroupHistory);
        bundle.putBoolean("isContactDisabled", isContactDisabled);
        bundle.putBoolean("isFileHelperHistory", isFileHelperHistory);
        bundle.putBoolean("isCloseSearchUser", isCloseSearchUser);
        TextMsgHistoryFragment fragment = new TextMsgHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_text_msg_history;
    }

    @Override
    public void initView() {
        chatId = getArguments().getString("chatId");
        avatar = getArguments().getString("avatar");
        isGroupHistory = getArguments().getBoolean("isGroupHistory", false);
        isContactDisabled = getArguments().getBoolean("isContactDisabled", false);
        isFileHelperHistory = getArguments().getBoolean("isFileHelperHistory", false);
        boolean isCloseSearchUser = getArguments().getBoolean("isCloseSearchUser", false);
        // A true isCloseSearchUser shows the sender filter row. false, the default, hides it.
        binding.llFilter.setVisibility(isCloseSearchUser ? View.VISIBLE : View.GONE);

        historyAdapter = new TextMsgHistoryAdapter(R.layout.item_chat_history_for_text, messages, isGroupHistory);
        historyAdapter.setContactDisabled(isContactDisabled);
        historyAdapter.setAvatar(avatar);

        // The no-data text starts hidden, so an empty list before any search shows a blank area
        // rather than "no results".
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_chat_hist_no_data, null);
        noDataTextView = noDataView.findViewById(R.id.no_data_tv);
        if (noDataTextView != null) {
            noDataTextView.setVisibility(View.GONE);
        }

        historyAdapter.setEmptyView(noDataView);
        binding.chatHistoryTextRv.setAdapter(historyAdapter);
    }

    @Override
    public void bindListeners() {
        // Bound to this fragment's lifecycle. The event payload is ignored; the chosen users are
        // read from SelectedUserManager instead.
        LiveDataBus.getInstance().with("chatHisTextSelectUser").observe(this, this::onSelectedUserChanged);

        bindClick(binding.llSelectUser, this::onSelectUserClick);
        bindClick(binding.tvReset, this::onResetClick);
        bindClick(binding.searchIv, this::onSearchClick);
        historyAdapter.setOnItemClickListener(this::onItemClick);
        binding.chatHistorySearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.clearIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);

                // Emptying the box with no sender filter resets the list instead of running a
                // query with an empty keyword.
                if (s.length() == 0 && selectedUids.size() == 0) {
                    messages.clear();
                    historyAdapter.notifyDataSetChanged();
                    if (noDataTextView != null) {
                        noDataTextView.setVisibility(View.GONE);
                    }
                }
            }
        });
        bindClick(binding.clearIv, this::onClearClick);

        binding.chatHistorySearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search action and an unspecified action trigger a search. Any other
                // action returns false so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    String keyword = binding.chatHistorySearchEdt.getText().toString().trim();
                    // A blank keyword does nothing and leaves the current results on screen.
                    if (TextUtils.isEmpty(keyword)) {
                        return true;
                    }

                    keyword = SearchKeywordUtils.filterKeyword(keyword);
                    // The keyword became empty only after filtering, for example when it held
                    // nothing but removed characters. The fragment shows the no-data message
                    // without querying the database.
                    if (TextUtils.isEmpty(keyword)) {
                        if (noDataTextView != null) {
                            noDataTextView.setVisibility(View.VISIBLE);
                            noDataTextView.setText(R.string.chat_history_no_data_text);
                        }
                        return true;
                    }

                    search(keyword);
                    return true;
                }
                return false;
            }
        });
    }

    private void onSelectUserClick(View v) {
        // The picker is a separate activity, so the current uids are handed over through the
        // SelectedUserManager singleton before it starts. The reply comes back as the
        // chatHisTextSelectUser event.
        SelectedUserManager.getInstance().setSelectedUids(selectedUids);

        Intent i = new Intent(getActivity(), ChatHisSelectUserActivity.class);
        i.putExtra("chatId", chatId);
        i.putExtra("isGroup", isGroupHistory);
        i.putExtra("hisType", 0);

        startActivity(i);
    }

    private void onSelectedUserChanged(Object o) {
        selectedUsers = SelectedUserManager.getInstance().getSelectedUsers();
        // An empty selection returns early, leaving the previous filter and its UI unchanged.
        if (selectedUsers == null || selectedUsers.size() == 0) {
            return;
        }

        SelectedUserManager.SelectedUser shownUser;
        if (selectedUsers.size() == 1) {
            shownUser = selectedUsers.get(0);
            binding.tvTipsMore.setVisibility(View.GONE);
        } else {
            // With several senders the last one's avatar is shown plus a count of the rest. For
            // example, 3 selected users show the third avatar and "+2".
            shownUser = selectedUsers.get(selectedUsers.size() - 1);
            binding.tvTipsMore.setVisibility(View.VISIBLE);
            binding.tvTipsMore.setText("+" + (selectedUsers.size() - 1));
        }

        binding.tvReset.setVisibility(View.VISIBLE);
        int res = R.mipmap.default_avatar;
        ImageLoadManager.getInstance().load(shownUser.getAvatar()).placeholder(res).error(res).into(binding.ivArrow);

        SelectedUserManager.getInstance().clearSelectedUsers();
        selectedUids.clear();
        for (SelectedUserManager.SelectedUser user : selectedUsers) {
            selectedUids.add(user.getUid());
        }

        // The keyword may be empty here. search then runs with only the sender filter, unlike the
        // box and button paths, which refuse a blank keyword.
        String keyword = binding.chatHistorySearchEdt.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            keyword = SearchKeywordUtils.filterKeyword(keyword);
        }
        // 进行过滤搜索
        search(keyword);
    }

    /**
     * Drops the sender filter and restores the arrow icon. It searches again only if the box still
     * holds a keyword; otherwise it returns to the idle state.
     */
    private void onResetClick(View v) {
        selectedUids.clear();
        selectedUsers.clear();

        binding.tvReset.setVisibility(View.GONE);
        binding.ivArrow.setImageResource(R.drawable.icon_arrow_down);
        binding.tvTipsMore.setVisibility(View.GONE);

        String keyword = binding.chatHistorySearchEdt.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            keyword = SearchKeywordUtils.filterKeyword(keyword);
            search(keyword);
        } else {
            messages.clear();
            historyAdapter.notifyDataSetChanged();

            if (noDataTextView != null) {
                noDataTextView.setVisibility(View.GONE);
            }
        }
    }

    public final void search(String keyword) {
        KeyboardUtils.hideSoftInput(binding.chatHistorySearchEdt);

        // Results arrive in the callback, so the list updates only after the query finishes. The
        // keyword is captured from this call, so overlapping searches each set their own keyword
        // on the adapter.
        MessageDatabase.getInstance().searchTextMessages(chatId, keyword, 1, selectedUids, list -> {
            //将发送者姓名填充对应字段
            fillSenderInfo(list);

            //设置搜索关键字
            historyAdapter.setKeyword(keyword);

            //更新列表显示
            messages.clear();
            // fillSenderInfo has already set the names and avatars on these same objects, so the
            // adapter sees complete data when it is notified.
            messages.addAll(list);
            historyAdapter.notifyDataSetChanged();

            // The no-data text is only set visible here. When the list is non-empty, the adapter
            // does not show the empty view at all.
            if (messages.size() == 0) {
                if (noDataTextView != null) {
                    noDataTextView.setVisibility(View.VISIBLE);
                    noDataTextView.setText(R.string.chat_history_no_data_text);
                }
            }
        });
    }

    /**
     * Same checks as the keyboard search action: a blank box does nothing, and a keyword emptied
     * by filtering shows the no-data message.
     */
    private void onSearchClick(View v) {
        KeyboardUtils.hideSoftInput(getActivity());

        String keyword = binding.chatHistorySearchEdt.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        keyword = SearchKeywordUtils.filterKeyword(keyword);
        if (TextUtils.isEmpty(keyword)) {
            if (noDataTextView != null) {
                noDataTextView.setVisibility(View.VISIBLE);
                noDataTextView.setText(R.string.chat_history_no_data_text);
            }
            return;
        }

        search(keyword);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped message's fp and local send time are passed to the chat screen. Group history
        // is checked before file helper history, and any other case opens a single chat.
        MsgBean entity = historyAdapter.getItem(position);
        if (isGroupHistory) {
            GroupChatActivity.start(getActivity(), chatId, "", "", entity.getFp(),entity.getLocalSendTime());
        } else if (isFileHelperHistory) {
            FileHelperChatActivity.start(getActivity(), chatId, "", "", entity.getFp(),entity.getLocalSendTime());
        } else {
            SingleChatActivity.start(getActivity(), chatId, "", "", entity.getFp(),entity.getLocalSendTime());
        }
    }

    private void onClearClick(View v) {
        // Setting empty text also fires afterTextChanged, which hides the clear icon.
        binding.chatHistorySearchEdt.setText("");
        if (binding.chatHistorySearchEdt.getText().toString().length() == 0 && selectedUids.size() == 0) {
            messages.clear();
            historyAdapter.notifyDataSetChanged();
            if (noDataTextView != null) {
                noDataTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Modifies the given messages in place and does nothing for group history. A message sent by
     * the current user takes that user's own nickname and avatar and is marked with disable status
     * 0. Any other sender is looked up in the local friend list by the current user's uid and the
     * sender's uid. If no friend record is found, the message's sender fields are left as the
     * query returned them.
     */
    public final void fillSenderInfo(List<MsgBean> msgBeans) {
        if (isGroupHistory) {
            return;
        }

        String uid = UserManager.getInstance().getUserInfo().getUserUID();
        for (MsgBean msgBean : msgBeans) {
            if (uid.equals(msgBean.getFromRealUid())) {
                msgBean.setFromNickName(UserManager.getInstance().getUserInfo().getNickname());
                msgBean.setFromAvatar(UserManager.getInstance().getUserInfo().getAvatar());
                msgBean.setFromDisableStatus(0);
            } else {
                ContactEntity entity = ContactDaoManager.getInstance().getFriend(uid, msgBean.getFromRealUid());
                if (entity != null) {
                    msgBean.setFromNickName(entity.getNickNameOrRemark());
                    msgBean.setFromAvatar(entity.getAvatar());
                    msgBean.setFromDisableStatus(entity.getDisableStatus());
                }
            }
        }
    }
}
