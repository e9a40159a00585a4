package app.moments

/** The shape of a moment: something said, or a plan others can join. */
enum class MomentKind { SAY, WHOS_IN }
