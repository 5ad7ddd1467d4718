package app.permissions

import android.content.Context
import androidx.fragment.app.Fragment
import pub.devrel.easypermissions.EasyPermissions

/**
 * The runtime-permission helper of the measuring screen: a thin wrapper over the easypermissions
 * library (served), under the names its callers use.
 */
object PermissionHelper {

    /** Told by [onRequestPermissionsResult] which of the asked permissions were granted or denied. */
    interface PermissionCallbacks : EasyPermissions.PermissionCallbacks

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        EasyPermissions.hasPermissions(context, permission)

    /** Asks for [permission] through [fragment] (showing [rationale] first when the system says so). */
    @JvmStatic
    fun requestPermission(fragment: Fragment, rationale: String, requestCode: Int, permission: String) =
        EasyPermissions.requestPermissions(fragment, rationale, requestCode, permission)

    /** Hands a permission answer on to the receivers that implement [PermissionCallbacks]. */
    @JvmStatic
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        vararg receivers: Any
    ) = EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, *receivers)
}
