/*
 * Carries a message's fp, sender, text, send status, read counts and local send time. The sender's
 * nickname, avatar and disable status, and the send status, can be changed after construction.
 * This lets a loaded row be refreshed, for example from a ContactEntity, while everything else
 * stays fixed. fromDisableStatus starts at 0 because the constructor takes no value for it.
 */
package com.garmevo.imsdk.netty.model;

/**
 * A chat message as the local store keeps it. sendStatus: 1 sending, 4 sent, -1 failed.
 */
public class MsgBean {
    private final String fp;
    private final String fromRealUid;
    private String fromNickName;
    private String fromAvatar;
    private int fromDisableStatus;
    private final String content;
    private int sendStatus;
    /**
     * Pairs with sendTotalCount: passed to ImageMaskUtils.createReadCountBitmap, 3 read of 5 gives
     * a 216-degree arc.
     */
    private final int sendReadCount;
    private final int sendTotalCount;
    private final long localSendTime;

    public MsgBean(String fp, String fromRealUid, String fromNickName, String fromAvatar, String content,
                   int sendStatus, int sendReadCount, int sendTotalCount, long localSendTime) {
        this.fp = fp;
        this.fromRealUid = fromRealUid;
        this.fromNickName = fromNickName;
        this.fromAvatar = fromAvatar;
        this.content = content;
        this.sendStatus = sendStatus;
        this.sendReadCount = sendReadCount;
        this.sendTotalCount = sendTotalCount;
        this.localSendTime = localSendTime;
    }

    public String getFp() {
        return fp;
    }

    public String getFromRealUid() {
        return fromRealUid;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public int getFromDisableStatus() {
        return fromDisableStatus;
    }

    public void setFromDisableStatus(int fromDisableStatus) {
        this.fromDisableStatus = fromDisableStatus;
    }

    public String getContent() {
        return content;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    /**
     * The only way to change the status after construction; the class comment lists the values in
     * use.
     */
    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getSendReadCount() {
        return sendReadCount;
    }

    public int getSendTotalCount() {
        return sendTotalCount;
    }

    public long getLocalSendTime() {
        return localSendTime;
    }
}
