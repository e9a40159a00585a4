/*
 * Appends each code point it accepts to a shared list as a CharInfo, tagging every one with the
 * same fixed start and end.
 */
package com.calvara.app.core.textcheck

import java.util.function.IntConsumer
import kotlin.jvm.internal.Ref

class SpanCollector(
    private val list: Ref.ObjectRef<ArrayList<TextNormalizer.CharInfo>>,
    private val start: Int,
    private val end: Int,
) : IntConsumer {
    override fun accept(value: Int) {
        list.element.add(TextNormalizer.CharInfo(value, start, end))
    }
}
