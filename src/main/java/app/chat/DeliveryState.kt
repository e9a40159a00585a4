package app.chat

/** Whose turn it is in a private reply, or that it is over. */
enum class DeliveryState { YOURS, WAITING, CLOSED, ENDED }
