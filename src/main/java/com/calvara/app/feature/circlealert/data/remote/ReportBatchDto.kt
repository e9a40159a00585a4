/*
 * Wraps a non-null list of reports so they are passed together as one batch.
 */
package com.calvara.app.feature.circlealert.data.remote

data class ReportBatchDto(val reports: List<ReportDto>)
