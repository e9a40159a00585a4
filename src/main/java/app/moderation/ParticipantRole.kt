package app.moderation

/** How a person takes part in a content case. */
enum class ParticipantRole { AUTHOR, SUBJECT, REPORTER }
