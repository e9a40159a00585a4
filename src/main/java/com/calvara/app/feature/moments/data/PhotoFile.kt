package com.calvara.app.feature.moments.data

/** A photo file a [PhotoStore] hands out and takes back, known by its [fileName]. */
interface PhotoFile {
    val fileName: String
}
