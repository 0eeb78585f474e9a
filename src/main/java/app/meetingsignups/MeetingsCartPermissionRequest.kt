/*
 * Requests one runtime permission from the meetings cart fragment and suspends until the request
 * settles, then returns whether the permission is currently granted.
 */
package app.meetingsignups

import android.os.Build
import app.permissions.PermissionResult
import app.permissions.PermissionHelper.hasPermission as isPermissionGranted
import app.permissions.PermissionHelper.request as requestPermission
import logging.Logger
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment

suspend fun MeetingsCartFragment.meetingsCartPermissionRequest(permission: String): Boolean {
	val activity = requireActivity()
	val fragmentManager = parentFragmentManager
	val lifecycle = lifecycle

	var attemptsMade = 0
	var rationaleShown = false
	// Before API 23 permissions are granted at install time, so the current state is returned
	// without asking.
	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
		return isPermissionGranted(permission)
	}
	// Keep asking until the permission is granted or permanently denied
	while (true) {
		// Checked at the top of each pass, so an already granted permission returns without
		// showing a request.
		if (isPermissionGranted(permission)) return isPermissionGranted(permission)
		if (attemptsMade <= 0 && !rationaleShown) {
			activity.shouldShowRequestPermissionRationale(permission)
		}
		val verdict = requestPermission(fragmentManager, lifecycle, permission)
		attemptsMade++
		when (verdict) {
			PermissionResult.Granted -> {
				return isPermissionGranted(permission)
			}
			// Retry goes to the empty else branch and asks again, and any other non-Final denial
			// also asks again; Final logs and returns the current state.
			!is PermissionResult.Denied.Retry -> {
				if (verdict !is PermissionResult.Denied.Final) continue

				Logger.log(MeetingsCartFragment::class.qualifiedName ?: "Mobile USOS", "return from $permission", false)

				return isPermissionGranted(permission)
			}
			else -> {}
		}
	}
}
