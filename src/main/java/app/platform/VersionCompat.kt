/*
 * Tells whether the device runs Android 15, or a pre-release build of it on API 34. On first use,
 * the object's init block reads several SDK extension versions.
 */
package app.platform

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

object VersionCompat {

    /**
     * SdkExtensions exists only from API 30, so each call is guarded and its result is not kept.
     */
    init {
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 30) {
            SdkExtensions.getExtensionVersion(30)
        }
        if (sdk >= 30) {
            SdkExtensions.getExtensionVersion(31)
        }
        if (sdk >= 30) {
            SdkExtensions.getExtensionVersion(33)
        }
        if (sdk >= 30) {
            SdkExtensions.getExtensionVersion(1000000)
        }
    }

    /** True on Android 15 (API 35) and later, and on its pre-release builds of API 34. */
    @JvmStatic
    fun isAtLeastVanillaIceCream(): Boolean {
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= Build.VERSION_CODES.VANILLA_ICE_CREAM) return true
        // Below API 34, no release or preview build can qualify.
        if (sdk < 34) return false
        // Release builds report REL and fail; a preview codename passes when its upper-cased text
        // sorts at or after VANILLAICECREAM, so UPSIDEDOWNCAKE fails because U sorts before V.
        val codename = Build.VERSION.CODENAME
        return codename != "REL" &&
            codename.uppercase(Locale.ROOT) >= "VanillaIceCream".uppercase(Locale.ROOT)
    }
}
