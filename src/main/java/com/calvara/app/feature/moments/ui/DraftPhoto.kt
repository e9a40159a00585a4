package com.calvara.app.feature.moments.ui

import com.calvara.app.core.network.ApiResult
import app.moments.UploadedPhoto

/**
 * Plain class, so two drafts are equal only when they are the same instance.
 */
class DraftPhoto(
    val jpeg: ByteArray,
    val uploaded: UploadedPhoto? = null,
    val failure: ApiResult.Failure? = null,
) {
    /** Leaves the JPEG bytes out of the text. */
    override fun toString(): String =
        "DraftPhoto(uploaded=${uploaded != null}, failed=${failure != null})"
}
