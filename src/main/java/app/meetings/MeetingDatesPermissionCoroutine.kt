/*
 * Suspends until a runtime permission is settled and reports whether the app then holds it. Below
 * API 23 it only checks the current state. Otherwise it loops: it returns as soon as the
 * permission is held, and if not, it asks through PermissionHelper, passing the fragment's parent
 * fragment manager and lifecycle. A grant, or a final denial that is logged, ends the loop. A
 * retryable denial sends it round again.
 */
package app.meetings

import android.app.Activity
import android.os.Build
import app.permissions.PermissionHelper
import app.permissions.PermissionResult
import logging.Logger
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingDatesFragment

/**
 * Requests the permission until it is granted or finally denied and returns whether it is held.
 */
class MeetingDatesPermissionCoroutine(private val fragment: MeetingDatesFragment) {

    suspend operator fun invoke(permission: String): Boolean {

        // requireActivity throws if the fragment is not attached, so this must run while the
        // fragment is attached.
        val activity: Activity = fragment.requireActivity()
        val fragmentManager = fragment.parentFragmentManager
        val lifecycle = fragment.lifecycle

        // Runtime permission requests exist only from API 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return PermissionHelper.hasPermission(permission)
        }

        var requestCount = 0
        do {
            if (PermissionHelper.hasPermission(permission)) {
                // Every exit returns a fresh hasPermission check rather than a constant, so the
                // result reflects the actual state.
                return PermissionHelper.hasPermission(permission)
            }

            if (requestCount > 0 || activity.shouldShowRequestPermissionRationale(permission)) {
                // no rationale is shown
            }

            when (val result = PermissionHelper.request(fragmentManager, lifecycle, permission)) {

                PermissionResult.Granted -> {
                    return PermissionHelper.hasPermission(permission)
                }

                is PermissionResult.Denied -> when (result) {

                    is PermissionResult.Denied.Retry -> {
                        // ask again
                    }

                    is PermissionResult.Denied.Final -> {
                        Logger.log(
                            MeetingDatesFragment::class.qualifiedName ?: "Mobile USOS",
                            "return from ${permission}",
                            false
                        )
                        return PermissionHelper.hasPermission(permission)
                    }

                }
            }
            // A Retry denial falls through to here, and the loop then requests again.
            requestCount++
        } while (true)
    }

}
