/*
 * Maps the server's safety-alert settings and per-emergency alert lists into domain types, with
 * each request running inside ApiClient.executeWithRetry with allowRefresh false. choose, settings
 * and test all return an AlertSettingsDto that goes through the companion's toSettings extension,
 * so the three share one conversion, while forEmergency converts its response inline. Both paths
 * tolerate missing data: null lists become empty, unrecognised choice or kind strings fall back to
 * UNSET or OTHER, and unparseable timestamps become null instead of failing the call.
 */
package com.calvara.app.feature.circlealert.data

import app.alerts.AlertReason
import app.alerts.AlertSettings
import app.alerts.AlertsMode
import app.alerts.ContactAlertPlan
import app.alerts.EmergencyAlerts
import app.alerts.SafetyAlertRepository
import app.alerts.ServerAlert
import app.alerts.ServerAlertKind
import app.alerts.DeliveryStatus2
import app.alerts.TestAlert
import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.circlealert.data.remote.AlertChoiceDto
import com.calvara.app.feature.circlealert.data.remote.AlertSettingsDto
import com.calvara.app.feature.circlealert.data.remote.SafetyAlertApi
import java.time.Instant
import java.time.format.DateTimeParseException

/**
 * Network-backed [SafetyAlertRepository] over [SafetyAlertApi]. Every call flows through
 * the shared [ApiClient].
 */
class RemoteSafetyAlertRepository(
    private val api: SafetyAlertApi,
    private val handler: ApiClient,
) : SafetyAlertRepository {

    /**
     * Sends the on/off choice wrapped in AlertChoiceDto and converts the settings in the response.
     */
    override suspend fun choose(on: Boolean): ApiResult<AlertSettings> =
        handler.executeWithRetry({ api.choose(AlertChoiceDto(on)).toSettings() }, allowRefresh = false)

    // settings
    override suspend fun settings(): ApiResult<AlertSettings> =
        handler.executeWithRetry({ api.settings().toSettings() }, allowRefresh = false)

    // forEmergency
    override suspend fun forEmergency(emergencyId: Long): ApiResult<EmergencyAlerts> =
        handler.executeWithRetry({
            val dto = api.forEmergency(emergencyId)
            // Choice matching is exact: "ON" and "OFF" map directly, while null, "on" or any other
            // text becomes UNSET.
            EmergencyAlerts(
                choice = when (dto.choice) {
                    "ON" -> AlertsMode.ON
                    "OFF" -> AlertsMode.OFF
                    else -> AlertsMode.UNSET
                },
                alerts = dto.alerts.orEmpty().map { a ->
                    ServerAlert(
                        contactId = a.contactId,
                        contactName = a.contactName,
                        // Resolved by name; unknown kinds fold to OTHER.
                        kind = ServerAlertKind.entries.firstOrNull {
                            // OTHER is excluded from the name match, so it is reached only through
                            // the fallback. Matching is case-sensitive, so a name differing only
                            // in case also folds to OTHER.
                            it.name == a.kind && it != ServerAlertKind.OTHER
                        } ?: ServerAlertKind.OTHER,
                        status = DeliveryStatus2.fromName(a.status),
                        reason = AlertReason.fromName(a.reason),
                        at = a.at?.let { s ->
                            try {
                                // A malformed timestamp gives a null at for that one alert rather
                                // than failing the whole forEmergency result. A null late also
                                // reads as false.
                                Instant.parse(s)
                            } catch (e: DateTimeParseException) {
                                null
                            }
                        },
                        late = a.late == true,
                    )
                },
            )
        }, allowRefresh = false)

    /**
     * Requests a test alert and converts the returned settings through toSettings.
     */
    override suspend fun test(): ApiResult<AlertSettings> =
        handler.executeWithRetry({ api.test().toSettings() }, allowRefresh = false)

    companion object {
        // Contacts without a contactId are dropped by mapNotNull, a blank preview becomes null,
        // and a null testAvailable or automatic reads as false. choice uses the same exact ON/OFF
        // matching as forEmergency.
        fun AlertSettingsDto.toSettings() = AlertSettings(
            choice = when (choice) {
                "ON" -> AlertsMode.ON
                "OFF" -> AlertsMode.OFF
                else -> AlertsMode.UNSET
            },
            preview = preview?.takeIf { it.isNotBlank() },
            contacts = contacts.orEmpty().mapNotNull { c ->
                c.contactId?.let {
                    // A missing name becomes empty text, so every kept contact has a non-null
                    // name.
                    ContactAlertPlan(
                        contactId = it,
                        name = c.name.orEmpty(),
                        automatic = c.automatic == true,
                        // Automatic contacts have no reason to show; any other
                        // contact gets its reason, or OTHER when absent or
                        // unrecognised.
                        reason = if (c.automatic == true) null
                        else AlertReason.fromName(c.reason) ?: AlertReason.OTHER,
                    )
                }
            },
            lastTest = lastTest?.let {
                // When lastTest is absent, it is null rather than an empty TestAlert.
                TestAlert(
                    status = DeliveryStatus2.fromName(it.status),
                    at = it.at?.let { s ->
                        try {
                            // As in forEmergency, a timestamp that Instant.parse rejects leaves at
                            // null while status is still mapped.
                            Instant.parse(s)
                        } catch (e: DateTimeParseException) {
                            null
                        }
                    },
                )
            },
            testAvailable = testAvailable == true,
        )
    }
}
