package com.calvara.app.core.network

import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * OkHttp `RequestBody` that wraps an existing body and reports upload progress
 * as a fraction (0..1) while bytes are written, once per whole-percent change.
 */
internal class ProgressRequestBody(
    private val delegate: RequestBody,
    private val onProgress: (fraction: Float) -> Unit,
) : RequestBody() {

    override fun contentType() = delegate.contentType()
    override fun contentLength() = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        // Starts at 0, so no 0% report is sent; the first report comes at 1%.
        var lastPercent = 0
        val forwardingSink = object : ForwardingSink(sink) {
            private var written = 0L

            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                // An unknown length (-1) or empty body reports no progress.
                if (total > 0L) {
                    // Integer division floors: 1_500 of 10_000 bytes gives 15, reported as 0.15.
                    // Capped at 100 if more bytes arrive than declared.
                    val percent = (written * 100 / total).toInt().coerceAtMost(100)
                    if (percent != lastPercent) {
                        lastPercent = percent
                        onProgress(percent / 100f)
                    }
                }
            }
        }
        val bufferedSink = forwardingSink.buffer()
        delegate.writeTo(bufferedSink)
        // Pushes the last buffered bytes through the counting sink so the final percent is
        // reported.
        bufferedSink.flush()
    }
}
