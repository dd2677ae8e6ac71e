/*
 * Holds a group notice's text, which has no setter.
 */
package com.garmevo.imsdk.db.greendao;

public class GroupNoticeEntity {
    private String content;

    public String getContent() {
        return content;
    }
}
