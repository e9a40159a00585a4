package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.cache.CacheKey

/** Parcel creator of [CacheKey] (the [kind] its callers pass is 4); reads in CacheKey.writeToParcel's order. */
class KeyCreator(val kind: Int) : Parcelable.Creator<CacheKey> {
    override fun createFromParcel(source: Parcel): CacheKey {
        val key = source.readString()!!
        val extras = LinkedHashMap<String, String>()
        repeat(source.readInt()) { extras[source.readString()!!] = source.readString()!! }
        return CacheKey(key, extras)
    }

    override fun newArray(size: Int): Array<CacheKey?> = arrayOfNulls(size)
}
