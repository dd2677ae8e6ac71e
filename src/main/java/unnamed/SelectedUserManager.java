/*
 * One shared instance holds two separate things, the chosen uids and the chosen users. Setters
 * replace the whole content, and getters hand out copies, so callers can't change what is held.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Hands the sender filter of the history search to the sender picker (the uids now chosen) and
 * back (the users chosen there).
 */
public final class SelectedUserManager {
    private static final SelectedUserManager INSTANCE = new SelectedUserManager();
    /**
     * A set, so a uid given twice is kept once.
     */
    private final Set<String> selectedUids = new HashSet<>();
    private final List<SelectedUser> selectedUsers = new ArrayList<>();

    public static SelectedUserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces rather than adds: the old uids are dropped first.
     */
    public void setSelectedUids(Set<String> uids) {
        selectedUids.clear();
        selectedUids.addAll(uids);
    }

    public Set<String> getSelectedUids() {
        return new HashSet<>(selectedUids);
    }

    public void setSelectedUsers(List<SelectedUser> users) {
        selectedUsers.clear();
        // The list keeps the order and any duplicates as given.
        selectedUsers.addAll(users);
    }

    /**
     * A copy, which clearSelectedUsers() leaves as it is.
     */
    public List<SelectedUser> getSelectedUsers() {
        return new ArrayList<>(selectedUsers);
    }

    /**
     * Leaves the uids alone.
     */
    public void clearSelectedUsers() {
        selectedUsers.clear();
    }

    public static final class SelectedUser {
        private final String uid;
        private final String avatar;

        public SelectedUser(String uid, String avatar) {
            this.uid = uid;
            this.avatar = avatar;
        }

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
