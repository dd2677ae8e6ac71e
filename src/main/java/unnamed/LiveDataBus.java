/*
 * A single shared instance whose with(key) returns LiveEventBus's channel for that key, so both
 * names reach the same channels.
 */
package unnamed;

/**
 * Another name for LiveEventBus; hands on to it.
 */
public final class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();

    public static LiveDataBus getInstance() {
        return INSTANCE;
    }

    public LiveEventBus.Channel<Object> with(String key) {
        return LiveEventBus.getInstance().get(key);
    }
}
