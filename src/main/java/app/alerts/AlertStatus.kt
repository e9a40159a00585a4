package app.alerts

/** Client-side delivery state of one circle alert. */
enum class AlertStatus { SENDING, SENT, DELIVERED, FAILED, COMPOSER_OPENED }
