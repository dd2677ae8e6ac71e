package com.garmevo.imsdk.db.greendao;

/**
 * A row of the conversation list: the chat and whether it is pinned to the top.
 */
public class ConversationEntity {
    private final String chatId;
    private final boolean msgTop;

    public ConversationEntity(String chatId, boolean msgTop) {
        this.chatId = chatId;
        this.msgTop = msgTop;
    }
}
