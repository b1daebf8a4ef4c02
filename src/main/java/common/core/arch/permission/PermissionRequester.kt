/*
 * Wraps Android's runtime permission request in RxJava: subscribing to requestEach or request
 * finds or adds a fragment with no view under a fixed tag and asks it for the permissions. The
 * fragment answers already granted permissions at once. It keeps a PublishSubject for each
 * permission that still needs the system dialog and completes it from onRequestPermissionsResult.
 * Its pending map is the only state shared between the call that asks and the callback that
 * answers.
 */
package common.core.arch.permission

import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Asks for runtime permissions through a headless fragment and reports the answers as Rx streams.
 */
class PermissionRequester private constructor(private val fragmentManager: () -> FragmentManager) {

    /**
     * The manager is looked up each time holder() runs, not when the requester is built.
     */
    constructor(activity: FragmentActivity) : this({ activity.supportFragmentManager })

    constructor(fragment: Fragment) : this({ fragment.childFragmentManager })

    /** One answer for one permission. */
    class Permission(
        @JvmField val name: String,
        @JvmField val granted: Boolean,
        @JvmField val shouldShowRequestPermissionRationale: Boolean
    )

    /** Emits true once, when every permission is granted, else false. */
    fun request(vararg permissions: String): Observable<Boolean> =
        requestEach(*permissions).toList().map { list -> list.all { it.granted } }.toObservable()

    /** Emits one [Permission] for each permission asked for. */
    fun requestEach(vararg permissions: String): Observable<Permission> =
        Observable.defer { holder().request(permissions.toList()) }

    /**
     * Reuses the fragment already under TAG, so every requester on the same manager shares one
     * pending map.
     */
    private fun holder(): HolderFragment {
        val manager = fragmentManager()
        (manager.findFragmentByTag(TAG) as HolderFragment?)?.let { return it }
        // commitNow attaches the fragment before this returns; request then calls requireContext
        // and requestPermissions on it at once, which a plain commit would leave unattached.
        return HolderFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
    }

    class HolderFragment : Fragment() {
        private val pending = mutableMapOf<String, PublishSubject<Permission>>()

        fun request(permissions: List<String>): Observable<Permission> {
            val streams = permissions.map { name ->
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isGranted(name)) {
                    // Before API 23 permissions are granted at install, so each one counts as
                    // granted with no rationale.
                    Observable.just(Permission(name, true, false))
                } else {
                    // A permission still waiting from an earlier call reuses that call's subject,
                    // so both callers get the one answer.
                    pending.getOrPut(name) { PublishSubject.create() }
                }
            }
            // Asks only for names still pending, in the order given; if every one is granted no
            // dialog is shown.
            val ask = permissions.filter { pending.containsKey(it) }
            if (ask.isNotEmpty()) requestPermissions(ask.toTypedArray(), REQUEST_CODE)
            // concat keeps the asked order: for (CAMERA denied, LOCATION granted) the LOCATION
            // answer waits until CAMERA's subject completes, and request then folds [false, true]
            // into false.
            return Observable.concat(streams)
        }

        private fun isGranted(name: String) =
            ContextCompat.checkSelfPermission(requireContext(), name) == PackageManager.PERMISSION_GRANTED

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // Results for other request codes are ignored.
            if (requestCode != REQUEST_CODE) return
            permissions.forEachIndexed { i, name ->
                val subject = pending.remove(name) ?: return@forEachIndexed
                // A missing result entry counts as denied.
                val granted = grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED
                // The rationale flag is only checked for a denial; a grant always reports false.
                subject.onNext(Permission(name, granted, !granted && shouldShowRequestPermissionRationale(name)))
                subject.onComplete()
            }
        }
    }

    private companion object {
        const val TAG = "PermissionRequester"
        const val REQUEST_CODE = 42
    }
}
