package com.calvara.app.feature.moments.data;

import java.io.Serializable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Looks up a PhotoFile by string, prepares it through a coroutine frame returning a Serializable,
 * and saves it.
 */
public interface PhotoStore {
    PhotoFile find(String str);

    Serializable prepare(PhotoFile photoFile, ContinuationImpl continuation);

    void save(PhotoFile photoFile);
}
