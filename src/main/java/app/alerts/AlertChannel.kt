package app.alerts

/** How a circle alert reached the contact. */
enum class AlertChannel { SMS_COMPOSER, SMS_AUTO, SERVER_SMS }
