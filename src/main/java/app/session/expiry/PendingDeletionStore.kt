package app.session.expiry

import kotlinx.coroutines.flow.Flow

/** Where a pending account deletion is remembered on the device. */
interface PendingDeletionStore {
    val pending: Flow<PendingDeletion?>

    suspend fun set(value: PendingDeletion)

    suspend fun clear(userId: Long?)
}
