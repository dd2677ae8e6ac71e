/*
 * Searches stored text messages in ChatHistoryActivity's TextMsgHistoryFragment, for the single
 * chat u9 and the group g100. It checks keyword matching, highlighting, wildcard handling, the
 * no-data label and the sender filter. Before each test, storeMessages saves four messages per
 * chat at times 1000 to 4000 and a contact remark for u9. search types a keyword and taps the
 * search icon, and results land asynchronously in history.messages, newest first. pickSenders
 * starts ChatHisSelectUserActivity from the intent that the filter row started.
 */
package com.garmevo.im.chat;

import static org.junit.Assert.*;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.garmevo.im.chat.activity.ChatHisSelectUserActivity;
import com.garmevo.im.chat.activity.ChatHistoryActivity;
import com.garmevo.im.chat.fragment.TextMsgHistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;


public class TextMsgHistoryTest extends ChatTestBase {

    @Before
    public void storeMessages() {
        insertMessage("u9", 0, "m1", "u3", null, "Lunch at noon?", 1000);
        insertMessage("u9", 0, "m2", "u9", null, "Sure, lunch works", 2000);
        insertMessage("u9", 0, "m3", "u9", null, "See you", 3000);
        insertMessage("u9", 0, "m4", "u3", null, "100% sure", 4000);
        insertMessage("g100", 1, "g1", "u1", "Alice", "Plan for lunch", 1000);
        insertMessage("g100", 1, "g2", "u2", "Bob", "lunch menu", 2000);
        insertMessage("g100", 1, "g3", "u4", "Dan", "lunch?", 3000);
        insertMessage("g100", 1, "g4", "u1", "Alice", "no thanks", 4000);
        // The remark "Nina R" is the name then given to u9's messages, over the nick name.
        store("INSERT INTO contact (owner_uid, uid, nick_name, remark) VALUES ('u3', 'u9', 'Nina', 'Nina R')");
    }

    private TextMsgHistoryFragment openHistory(String chatId, boolean isGroup) {
        ChatHistoryActivity.start(host, chatId, null, isGroup, false, true);
        ChatHistoryActivity screen = open(ChatHistoryActivity.class);
        return (TextMsgHistoryFragment) screen.getSupportFragmentManager().getFragments().get(0);
    }

    private static void search(TextMsgHistoryFragment history, String text) {
        history.binding.chatHistorySearchEdt.setText(text);
        history.binding.searchIv.performClick();
    }

    @Test
    public void findsAChatsMessagesByKeywordAndOpensTheChatAtAHit() throws Exception {
        TextMsgHistoryFragment history = openHistory("u9", false);
        search(history, "lunch");
        // "lunch" matches m2 and the capitalised "Lunch" in m1. m2 comes first because its time is
        // later (2000 against 1000).
        waitFor(() -> history.messages.size() == 2);
        assertEquals("m2", history.messages.get(0).getFp());
        assertEquals("Nina R", history.messages.get(0).getFromNickName());
        assertEquals("Carol", history.messages.get(1).getFromNickName());

        View row = history.binding.chatHistoryTextRv.getChildAt(0);
        Spanned text = (Spanned) ((TextView) row.findViewById(R.id.tv_content)).getText();
        ForegroundColorSpan[] marks = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        // In "Sure, lunch works", "lunch" starts at index 6, and it is the only highlighted span.
        assertEquals(6, text.getSpanStart(marks[0]));

        Intent chat = opens(row, "SingleChatActivity");
        assertEquals("m2", chat.getStringExtra("fp"));
        // The chat opens at the hit, given by its fp and send time.
        assertEquals(2000, chat.getLongExtra("localSendTime", 0));
    }

    @Test
    public void aKeywordThatFiltersToNothingOrFindsNothingShowsNoData() throws Exception {
        TextMsgHistoryFragment history = openHistory("u9", false);
        // "%_" strips down to nothing, so no-data shows at once, with no wait.
        search(history, "%_");
        assertEquals(View.VISIBLE, history.noDataTextView.getVisibility());
        assertEquals("No matching messages", text(history.noDataTextView));

        history.binding.clearIv.performClick();
        assertEquals(View.GONE, history.noDataTextView.getVisibility());
        history.binding.chatHistorySearchEdt.setText("pizza");
        // The keyboard's search action runs the search as well as the icon does.
        history.binding.chatHistorySearchEdt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> history.noDataTextView.getVisibility() == View.VISIBLE);

        // the wildcard is dropped, the rest is searched as it is
        search(history, "100%");
        waitFor(() -> history.messages.size() == 1);
        // "100%" searches "100", which only m4 holds.
        assertEquals("m4", history.messages.get(0).getFp());
        history.binding.clearIv.performClick();
        assertTrue(history.messages.isEmpty());
    }

    @Test
    public void theSenderFilterNarrowsTheHitsUntilItIsReset() throws Exception {
        TextMsgHistoryFragment history = openHistory("g100", true);
        assertEquals(View.VISIBLE, history.binding.llFilter.getVisibility());
        ListView senders = pickSenders(history);
        // Items 0 and 1 are u1 and u2, so the hits are g1, g2 and g4. The tips label shows "+1"
        // for the second sender.
        senders.setItemChecked(0, true);
        senders.setItemChecked(1, true);
        ((View) senders.getParent()).findViewById(R.id.select_user_confirm_tv).performClick();
        waitFor(() -> history.messages.size() == 3);
        assertEquals("+1", text(history.binding.tvTipsMore));
        assertEquals(View.VISIBLE, history.binding.tvReset.getVisibility());

        search(history, "lunch");
        // With the filter kept, "lunch" drops Dan's g3 and leaves g2 then g1.
        waitFor(() -> history.messages.size() == 2);
        assertEquals("g2", history.messages.get(0).getFp());
        senders = pickSenders(history);
        // The reopened picker keeps the earlier choices.
        assertTrue(senders.isItemChecked(0) && senders.isItemChecked(1));
        assertFalse(senders.isItemChecked(2));

        history.binding.tvReset.performClick();
        // Reset drops the senders but keeps the keyword, so "lunch" finds g3, g2 and g1, newest
        // first.
        waitFor(() -> history.messages.size() == 3 && history.messages.get(0).getFp().equals("g3"));
        opens(history.binding.chatHistoryTextRv.getChildAt(0), "GroupChatActivity");
    }

    /**
     * Opens the sender picker from the filter and waits for the group's members.
     */
    private ListView pickSenders(TextMsgHistoryFragment history) throws Exception {
        Intent intent = opens(history.binding.llSelectUser, "ChatHisSelectUserActivity");
        assertEquals("g100", intent.getStringExtra("chatId"));
        ListView senders = Robolectric.buildActivity(ChatHisSelectUserActivity.class, intent).setup().get()
                .findViewById(R.id.select_user_lv);
        // The picker fills from the group asynchronously, so its five entries are waited for.
        waitFor(() -> senders.getCount() == 5);
        return senders;
    }
}
