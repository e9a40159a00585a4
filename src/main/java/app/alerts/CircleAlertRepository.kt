package app.alerts

import com.calvara.app.core.network.ApiResult

/** Server side of circle alerts: delivery reports, dial prompts and the owner's view of an emergency. */
interface CircleAlertRepository {
    suspend fun report(target: CircleAlertStatus, deliveries: List<CircleDelivery>): ApiResult<Unit>

    suspend fun recordDialPrompt(emergencyId: Long): ApiResult<Unit>

    suspend fun loadEmergency(emergencyId: Long): ApiResult<EmergencyContext>
}
