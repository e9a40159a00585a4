package app.community

/** Why staff refused a request. */
enum class DecisionReason { NAME_MISMATCH, ROLL_MISMATCH, NOT_THE_PERSON, NOT_MIET_ID, UNREADABLE, OTHER }
