// Stand-in for SmartRefreshLayout 1.x's RefreshState, which no registry here serves: the idle state
// and the states that PullLoadHeader reacts to.
package com.scwang.smartrefresh.layout.constant;

/**
 * This stub has only four states, while SmartRefreshLayout's enum also has loading, released,
 * finished and two-level ones.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing
}
