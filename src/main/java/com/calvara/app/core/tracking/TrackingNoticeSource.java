/*
 * Merges several notice providers into one: the constructor reads each source's flow once, in list
 * order, and wraps them in a single CombinedNoticeFlow that every getNotices call returns.
 */
package com.calvara.app.core.tracking;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

public final class TrackingNoticeSource implements NoticeProvider {
	private Flow<TrackingNotice> notices;
	private List<NoticeProvider> sources;

	/** The first source with a notice wins; sources are in priority order. */
	public TrackingNoticeSource(List<NoticeProvider> sources) {
		this.sources = sources;
		Flow[] flows = new Flow[sources.size()];
		for (int i = 0; i < flows.length; i++) {
			flows[i] = sources.get(i).getNotices();
		}
		this.notices = new CombinedNoticeFlow(flows);
	}

	@Override
	public final Flow<TrackingNotice> getNotices() {
		return this.notices;
	}
}
