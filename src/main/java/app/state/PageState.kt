/*
 * Closed set of page states: content, error, empty or loading.
 */
package app.state

sealed class PageState {
    object Content : PageState()
    object Error : PageState()
    object Empty : PageState()
    object Loading : PageState()
}
