/*
 * Returns the Random held in a ValueHolder, cast on each call.
 */
package random

import holder.ValueHolder
import java.util.Random

internal class RandomHolder : RandomProvider() {
    @JvmField
    val threadLocal = ValueHolder(1)

    override fun getRandom(): Random = threadLocal.get() as Random
}
