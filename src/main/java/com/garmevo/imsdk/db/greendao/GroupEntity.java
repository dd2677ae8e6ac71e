/*
 * Holds a group's name, avatar, notice, member list and count, the user's role and nickname in it,
 * and a set of boolean switches. Only msgTop and msgNoPromt have setters. Nothing in the class
 * assigns the other fields, so they stay null, 0 or false unless filled from outside its methods.
 */
package com.garmevo.imsdk.db.greendao;

import java.util.List;

/**
 * A group as the signed-in user sees it: the group's own settings, and the user's role, nickname
 * and switches in it. userGroupRole 2 is the owner, 1 an admin, 0 a member.
 */
public class GroupEntity {
    private String groupName;
    private String groupAvatar;
    private GroupNoticeEntity groupNotice;
    /**
     * Returned as held, without copying, and may be null. Nothing here ties its length to
     * memberCount, which is a separate field.
     */
    private List<GroupMemberEntity> groupMemberList;
    private int memberCount;
    /**
     * Not range-checked, so a value other than 0, 1 or 2 passes through unchanged.
     */
    private int userGroupRole;
    private String nicknameInGroup;
    private boolean msgTop;
    private boolean msgNoPromt;
    private boolean needVerify;
    private boolean showQrCode;
    private boolean privateChat;
    private boolean activeEnabled;
    private boolean closeSearchUser;
    private boolean netCall;
    private boolean messageInform;
    private boolean isShowHistory;

    public String getGroupName() {
        return groupName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public GroupNoticeEntity getGroupNotice() {
        return groupNotice;
    }

    public List<GroupMemberEntity> getGroupMemberList() {
        return groupMemberList;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getUserGroupRole() {
        return userGroupRole;
    }

    public String getNicknameInGroup() {
        return nicknameInGroup;
    }

    public boolean getMsgTop() {
        return msgTop;
    }

    public void setMsgTop(boolean msgTop) {
        this.msgTop = msgTop;
    }

    /**
     * getMsgNoPromt and isMsgNoPromt return the same field, so callers may use either.
     */
    public boolean getMsgNoPromt() {
        return msgNoPromt;
    }

    public boolean isMsgNoPromt() {
        return msgNoPromt;
    }

    public void setMsgNoPromt(boolean msgNoPromt) {
        this.msgNoPromt = msgNoPromt;
    }

    public boolean isNeedVerify() {
        return needVerify;
    }

    public boolean isShowQrCode() {
        return showQrCode;
    }

    public boolean isPrivateChat() {
        return privateChat;
    }

    public boolean isActiveEnabled() {
        return activeEnabled;
    }

    public boolean getCloseSearchUser() {
        return closeSearchUser;
    }

    public boolean isNetCall() {
        return netCall;
    }

    public boolean isMessageInform() {
        return messageInform;
    }

    /**
     * The getter keeps the field's "is" prefix, so it reads getIsShowHistory.
     */
    public boolean getIsShowHistory() {
        return isShowHistory;
    }
}
