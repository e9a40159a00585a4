/*
 * Holds a connection state together with the affected person's summary.
 */
package app.community2

data class ConnectResult(
    val status: ConnectionState,
    val person: PersonSummary
)
