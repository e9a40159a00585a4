/*
 * An activity-result callback for a multiple-permission request. Its result maps each permission
 * name to whether it was granted. onActivityResult passes that map, with the requester and the
 * SafetyFragmentCallback, to the static LocationPermissionRequester handler.
 */
package callbacks

import androidx.activity.result.ActivityResultCallback
import com.calvara.app.core.ui.LocationPermissionRequester
import com.calvara.app.feature.safety.ui.SafetyFragmentCallback

/** Hands the location permission result to [LocationPermissionRequester.onPermissionResult]. */
class PermissionResultCallback(
    private val requester: LocationPermissionRequester,
    private val kind: Int,
    private val callback: SafetyFragmentCallback,
) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) =
        LocationPermissionRequester.onPermissionResult(requester, callback, result)
}
