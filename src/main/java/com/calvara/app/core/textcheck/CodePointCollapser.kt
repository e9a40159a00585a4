package com.calvara.app.core.textcheck

import java.util.function.IntConsumer
import kotlin.jvm.internal.Ref

/** Appends each code point unless it repeats the previous one. */
class CodePointCollapser(private val last: Ref.IntRef, private val out: StringBuilder) : IntConsumer {
    override fun accept(cp: Int) {
        if (cp == last.element) return
        out.appendCodePoint(cp)
        last.element = cp
    }
}
