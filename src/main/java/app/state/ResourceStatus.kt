/*
 * Names every state a paged list can be in, so a view can tell a first load, a load-more and a
 * pull-to-refresh apart.
 */
package app.state

/**
 * The load state carried as the extra of StateData: first load, load-more, refresh and cache
 * outcomes of a page.
 */
enum class ResourceStatus {
    LOADING,
    LOADING_MORE,
    REFRESHING,
    FINISH,
    FINISH_MORE,
    REFRESH_FINISH,
    CACHE_FINISH,
    EMPTY,
    REFRESH_EMPTY,
    NO_MORE,
    FAILED,
    FAILED_MORE,
    REFRESH_FAILED,
    NO_NETWORK
}
