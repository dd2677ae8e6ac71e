/*
 * Looks up the text-history screen's search box, clear and search buttons, filter and user-picker
 * rows, arrow, tips text, reset button and result list by id, once, from a root view that is
 * already inflated, and holds them for callers. bind() is the only way to get an instance, and
 * getRoot() returns the same view it was given.
 */
package com.garmevo.im.chat.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garmevo.im.chat.R;

// View binding of fragment_text_msg_history, written by hand.
public final class FragmentTextMsgHistoryBinding implements ViewBinding {
    private final View rootView;
    public final EditText chatHistorySearchEdt;
    public final View clearIv;
    public final View searchIv;
    public final View llFilter;
    public final View llSelectUser;
    public final ImageView ivArrow;
    public final TextView tvTipsMore;
    public final View tvReset;
    public final RecyclerView chatHistoryTextRv;

    /**
     * Each lookup runs only once, here. A field is null wherever the layout lacks that id, because
     * no result is checked.
     */
    private FragmentTextMsgHistoryBinding(View rootView) {
        this.rootView = rootView;
        chatHistorySearchEdt = rootView.findViewById(R.id.chat_history_search_edt);
        clearIv = rootView.findViewById(R.id.clear_iv);
        searchIv = rootView.findViewById(R.id.search_iv);
        llFilter = rootView.findViewById(R.id.ll_filter);
        llSelectUser = rootView.findViewById(R.id.ll_select_user);
        ivArrow = rootView.findViewById(R.id.iv_arrow);
        tvTipsMore = rootView.findViewById(R.id.tv_tips_more);
        tvReset = rootView.findViewById(R.id.tv_reset);
        chatHistoryTextRv = rootView.findViewById(R.id.chat_history_text_rv);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentTextMsgHistoryBinding bind(View rootView) {
        return new FragmentTextMsgHistoryBinding(rootView);
    }
}
