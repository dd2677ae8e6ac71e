/*
 * One shared instance that reads the "user" preferences afresh on every call, so later writes show
 * at the next read. Nothing is cached or written here.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.garmevo.base.racing.models.BootInfo;

/**
 * The signed-in user and the switches sign-in brings, read from where sign-in (not part of this
 * module) stores them: the shared preferences "user".
 */
public final class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public UserInfo getUserInfo() {
        SharedPreferences prefs = prefs();
        // Missing keys give empty strings; the avatar, for example, is "" when sign-in stored
        // none.
        return new UserInfo(prefs.getString("uid", ""), prefs.getString("nickname", ""), prefs.getString("avatar", ""));
    }

    /**
     * The three switches are raw strings, null when not stored; callers must interpret them.
     */
    public String getDeleteHistorySwitch() {
        return prefs().getString("deleteHistorySwitch", null);
    }

    public String isShowMemberCount() {
        return prefs().getString("showMemberCount", null);
    }

    public String getOpenMemberInvite() {
        return prefs().getString("openMemberInvite", null);
    }

    /**
     * Null until sign-in has stored it.
     */
    public BootInfo getBootInfo() {
        SharedPreferences prefs = prefs();
        // Whether this one key is present decides whether there is boot info at all.
        if (!prefs.contains("onlyAllowAdminViewGroupPersonCount")) {
            return null;
        }
        // Read as an int. The 0 default is never used, since the key is known to exist here.
        return new BootInfo(new BootInfo.ConfigInfo(prefs.getInt("onlyAllowAdminViewGroupPersonCount", 0)));
    }

    /**
     * A snapshot: later changes to the preferences don't alter an object already returned.
     */
    public static final class UserInfo {
        private final String userUID;
        private final String nickname;
        private final String avatar;

        UserInfo(String userUID, String nickname, String avatar) {
            this.userUID = userUID;
            this.nickname = nickname;
            this.avatar = avatar;
        }

        public String getUserUID() {
            return userUID;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
