/*
 * Looks up a conversation's msg_top flag by chat id and wraps it in a ConversationEntity. It
 * returns null when no row exists, and any nonzero stored value counts as true. The cursor is
 * closed even if reading fails.
 */
package unnamed;

import android.database.Cursor;

import com.garmevo.imsdk.db.greendao.ConversationEntity;

public final class ConversationManager {
    private static final ConversationManager INSTANCE = new ConversationManager();

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    public ConversationEntity getConversation(String chatId) {
        try (Cursor cursor = MessageDatabase.getInstance().getReadableDatabase().rawQuery(
                "SELECT msg_top FROM conversation WHERE chat_id = ?", new String[]{chatId})) {
            return cursor.moveToFirst() ? new ConversationEntity(chatId, cursor.getInt(0) != 0) : null;
        }
    }
}
