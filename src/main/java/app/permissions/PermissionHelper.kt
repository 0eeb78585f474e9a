package app.permissions

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import pl.edu.velvaro.mobilny.MusosApplication

/** The answer to a permission request. */
sealed class PermissionResult {
    object Granted : PermissionResult()

    sealed class Denied : PermissionResult() {
        /** Denied this time; asking again may show the system dialog. */
        object Retry : Denied()

        /** Denied for good ("don't ask again"). */
        object Final : Denied()
    }
}

/**
 * Runtime permissions: whether the app holds one, and asking the user for it.
 */
object PermissionHelper {
    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(MusosApplication.app, permission) == PackageManager.PERMISSION_GRANTED

    suspend fun request(fragmentManager: FragmentManager, lifecycle: Lifecycle, permission: String): PermissionResult =
        suspendCancellableCoroutine { continuation ->
            val request = PermissionRequestFragment()
            request.arguments = Bundle().apply { putString("PERMISSION", permission) }
            request.onResult = { continuation.resume(it) }
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED))
                fragmentManager.beginTransaction().add(request, "permission_request").commit()
        }
}

/** A fragment with no view that asks for one permission and hands the answer on. */
class PermissionRequestFragment : Fragment() {
    var onResult: ((PermissionResult) -> Unit)? = null
    private val launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val permission = requireArguments().getString("PERMISSION")!!
        onResult?.invoke(when {
            granted -> PermissionResult.Granted
            shouldShowRequestPermissionRationale(permission) -> PermissionResult.Denied.Retry
            else -> PermissionResult.Denied.Final
        })
        onResult = null
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (onResult != null) launcher.launch(requireArguments().getString("PERMISSION")) else
            parentFragmentManager.beginTransaction().remove(this).commit()
    }
}
