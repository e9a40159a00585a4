package going

/** Where a plan's people are going, as the going-there sheet shows it. */
object GoingThere {
    /** A plan's place: its name and, where known, its address. */
    data class Destination(val name: String?, val address: String?)
}
