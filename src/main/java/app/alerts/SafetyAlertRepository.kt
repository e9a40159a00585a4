package app.alerts

import com.calvara.app.core.network.ApiResult

/** The safety-alerts setting, its test and the alerts sent for one emergency. */
interface SafetyAlertRepository {
    suspend fun choose(on: Boolean): ApiResult<AlertSettings>

    suspend fun settings(): ApiResult<AlertSettings>

    suspend fun forEmergency(emergencyId: Long): ApiResult<EmergencyAlerts>

    suspend fun test(): ApiResult<AlertSettings>
}
