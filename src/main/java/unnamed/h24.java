package unnamed;

/**
 * The pull-to-refresh layout's kernel, handed in to RefreshHeaderView.onInitialized; the header
 * calls nothing on it.
 */
public interface h24 {
}
