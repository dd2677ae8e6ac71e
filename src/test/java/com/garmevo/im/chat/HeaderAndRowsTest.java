/*
 * Checks PullLoadHeader's scaling, its animation and its drawing, and the message row holders
 * MessageCardHolder and MessageCallHolder: their text setters, the routing of clicks and long
 * clicks to listeners, select mode, group role tags and send status icons. Rows are inflated
 * against a spare FrameLayout without being attached, then wrapped in holders. listen records
 * every callback in actions, as "action@position/id" or "long …". That lets one assertion check
 * both which callbacks fired and in what order. RULE gives bindGroupRole three levels by minimum
 * score, and iconOf compares icons by the drawable resource they were created from.
 */
package com.garmevo.im.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garmevo.base.http.api.GroupActiveConfigurationApi;
import com.garmevo.im.chat.view.refresh.PullLoadHeader;
import com.garmevo.im.chat.viewholder.BaseMessageHolder;
import com.garmevo.im.chat.viewholder.MessageCallHolder;
import com.garmevo.im.chat.viewholder.MessageCardHolder;
import com.garmevo.imsdk.netty.model.MsgBean;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.RefreshLayoutHandle;

/**
 * The two controls: the pull-to-load header and the message rows.
 */
public class HeaderAndRowsTest extends ChatTestBase {
    /**
     * Levels run from the highest minScore down. So 60 falls in Lv2, 120 in Lv3, and -5 matches
     * none, which gives the empty alias seen in " Owner".
     */
    private static final GroupActiveConfigurationApi.Result RULE = new Gson().fromJson(
            "{levels: [{minScore: 100, alias: 'Lv3'}, {minScore: 50, alias: 'Lv2'}, {minScore: 0, alias: 'Lv1'}]}",
            GroupActiveConfigurationApi.Result.class);
    /**
     * JUnit builds a new instance for each test, so this list starts empty in each one.
     */
    private final List<String> actions = new ArrayList<>();

    private MessageCardHolder cardRow(boolean isGroup) {
        // The parent supplies layout params only; false keeps the row unattached.
        View row = LayoutInflater.from(host).inflate(R.layout.item_message_card, new FrameLayout(host), false);
        return new MessageCardHolder(row, isGroup, 7);
    }

    private void listen(BaseMessageHolder holder) {
        // Each click is logged with its action, position and id, so the order of calls can be
        // asserted as plain strings.
        holder.setItemClickListener((pos, id, action, toContact, content) -> actions.add(action + "@" + pos + "/" + id));
        holder.setLongClickListener(new BaseMessageHolder.OnItemLongClickListener() {
            @Override
            public void onLongClick(View view, int id) {
                actions.add("long avatar");
            }

            @Override
            public void onLongClickAt(int viewType, View clickedView, int position, BaseMessageHolder holder) {
                actions.add("long " + viewType);
            }
        });
    }

    private static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void growsWithThePullSpinsWhileRefreshingAndStopsWhenFinished() {
        // Native graphics mode, set on this test, is what lets the pixel reads below see real
        // drawing.
        PullLoadHeader header = new PullLoadHeader(app);
        // the refresh layout hands itself in
        RefreshLayoutHandle layout = new RefreshLayoutHandle() {
        };
        // A pull of 0.5 sets the image scale to 0.5.
        header.onPullProgress(true, 0.5f, 0, 100, 50);
        assertEquals(0.5f, header.refreshImage.getScaleX(), 0f);
        // A pull past full (1.2) leaves the scale at the 0.5 set before.
        header.onPullProgress(true, 1.2f, 0, 100, 120);
        assertEquals(0.5f, header.refreshImage.getScaleY(), 0f);

        header.onStateChanged(layout, RefreshState.None, RefreshState.Refreshing);
        assertTrue(header.loadingDrawable.isRunning());
        // Going back to None does not stop the animation; only onFinish does, and it returns 0
        // here.
        header.onStateChanged(layout, RefreshState.Refreshing, RefreshState.None);
        assertTrue(header.loadingDrawable.isRunning());
        assertEquals(0, header.onFinish(layout, true));
        assertFalse(header.loadingDrawable.isRunning());

        // drawn as a grey arc: three quarters of a ring from the top round to the left, its middle clear
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        header.loadingDrawable.setBounds(0, 0, 40, 40);
        header.loadingDrawable.draw(new Canvas(picture));
        // The top point (20,5) and the right point (35,20) are on the ring. The centre and (9,9),
        // inside the clear quarter, read 0, which is fully transparent.
        assertEquals(0xFF666666, picture.getPixel(20, 5));
        assertEquals(0xFF666666, picture.getPixel(35, 20));
        assertEquals(0, picture.getPixel(9, 9));
        assertEquals(0, picture.getPixel(20, 20));
    }

    @Test
    public void cardAndCallRowsShowTheirMessageAndReachTheListeners() {
        MessageCardHolder card = cardRow(false);
        card.setCardTitle("Team offsite");
        card.setNicknameVisible(true, "Alice");
        assertEquals("Team offsite", text(card.cardTitleView));
        assertEquals("Alice", text(card.nicknameView));
        listen(card);
        // Binding sets the id that card-area callbacks report (3); the position stays -1.
        card.bindMessage(3);
        card.avatarView.performClick();
        card.roleView.performClick();
        card.cardArea.performClick();
        card.cardArea.performLongClick();
        card.avatarView.performLongClick();
        // In order: avatar click gives action 4, role click gives action 9, and the card-area
        // click gives action 0 with id 3. The card long press passes 3 as viewType, and the avatar
        // long press goes to onLongClick.
        assertEquals(List.of("4@-1/-1", "9@-1/-1", "0@-1/3", "long 3", "long avatar"), actions);

        View row = LayoutInflater.from(host).inflate(R.layout.item_message_call, new FrameLayout(host), false);
        MessageCallHolder call = new MessageCallHolder(row, true, 8);
        call.setCallInfo("03:12", true, false);
        assertEquals("03:12", text(call.callContentText));
        // Flags (true, false) give the incoming-video icon and (false, true) the outgoing-audio
        // one, both set as the icon's background.
        assertEquals(R.drawable.ic_message_call_video_from, shadowOf(call.callIcon.getBackground()).getCreatedFromResId());
        call.setCallInfo("00:40", false, true);
        assertEquals(R.drawable.ic_message_call_audio_to, shadowOf(call.callIcon.getBackground()).getCreatedFromResId());

        // in select mode a tap toggles the row instead, and a long press is left to others
        listen(call);
        call.bindMessage(5);
        call.setSelectMode(true);
        call.setOnItemSelectChangeListener((selected, position) -> true);
        // In select mode the avatar click toggles the checkbox and shows the background at full
        // alpha; it records no action.
        call.avatarView.performClick();
        assertTrue(call.checkBox.isChecked());
        assertEquals(1f, call.getBackgroundView().getAlpha(), 0f);
        // a row with no highlight view or time label
        call.selectBackground = call.messageTimeView = null;
        // Toggling still works with the highlight view and time label set to null.
        call.toggleSelection();
        assertFalse(call.checkBox.isChecked());
        call.setTimeVisible(true);
        assertFalse(call.areaLongClickView.performLongClick());
        // The 5 entries are all from the card row, so the call row added nothing.
        assertEquals(5, actions.size());
    }

    @Test
    public void bindGroupRoleTagsOwnersAdminsAndLevels() {
        MessageCardHolder holder = cardRow(false);
        // Role 1 reads "Admin" even with levels off.
        holder.bindGroupRole(1, 60, false, RULE);
        assertEquals("Admin", text(holder.roleView));
        assertEquals(View.VISIBLE, holder.roleView.getVisibility());
        holder.bindGroupRole(2, 120, true, RULE);
        assertEquals("Lv3 Owner", text(holder.roleView));
        // Role 0 shows only its level, and only while the level flag is true.
        holder.bindGroupRole(0, 60, true, RULE);
        assertEquals("Lv2", text(holder.roleView));
        // Score -5 matches no level, leaving the empty alias before " Owner".
        holder.bindGroupRole(2, -5, true, RULE);
        assertEquals(" Owner", text(holder.roleView));
        holder.bindGroupRole(0, 60, false, RULE);
        assertEquals(View.GONE, holder.roleView.getVisibility());
        // Role 3 gets no tag.
        holder.bindGroupRole(3, 60, true, RULE);
        assertEquals(View.GONE, holder.roleView.getVisibility());

        // a row that hides roles shows them only while read counts are on
        MessageCardHolder hidden = cardRow(true);
        hidden.bindGroupRole(2, 120, true, RULE);
        assertEquals(View.GONE, hidden.roleView.getVisibility());
        hidden.setShowReadCount(true);
        hidden.bindGroupRole(2, 120, true, RULE);
        assertEquals(View.VISIBLE, hidden.roleView.getVisibility());
    }

    @Test
    public void bindSendStatusShowsEachStatus() {
        MessageCardHolder holder = cardRow(false);
        ImageView icon = holder.statusIcon;
        holder.setChatId("g100");
        // a new row bound as sending shows the animation running
        holder.bindSendStatus(0, message("new", 1, 0), false);
        Drawable sending = icon.getDrawable();
        assertTrue(sending instanceof AnimationDrawable && ((AnimationDrawable) sending).isRunning());
        holder.setShowReadCount(true);
        // With read counts on, a read count of 3 shows a BitmapDrawable; a count of 5, matching
        // the 5 that message passes, shows the checked icon.
        holder.bindSendStatus(0, message("a", 4, 3), false);
        assertTrue(icon.getDrawable() instanceof BitmapDrawable);
        holder.bindSendStatus(0, message("a", 4, 5), false);
        assertEquals(R.drawable.ic_check_box_checked, iconOf(icon));
        // The true flag hides the icon as INVISIBLE.
        holder.bindSendStatus(0, message("a", 4, 5), true);
        assertEquals(View.INVISIBLE, icon.getVisibility());

        listen(holder);
        // Status -1 shows the failed icon. Tapping it reports action 1 at position 2.
        holder.bindSendStatus(2, message("a", -1, 0), false);
        assertEquals(R.drawable.ic_message_send_failed, iconOf(icon));
        icon.performClick();
        assertEquals(List.of("1@2/-1"), actions);

        // a message still sending takes the status the store has for it
        insertMessage("g100", 1, "sent", "u3", "Carol", "hi", 1000);
        MsgBean sent = message("sent", 1, 0);
        // The stored copy has status 4, so binding a message in status 1 rewrites it to 4.
        holder.bindSendStatus(0, sent, false);
        assertEquals(4, sent.getSendStatus());
        // Status 0 shows the unchecked icon.
        holder.bindSendStatus(0, message("b", 0, 0), false);
        assertEquals(R.drawable.ic_check_box_uncheck, iconOf(icon));
    }

    private static MsgBean message(String fp, int sendStatus, int readCount) {
        return new MsgBean(fp, "u3", "Carol", null, "hi", sendStatus, readCount, 5, 1000);
    }
}
