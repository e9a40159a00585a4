package app.moments

/** A rough count of the people who felt the same. */
enum class Band { SOMEONE, A_FEW, MANY }
