/*
 * Each screen is started through its own start or newIntent and brought up with open. Where
 * content arrives asynchronously, the run waits for it; then it prints one line of labels per
 * screen. Nothing is asserted, so the run fails only on an exception or a wait that never ends.
 */
package com.garmevo.im.chat;

import android.view.View;

import com.garmevo.im.chat.activity.ChatHistoryActivity;
import com.garmevo.im.chat.activity.CommonFileDetailActivity;
import com.garmevo.im.chat.activity.GroupChatSettingActivity;
import com.garmevo.im.chat.fragment.TextMsgHistoryFragment;

import org.junit.Test;

/**
 * The README's start example: with the IM server stand-in and the user that ChatTestBase sets up,
 * opens each screen through its own start and prints what it shows.
 */
public class StartExample extends ChatTestBase {

    /**
     * Each view's text is bracketed after the screen name, so an empty label prints as [].
     */
    private static void print(String screen, View... views) {
        StringBuilder line = new StringBuilder(screen).append(':');
        for (View view : views) {
            line.append(" [").append(text(view)).append(']');
        }
        System.out.println(line);
    }

    @Test
    public void start() throws Exception {
        CommonFileDetailActivity.start(host, "report.pdf", "/files/report.pdf", REPORT.length);
        CommonFileDetailActivity file = open(CommonFileDetailActivity.class);
        print("File detail", file.mBinding.tvFileName, file.mBinding.tvFileSize, file.mBinding.tvDownloadProgress);

        host.startActivity(GroupChatSettingActivity.newIntent(host, "g100", "Design team", null));
        GroupChatSettingActivity group = open(GroupChatSettingActivity.class);
        // The group entity and the robot count arrive separately, so both are waited for.
        waitFor(() -> group.groupEntity != null && group.mBinding.robotNumTv.length() > 0);
        print("Group chat settings", group.mBinding.groupInfoLayout.groupSettingNameTv,
                group.mBinding.chatGroupNoticeLayout.groupNotice, group.mBinding.robotNumTv, group.mBinding.groupNickName);

        ChatHistoryActivity.start(host, "g100", null, true, false, true);
        TextMsgHistoryFragment history = (TextMsgHistoryFragment) open(ChatHistoryActivity.class)
                .getSupportFragmentManager().getFragments().get(0);
        System.out.println("Chat history: [" + history.binding.chatHistorySearchEdt.getHint() + "] [" + text(history.binding.searchIv)
                + "] sender filter shown: " + history.binding.llFilter.isShown());
    }
}
