/*
 * A single SQLiteOpenHelper, reached through getInstance(), holds messages, contacts,
 * conversations and a JSON copy of each group. Group changes go to the server first through
 * update(), and only on success are they applied to the tables. fetchGroup answers from the stored
 * copy, then from the server, saving what arrives. saveGroup is the one writer of group_info and
 * tells every registered GroupEntityListener. Searches run on one background thread and answer on
 * the main thread; the other reads and writes run on the caller's thread.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.garmevo.base.http.HttpData;
import com.garmevo.imsdk.db.greendao.GroupEntity;
import com.garmevo.imsdk.netty.model.MsgBean;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The local store (SQLite "im.db": messages, contacts, the conversation list, the last copy of each
 * group), and the group calls to the IM server that keep it up to date.
 */
public final class MessageDatabase extends SQLiteOpenHelper {
    public interface MessageListCallback {
        void onResult(List<MsgBean> list);
    }

    /**
     * The msg_type of text messages; searchTextMessages matches only rows with this value.
     */
    public static final int MSG_TYPE_TEXT = 1;
    private static final int PAGE_SIZE = 50;
    /**
     * Order matters: queryMessages reads these columns by position, 0 to 8, in this order.
     */
    private static final String MESSAGE_COLUMNS = "fp, from_real_uid, from_nick_name, from_avatar, content, "
            + "send_status, send_read_count, send_total_count, local_send_time";
    /**
     * One thread, so searches run one at a time in the order they were asked.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();
    private static MessageDatabase instance;

    /**
     * Copy-on-write, so saveGroup can walk the list while listeners are added from another thread.
     */
    private final List<GroupEntityListener> groupListeners = new CopyOnWriteArrayList<>();

    private MessageDatabase(Context context) {
        // Version 1 and an empty onUpgrade: the tables are made only when the file is first
        // created.
        super(context, "im.db", null, 1);
    }

    public static synchronized MessageDatabase getInstance() {
        if (instance == null) {
            // Uses the application context from Utils, so Utils must be initialised before the
            // first call.
            instance = new MessageDatabase(Utils.getApp());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Rows inserted without send_status, the read count or the total count get the column
        // defaults.
        db.execSQL("CREATE TABLE message (fp TEXT PRIMARY KEY, chat_id TEXT NOT NULL, chat_type INTEGER NOT NULL,"
                + " msg_type INTEGER NOT NULL, from_real_uid TEXT, from_nick_name TEXT, from_avatar TEXT, content TEXT,"
                + " send_status INTEGER NOT NULL DEFAULT 4, send_read_count INTEGER NOT NULL DEFAULT 0,"
                + " send_total_count INTEGER NOT NULL DEFAULT 0, local_send_time INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE contact (owner_uid TEXT NOT NULL, uid TEXT NOT NULL, nick_name TEXT, remark TEXT,"
                + " avatar TEXT, disable_status INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (owner_uid, uid))");
        db.execSQL("CREATE TABLE conversation (chat_id TEXT PRIMARY KEY, msg_top INTEGER NOT NULL DEFAULT 0)");
        // Each group is kept whole as Gson JSON, keyed by chat id; readGroup and saveGroup convert
        // it.
        db.execSQL("CREATE TABLE group_info (chat_id TEXT PRIMARY KEY, json TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The next getInstance() opens the store again.
     */
    public void release() {
        // Clears the shared instance only if it is still this one, so an instance opened later is
        // not dropped.
        synchronized (MessageDatabase.class) {
            if (instance == this) {
                instance = null;
            }
        }
        // Listeners are dropped and must be added again on the next instance.
        groupListeners.clear();
        close();
    }

    public String getLocalPath(String name, String path) {
        return new File(StorageUtils.getDownloadDir(), name).getPath();
    }

    public void addGroupEntityListener(GroupEntityListener listener) {
        groupListeners.add(listener);
    }

    public void fetchGroup(String chatId, GroupEntityCallback callback) {
        // The stored copy, if any, is given at once on the caller's thread, before the request is
        // sent. A later failure can still follow it.
        GroupEntity stored = readGroup(chatId);
        if (stored != null) {
            callback.onCache(stored);
        }
        HttpHelper.request(null, new GroupApi("group/info", chatId, null),
                new HttpCallback<HttpData<GroupEntity>>(new RequestScope<>()) {
                    @Override
                    public void onSucceed(HttpData<GroupEntity> data) {
                        // The group is saved before onSuccess, so listeners hear of the new group
                        // before the callback does.
                        saveGroup(chatId, data.getData());
                        callback.onSuccess(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        callback.onFail(codeOf(e), messageOf(e));
                    }
                });
    }

    public void setMsgTopRemote(String chatId, boolean open, ResultCallback callback) {
        update(new GroupApi("group/msgTop", chatId, open), callback, () -> {
            // Only the conversation row and the stored group copy change. If no copy is stored,
            // only the conversation row changes.
            getWritableDatabase().execSQL("UPDATE conversation SET msg_top = ? WHERE chat_id = ?", new Object[]{open, chatId});
            GroupEntity group = readGroup(chatId);
            if (group != null) {
                group.setMsgTop(open);
                saveGroup(chatId, group);
            }
        });
    }

    public void setMsgNoPromtRemote(String chatId, boolean open, ResultCallback callback) {
        update(new GroupApi("group/noPromt", chatId, open), callback, () -> {
            GroupEntity group = readGroup(chatId);
            if (group != null) {
                group.setMsgNoPromt(open);
                saveGroup(chatId, group);
            }
        });
    }

    public void quitGroupRemote(String chatId, ResultCallback callback) {
        // Removes only the stored group copy; the messages and the conversation row stay.
        update(new GroupApi("group/quit", chatId, null), callback,
                () -> getWritableDatabase().delete("group_info", "chat_id = ?", new String[]{chatId}));
    }

    /**
     * Deletes the chat's messages of that chat type (1: a group chat) from the local store.
     */
    public void deleteHistory(String chatId, int chatType, ResultCallback callback) {
        // Local only, on the caller's thread. Success is reported whatever number of rows were
        // removed, including none.
        getWritableDatabase().delete("message", "chat_id = ? AND chat_type = ?",
                new String[]{chatId, String.valueOf(chatType)});
        callback.onSuccess();
    }

    public void removeConversation(String chatId) {
        getWritableDatabase().delete("conversation", "chat_id = ?", new String[]{chatId});
    }

    /**
     * Page (from 1) of the chat's text messages, newest first, that hold the keyword (none: any)
     * and come from one of the senders (none: anyone); answered on the main thread.
     */
    public void searchTextMessages(String chatId, String keyword, int page, Set<String> senderUids,
                                   MessageListCallback callback) {
        // Placeholders and args are added in the same order: chat id, type, keyword, senders,
        // limit, offset.
        StringBuilder sql = new StringBuilder("SELECT " + MESSAGE_COLUMNS + " FROM message WHERE chat_id = ? AND msg_type = ?");
        List<String> args = new ArrayList<>(Arrays.asList(chatId, String.valueOf(MSG_TYPE_TEXT)));
        if (!TextUtils.isEmpty(keyword)) {
            sql.append(" AND content LIKE ?");
            // The keyword sits between % signs, so it matches anywhere in content. SQLite's LIKE
            // ignores case for ASCII letters.
            args.add("%" + keyword + "%");
        }
        // senderUids must not be null; an empty set adds no sender condition.
        if (!senderUids.isEmpty()) {
            // Example: three uids give IN (?,?,?), one placeholder each.
            sql.append(" AND from_real_uid IN (").append(TextUtils.join(",", Collections.nCopies(senderUids.size(), "?"))).append(')');
            args.addAll(senderUids);
        }
        sql.append(" ORDER BY local_send_time DESC LIMIT ? OFFSET ?");
        args.add(String.valueOf(PAGE_SIZE));
        // Pages count from 1: page 3 gives OFFSET 100, which is rows 101 to 150 in newest-first
        // order.
        args.add(String.valueOf((page - 1) * PAGE_SIZE));
        // The query is built on the caller's thread and run on the executor. The list is handed to
        // the callback on the main thread.
        EXECUTOR.execute(() -> {
            List<MsgBean> list = queryMessages(sql.toString(), args.toArray(new String[0]));
            MAIN.post(() -> callback.onResult(list));
        });
    }

    /**
     * Runs on the caller's thread. Because fp is the primary key there is at most one row, and the
     * result is null when there is none.
     */
    public MsgBean queryMessage(String chatId, String fp) {
        List<MsgBean> list = queryMessages("SELECT " + MESSAGE_COLUMNS + " FROM message WHERE chat_id = ? AND fp = ?",
                new String[]{chatId, fp});
        return list.isEmpty() ? null : list.get(0);
    }

    private List<MsgBean> queryMessages(String sql, String[] args) {
        List<MsgBean> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                list.add(new MsgBean(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getLong(8)));
            }
        }
        return list;
    }

    private GroupEntity readGroup(String chatId) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT json FROM group_info WHERE chat_id = ?", new String[]{chatId})) {
            // Null when the group was never saved or was removed by quitGroupRemote.
            return cursor.moveToFirst() ? GSON.fromJson(cursor.getString(0), GroupEntity.class) : null;
        }
    }

    private void saveGroup(String chatId, GroupEntity group) {
        ContentValues values = new ContentValues();
        values.put("chat_id", chatId);
        values.put("json", GSON.toJson(group));
        // Replaces any row with the same chat id, since chat_id is the primary key.
        getWritableDatabase().insertWithOnConflict("group_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Listeners run on the thread that saved, after the row is written.
        for (GroupEntityListener listener : groupListeners) {
            listener.onEntity(group);
        }
    }

    /**
     * Once the server has taken the change, applies it locally, then answers.
     */
    private void update(GroupApi api, ResultCallback callback, Runnable applyLocally) {
        // On failure applyLocally never runs, so the local tables keep their old values.
        HttpHelper.request(null, api, new HttpCallback<HttpData<Object>>(new RequestScope<>()) {
            @Override
            public void onSucceed(HttpData<Object> data) {
                applyLocally.run();
                callback.onSuccess();
            }

            @Override
            public void onFail(Exception e) {
                callback.onFail(codeOf(e), messageOf(e));
            }
        });
    }

    /**
     * -1: the server could not be reached.
     */
    private static int codeOf(Exception e) {
        // A server answer carries its own code and message; any other exception gives -1 and a
        // null message.
        return e instanceof HttpHelper.ServerException ? ((HttpHelper.ServerException) e).code : -1;
    }

    private static String messageOf(Exception e) {
        return e instanceof HttpHelper.ServerException ? e.getMessage() : null;
    }

    private static final class GroupApi implements HttpHelper.Api {
        /**
         * transient, which Gson and Java serialization skip. groupId and open are plain fields,
         * and open is null for calls without a switch.
         */
        private final transient String api;
        private final String groupId;
        private final Boolean open;

        GroupApi(String api, String groupId, Boolean open) {
            this.api = api;
            this.groupId = groupId;
            this.open = open;
        }

        @Override
        public String getApi() {
            return api;
        }
    }
}
