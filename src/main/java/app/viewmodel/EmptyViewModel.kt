/*
 * ViewModel with no state; restoreState ignores the bundle.
 */
package app.viewmodel

import android.os.Bundle

class EmptyViewModel : BaseViewModel() {
    override fun restoreState(bundle: Bundle?) {

    }
}
