/*
 * Saved coroutine frame for MomentPhotoFiles.prepare; on resume it stores the value in result and
 * calls prepare with a null argument and itself.
 */
package com.calvara.app.feature.moments.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calvara.app.feature.moments.data.MomentPhotoFiles", f = "MomentPhotoFiles.kt", l = {103, 77}, m = "prepare")
final class PrepareContinuation extends ContinuationImpl {
    Object cache;
    Object file;
    final MomentPhotoFiles files;
    int label;
    Object photo;
    Object result;

    public PrepareContinuation(MomentPhotoFiles momentPhotoFiles, ContinuationImpl continuation) {
        super(continuation);
        this.files = momentPhotoFiles;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label flags a resumption, so the callee reuses this frame's cache, file
        // and photo fields instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.files.prepare(null, this);
    }
}
