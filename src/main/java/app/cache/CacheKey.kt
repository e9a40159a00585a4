/*
 * Builds a cache key from a string plus string extras that can be written to a Parcel; equality
 * and the hash code both combine the key and the extras.
 */
package app.cache

import android.os.Parcel
import android.os.Parcelable
import app.parcel.KeyCreator

/**
 * Identifies a cache entry by [key] together with its [extras]; both take part in equality.
 */
data class CacheKey(
    val key: String,
    val extras: Map<String, String>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        // The count goes before the pairs so a reader knows how many key and value strings follow;
        // an empty map writes just 0.
        dest.writeInt(extras.size)
        for ((k, v) in extras) {
            dest.writeString(k)
            dest.writeString(v)
        }
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is CacheKey -> false
        else -> key == other.key && extras == other.extras
    }

    override fun hashCode(): Int = 31 * key.hashCode() + extras.hashCode()

    override fun toString(): String = "Key(key=$key, extras=$extras)"

    companion object {
        @JvmField
        val CREATOR = KeyCreator(4)
    }
}
