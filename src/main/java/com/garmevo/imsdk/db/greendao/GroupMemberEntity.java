/*
 * Holds one member's uid, nickname and avatar; the class has no setters.
 */
package com.garmevo.imsdk.db.greendao;

public class GroupMemberEntity {
    private String uid;
    private String nickname;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
