package com.calvara.app.core.network

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Wraps a [RequestBody] so the target can report how many bytes have been streamed
 * to the socket, as a [0, 1] [onProgress] fraction.
 *
 * This is deliberately a *transport-level* fraction, not a "good as an upload" metric:
 * it counts the bytes handed to the underlying sink, not the bytes the server has
 * received.
 *
 * Reporting runs on whichever thread writes the body. Callers that push into UI state
 * have to switch threads themselves.
 */
internal class ProgressRequestBody(
    private val delegate: RequestBody,
    private val onProgress: (Float) -> Unit,
) : RequestBody() {

    override fun contentType(): MediaType? = delegate.contentType()

    /**
     * `-1` when the delegate cannot tell us its size up front, so the request falls back
     * to chunked transfer encoding.
     */
    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        // Read once per body write. A total of 0 or -1 means only the opening 0 is ever reported.
        val total = delegate.contentLength()
        // Bytes written so far, updated by the forwarding sink below. `-1` until the
        // first write.
        var sent = -1L

        // Reports after every write that has reached the underlying sink.
        val forwarding = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                // Writes of 8192 and then 4096 bytes against a total of 16384 report 0.5 and then
                // 0.75.
                sent = if (sent < 0) byteCount else sent + byteCount
                // No known total means no honest fraction, and inventing one would jump
                // the bar to 100% the instant the first byte leaves.
                if (total > 0) {
                    // Capped at the total, so the fraction never passes 1 even if the delegate
                    // writes more than it declared.
                    onProgress(sent.coerceAtMost(total).toFloat() / total)
                }
            }
        }

        // Sent before any byte, even when the total is unknown, so a caller always sees a start.
        onProgress(0f)
        val buffered = forwarding.buffer()
        delegate.writeTo(buffered)
        // Without this flush, bytes still held in the buffer never reach the forwarding sink, and
        // the last report would be lost.
        buffered.flush()
    }
}
