/*
 * Wraps a picked Uri as a MediaSourceInput whose toString never shows that Uri.
 */
package com.calvara.app.feature.social.data

import android.net.Uri

data class UriPick(val uri: Uri) : MediaSourceInput {
    override fun toString(): String = "UriPick"
}
