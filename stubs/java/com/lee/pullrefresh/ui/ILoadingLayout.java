// Stand-in for the pull-to-refresh library's ILoadingLayout (com.lee.pullrefresh.ui): the states of a
// header or footer loading view.
package com.lee.pullrefresh.ui;

public interface ILoadingLayout {

    enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, NO_MORE_DATA
    }

    void setState(State state);

    State getState();
}
