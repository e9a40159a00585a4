package com.calvara.app.feature.membership.ui.staff

import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

/** Loads a page of the log (page 0 replaces the list, later pages are appended). */
private suspend fun StaffAdminViewModel.loadLog(page: Int): ApiResult<*> {
    val result = repository.loadLog(page)
    if (result is ApiResult.Success) {
        val items = result.data
        mutableState.update {
            // Fewer than 50 items ends the log: 49 stops paging, 50 allows another page.
            it.copy(log = if (page == 0) items else it.log + items, logPage = page, isLogEnded = items.size < 50)
        }
    }
    return result
}
