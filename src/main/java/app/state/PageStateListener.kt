/*
 * Receives page state changes; both base screens forward detailData events here.
 */
package app.state

interface PageStateListener {

    fun onPageStateChange(state: PageState?)
}
