package unnamed;

import com.garmevo.imsdk.db.greendao.GroupEntity;

/**
 * Told each new copy of a group that MessageDatabase stores.
 */
public interface GroupEntityListener {
    void onEntity(GroupEntity result);
}
