package app.escalation

/** How far the server has escalated a journey (0 = not escalated). */
data class EscalationLevel(val level: Int)
