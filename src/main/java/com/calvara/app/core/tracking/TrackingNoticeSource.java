package com.calvara.app.core.tracking;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

/**
 * Provider whose notices are the flow held in its own field.
 */
public final class TrackingNoticeSource implements NoticeProvider {
	private Flow<TrackingNotice> notices;
	private List<NoticeProvider> sources;

	@Override
	public final Flow<TrackingNotice> getNotices() {
		return this.notices;
	}
}
