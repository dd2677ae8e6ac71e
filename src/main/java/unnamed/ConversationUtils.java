/*
 * Broadcasts a ConversationEntity under the "updateConversation" key of LiveEventBus; receivers
 * must observe that exact key.
 */
package unnamed;

import com.garmevo.imsdk.db.greendao.ConversationEntity;

public final class ConversationUtils {
    // Tells the conversation list that this row changed.
    public static void updateConversation(ConversationEntity conversation) {
        LiveEventBus.getInstance().get("updateConversation").post(conversation);
    }
}
