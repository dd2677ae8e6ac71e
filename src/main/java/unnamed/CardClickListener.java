/*
 * Stores just the identity number passed to its constructor, with no other members.
 */
package unnamed;

/**
 * The listener for card message rows of one chat identity, kept in ListenerRegistry.
 */
public class CardClickListener {
    private final int identity;

    public CardClickListener(int identity) {
        this.identity = identity;
    }
}
