/*
 * Keeps only the identity number it was constructed with; it has no other state or methods.
 */
package unnamed;

/**
 * The listener for call message rows of one chat identity, kept in ListenerRegistry.
 */
public class CallClickListener {
    private final int identity;

    public CallClickListener(int identity) {
        this.identity = identity;
    }
}
