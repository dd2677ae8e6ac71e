/*
 * Reads one contact row from the message database, keyed by owner uid and contact uid, and returns
 * it as a ContactEntity through a single shared instance. It returns null when no row matches, and
 * uses only the first row when several match. The cursor is closed even if reading throws.
 */
package com.garmevo.imsdk.contact.db;

import android.database.Cursor;

import com.garmevo.imsdk.contact.model.ContactEntity;

import unnamed.MessageDatabase;

public final class ContactDaoManager {
    private static final ContactDaoManager INSTANCE = new ContactDaoManager();

    public static ContactDaoManager getInstance() {
        return INSTANCE;
    }

    public ContactEntity getFriend(String ownerUid, String uid) {
        try (Cursor cursor = MessageDatabase.getInstance().getReadableDatabase().rawQuery(
                "SELECT nick_name, remark, avatar, disable_status FROM contact WHERE owner_uid = ? AND uid = ?",
                new String[]{ownerUid, uid})) {
            // Column indexes follow the SELECT order: 0 nick_name, 1 remark, 2 avatar, 3
            // disable_status.
            return cursor.moveToFirst()
                    ? new ContactEntity(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3))
                    : null;
        }
    }
}
