package storage

import java.io.File

/** A retired store that leaves a notice file behind once its old data is gone. */
interface RetirementStore {
    fun prepare()
    fun file(): File
}
