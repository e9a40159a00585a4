/*
 * Contract for anything that supplies a flow of tracking notices.
 */
package com.calvara.app.core.tracking;

import kotlinx.coroutines.flow.Flow;

public interface NoticeProvider {
  Flow<TrackingNotice> getNotices();
}
