/*
 * Exercises GroupChatSettingActivity for group g100, first as the default user and then as u1. It
 * covers loading from the stored copy and from the server, switch changes sent to the server, rows
 * that start other screens, clearing history, quitting, and reloads on events. openGroup waits
 * until groupEntity is set, then runs the main looper 500 ms on, so that later switch clicks reach
 * their listeners. confirmPopup presses the confirm view in the latest dialog; the clear-history
 * and quit flows both need it. The last test points server_url at a local HttpServer that answers
 * with empty bodies, to check the error path.
 */
package com.garmevo.im.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garmevo.base.view.custom.CustomRightBluePopup;
import com.garmevo.im.chat.activity.GroupChatSettingActivity;
import com.garmevo.im.chat.databinding.ActivityGroupChatSettingBinding;
import com.garmevo.imsdk.db.greendao.GroupEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;

import unnamed.ConversationManager;
import unnamed.LiveEventBus;
import unnamed.MessageDatabase;

public class GroupChatSettingTest extends ChatTestBase {

    private GroupChatSettingActivity openGroup(String chatId) throws Exception {
        // The intent's name "Design" is passed on to the QR screen, while the info row shows the
        // server's "Design team".
        host.startActivity(GroupChatSettingActivity.newIntent(host, chatId, "Design", "/avatars/g100.png"));
        GroupChatSettingActivity screen = open(GroupChatSettingActivity.class);
        // groupEntity is filled asynchronously, so nothing on the screen can be checked before it
        // is set.
        waitFor(() -> screen.groupEntity != null);
        // the switches listen again half a second after each refresh
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return screen;
    }

    private static void confirmPopup() {
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_confirm_tv).performClick();
    }

    @Test
    public void showsTheGroupOpensItsRowsAndChangesItOnTheServer() throws Exception {
        GroupChatSettingActivity screen = openGroup("g100");
        ActivityGroupChatSettingBinding b = screen.mBinding;
        // The robot count comes in its own answer, so it is awaited before any labels are read.
        waitFor(() -> b.robotNumTv.length() > 0);
        assertEquals("Chat settings", text(screen.findViewById(R.id.header_title_tv)));
        assertEquals("Design team", text(b.groupInfoLayout.groupSettingNameTv));
        assertEquals("Weekly sync on Monday 10:00 in room 4", text(b.chatGroupNoticeLayout.groupNotice));
        assertEquals("3 robots", text(b.robotNumTv));
        assertEquals("Caz", text(b.groupNickName));
        // For the default user, an ordinary member, the QR row is shown and the manager row is
        // hidden.
        assertEquals(View.VISIBLE, b.groupInfoQrCodeLayout.getVisibility());
        assertEquals(View.GONE, b.groupChatManagerLayout.getVisibility());
        assertTrue(b.groupSettingUpSwitch.isChecked());
        assertFalse(b.groupChatManagerNoPromt.isChecked());
        // four members, then add; no remove for a member
        assertEquals(5, b.groupInfoLayout.chatGroupInfoRv.getChildCount());

        b.groupChatManagerNoPromt.performClick();
        // The click sends the change, and the entity flips only once the server accepts it.
        waitFor(() -> screen.groupEntity.getMsgNoPromt());
        // the server has it too: without the stored copy, a new screen shows the server's
        store("DELETE FROM group_info");
        assertTrue(openGroup("g100").groupEntity.getMsgNoPromt());

        // Each opens call clicks a row, checks the started screen's name and hands back its intent
        // for the extras check; groupRole 0 is a plain member.
        assertEquals(0, opens(b.chatGroupNoticeLayout.chatGroupNoticeLayout, "GroupNoticeListActivity").getIntExtra("groupRole", -1));
        assertTrue(opens(b.groupSettingSearchHistory, "ChatHistoryActivity").getBooleanExtra("isCloseSearchUser", false));
        assertEquals("Caz", opens(b.groupChatManagerNickLayout, "GroupNickActivity").getStringExtra("nick"));
        assertEquals("Design", opens(b.groupInfoQrCodeLayout, "QrCodeActivity").getStringExtra("groupName"));
        assertEquals("g100", opens(b.groupRobotLayout, "GroupRobotListActivity").getStringExtra("chatId"));
        assertEquals("1", opens(b.groupComplaintTv, "ComplainActivity").getStringExtra("type"));
        assertEquals(0, opens(b.groupChatManagerLayout, "GroupChatManageActivity").getIntExtra("groupRole", -1));
        // Child 4 is the add cell after the four members, and it starts the invite screen with
        // needVerify set.
        assertTrue(opens(b.groupInfoLayout.chatGroupInfoRv.getChildAt(4), "ContactInviteNewActivity").getBooleanExtra("needVerify", false));
        // an ordinary member of a private group may not open the member list
        b.groupInfoLayout.groupMemberLayout.performClick();
        assertNull(started().getComponent());

        // A stored message gives the clear-history flow something to delete.
        insertMessage("g100", 1, "fp1", "u1", "Alice", "hello", 1000);
        b.groupDeleteHistoryTv.performClick();
        confirmPopup();
        // Confirming finishes the screen with isClearHistory in its result, and the stored message
        // is gone.
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isClearHistory", false));
        assertNull(MessageDatabase.getInstance().queryMessage("g100", "fp1"));
    }

    @Test
    public void memberCountFollowsTheSwitchesAndTheRole() throws Exception {
        GroupChatSettingActivity member = openGroup("g100");
        TextView count = member.mBinding.groupInfoLayout.chatGroupCount;
        // no boot config yet counts as restricted to the owner and admins
        assertEquals("", text(count));
        // A value of 0 lets every member see the count, which reads as "5 members".
        user().putInt("onlyAllowAdminViewGroupPersonCount", 0).commit();
        member.refreshUi();
        assertEquals("5 members", text(count));
        user().putInt("onlyAllowAdminViewGroupPersonCount", 1).commit();
        member.refreshUi();
        assertEquals("", text(count));
        // showMemberCount shows the count even while it is restricted, but in the "(5)" form.
        user().putString("showMemberCount", "true").commit();
        member.refreshUi();
        assertEquals("(5)", text(count));

        // onlyAllowAdminViewGroupPersonCount stays 1, so u1 sees the count only through its role.
        user().putString("uid", "u1").remove("showMemberCount").commit();
        GroupChatSettingActivity owner = openGroup("g100");
        // the stored copy (u3's) shows first, then the server's answer for u1
        waitFor(() -> owner.groupEntity.getUserGroupRole() == 2);
        // Role 2 sees the restricted count and the manager row. Its adapter holds 6 items, one
        // more than the 5 children a member has; the added item is the remove cell, which a member
        // does not get.
        assertEquals("5 members", text(owner.mBinding.groupInfoLayout.chatGroupCount));
        assertEquals(View.VISIBLE, owner.mBinding.groupChatManagerLayout.getVisibility());
        assertEquals(6, owner.memberAdapter.getItemCount());
    }

    @Test
    public void quittingLeavesTheGroupOnTheServerAndTheOwnerPicksANewOwner() throws Exception {
        // A conversation row is stored so that its removal on quitting can be checked.
        store("INSERT INTO conversation (chat_id) VALUES ('g100')");
        GroupChatSettingActivity screen = openGroup("g100");
        screen.mBinding.groupQuitTv.performClick();
        confirmPopup();
        Intent[] main = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled for.
        waitFor(() -> (main[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals("com.garmevo.im.MainActivity", main[0].getComponent().getClassName());
        assertNull(ConversationManager.getInstance().getConversation("g100"));
        // no longer a member: the server refuses a change, and the switch goes back
        screen.mBinding.groupSettingUpSwitch.performClick();
        waitFor(() -> "You are not a member of this group".equals(ShadowToast.getTextOfLatestToast()));
        // The refused change puts the switch back to checked.
        assertTrue(screen.mBinding.groupSettingUpSwitch.isChecked());

        user().putString("uid", "u1").commit();
        // As owner, u1 is not simply let out: quitting shows a CustomRightBluePopup, and its
        // confirm opens GroupContactActivity with operateType 1.
        openGroup("g100").mBinding.groupQuitTv.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomRightBluePopup);
        assertEquals(1, opens(ShadowDialog.getLatestDialog().findViewById(R.id.popup_confirm_tv), "GroupContactActivity")
                .getIntExtra("operateType", 0));
    }

    @Test
    public void reloadsOnNoticeEventsAndShowsTheErrorForAReplyWithNoBody() throws Exception {
        GroupChatSettingActivity screen = openGroup("g100");
        GroupEntity before = screen.groupEntity;
        LiveEventBus.getInstance().get("updateGroupNotice", Boolean.class).post(true);
        // A reload replaces groupEntity with a new object, so identity tells that it happened.
        waitFor(() -> screen.groupEntity != before);
        GroupEntity reloaded = screen.groupEntity;
        // An intent with isNeedRefresh also reloads the same screen.
        screen.onNewIntent(new Intent().putExtra("isNeedRefresh", true).putExtra("chatId", "g100"));
        waitFor(() -> screen.groupEntity != reloaded);

        // a server that answers each call with no body
        HttpServer empty = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A length of -1 sends status 200 with no body.
        empty.createContext("/", exchange -> exchange.sendResponseHeaders(200, -1));
        empty.start();
        // Writing server_url to the "settings" preferences sends the new screen's calls to the
        // empty server.
        app.getSharedPreferences("settings", 0).edit().putString("server_url", "http://localhost:" + empty.getAddress().getPort() + "/").commit();
        host.startActivity(GroupChatSettingActivity.newIntent(host, "g200", "Book club", null));
        GroupChatSettingActivity offline = open(GroupChatSettingActivity.class);
        waitFor(() -> "Network error, please try again".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(100); // for the robot count's answer
        // Idling delivers the answers already posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        empty.stop(0);
        // With nothing loaded, the robot count stays empty, the manager row stays hidden and the
        // name row is disabled.
        assertEquals("", text(offline.mBinding.robotNumTv));
        assertEquals(View.GONE, offline.mBinding.groupChatManagerLayout.getVisibility());
        assertFalse(offline.mBinding.groupInfoLayout.groupNameLayout.isEnabled());
    }
}
