/*
 * Holds a conversation's chat id and its msg_top flag; both are fixed at construction.
 */
package com.garmevo.imsdk.db.greendao;

public class ConversationEntity {
    private final String chatId;
    private final boolean msgTop;

    public ConversationEntity(String chatId, boolean msgTop) {
        this.chatId = chatId;
        this.msgTop = msgTop;
    }
}
