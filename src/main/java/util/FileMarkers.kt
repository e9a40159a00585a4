package util

import java.io.File

/** Creates this file empty, with its parent directories, as a marker; an existing file is kept. */
fun File.createMarkerFile() {
    parentFile?.mkdirs()
    createNewFile()
}
