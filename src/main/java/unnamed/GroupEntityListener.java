/*
 * Receives a single GroupEntity and has no failure path.
 */
package unnamed;

import com.garmevo.imsdk.db.greendao.GroupEntity;

public interface GroupEntityListener {
    void onEntity(GroupEntity result);
}
