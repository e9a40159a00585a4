/*
 * Runtime exception that keeps the fragment it refers to alongside the message.
 */
package fragment

import androidx.fragment.app.Fragment

internal class FragmentException(@JvmField val fragment: Fragment, cause: String?) : RuntimeException(cause)
