/*
 * Keeps one channel per key, made on the first get and kept for the life of the process. Each
 * channel wraps a LiveData of numbered events, and observe() records the count at the time it is
 * called so that older events are filtered out.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Events by key between screens. An observer, bound to its owner's lifecycle, gets what is posted
 * after it starts observing, not what was posted before.
 */
public final class LiveEventBus {
    private static final LiveEventBus INSTANCE = new LiveEventBus();
    private final Map<String, Channel<?>> channels = new HashMap<>();

    public static LiveEventBus getInstance() {
        return INSTANCE;
    }

    public Channel<Object> get(String key) {
        return get(key, Object.class);
    }

    /**
     * The same key always yields the same channel, whatever type is asked for. The cast is
     * unchecked, so all callers of one key must agree on its type.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> Channel<T> get(String key, Class<T> type) {
        Channel<?> channel = channels.get(key);
        if (channel == null) {
            channel = new Channel<>();
            channels.put(key, channel);
        }
        return (Channel<T>) channel;
    }

    public static final class Channel<T> {
        private final MutableLiveData<Event<T>> data = new MutableLiveData<>();
        private int posted;

        public synchronized void post(T value) {
            // The number grows by one per post and is taken under the lock, so it orders the
            // events of a channel.
            data.postValue(new Event<>(++posted, value));
        }

        public synchronized void observe(LifecycleOwner owner, Observer<T> observer) {
            int seen = posted;
            data.observe(owner, event -> {
                // LiveData hands a new observer its current value at once. With seen = 3, that
                // replayed event 3 is dropped, and event 4, the next post, is delivered.
                if (event.number > seen) {
                    observer.onChanged(event.value);
                }
            });
        }
    }

    private static final class Event<T> {
        final int number;
        final T value;

        Event(int number, T value) {
            this.number = number;
            this.value = value;
        }
    }
}
