package unnamed;

/**
 * The pull-to-refresh layout that drives a RefreshHeaderView, as the header sees it. The layout
 * hands itself in; the header calls nothing on it.
 */
public interface RefreshLayoutHandle {
}
