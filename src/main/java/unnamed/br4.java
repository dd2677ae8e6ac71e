/*
 * Holds a single shared instance, d; the private constructor allows no other.
 */
package unnamed;

/**
 * How the pull-to-refresh layout moves a header (RefreshHeaderView.getSpinnerStyle); d is the one
 * the header uses.
 */
public final class br4 {
    public static final br4 d = new br4();

    private br4() {
    }
}
