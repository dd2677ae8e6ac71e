/*
 * Holds a contact's nickname, remark, avatar and disable status. All four are fixed at
 * construction.
 */
package com.garmevo.imsdk.contact.model;

import android.text.TextUtils;

public class ContactEntity {
    private final String nickName;
    private final String remark;
    private final String avatar;
    private final int disableStatus;

    public ContactEntity(String nickName, String remark, String avatar, int disableStatus) {
        this.nickName = nickName;
        this.remark = remark;
        this.avatar = avatar;
        this.disableStatus = disableStatus;
    }

    /**
     * A non-empty remark wins. With a null or empty remark the nickname is returned, e.g. remark
     * "" and nickname "nick" gives "nick".
     */
    public String getNickNameOrRemark() {
        return TextUtils.isEmpty(remark) ? nickName : remark;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getDisableStatus() {
        return disableStatus;
    }
}
