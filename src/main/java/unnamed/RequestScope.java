/*
 * Answers whether a request's result should still be delivered, judged by the state of the owner
 * bound to it.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Where the answer of a request may still go: nowhere once the owner it is bound to is destroyed.
 */
public class RequestScope<T> {
    private LifecycleOwner owner;

    void bind(LifecycleOwner owner) {
        this.owner = owner;
    }

    boolean isActive() {
        // An unbound scope is always active.
        return owner == null || owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
