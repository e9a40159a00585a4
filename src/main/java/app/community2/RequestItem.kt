/*
 * Pairs a request id with a PersonSummary; equality compares both fields.
 */
package app.community2

data class RequestItem(val requestId: String, val person: PersonSummary)
