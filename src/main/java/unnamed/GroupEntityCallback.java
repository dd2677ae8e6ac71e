/*
 * onCache and onPartial both default to onSuccess. An implementer who overrides only onSuccess may
 * therefore be called there twice, once for the stored copy and once for the server's. Override
 * them to tell a cached or partial result apart; onPartial's failCode is dropped by default.
 */
package unnamed;

import com.garmevo.imsdk.db.greendao.GroupEntity;

/**
 * Answers of MessageDatabase.fetchGroup: the stored copy first where there is one, then the
 * server's, or the failure.
 */
public interface GroupEntityCallback {
    default void onCache(GroupEntity result) {
        onSuccess(result);
    }

    default void onPartial(GroupEntity result, int failCode) {
        onSuccess(result);
    }

    void onSuccess(GroupEntity result);

    void onFail(int code, String message);
}
