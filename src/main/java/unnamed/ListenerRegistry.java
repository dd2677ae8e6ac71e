/*
 * Process-wide map from a chat identity number to its click listener. Registering the same
 * identity again replaces the stored listener, and both methods lock on the class.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The click listener of each chat identity, registered once by the first row holder that needs it.
 */
public final class ListenerRegistry {
    private static final Map<Integer, Object> LISTENERS = new HashMap<>();

    public static synchronized boolean isRegistered(int identity) {
        return LISTENERS.containsKey(identity);
    }

    public static synchronized void register(int identity, Object listener) {
        LISTENERS.put(identity, listener);
    }
}
