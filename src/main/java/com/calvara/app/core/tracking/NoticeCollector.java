/*
 * Decides how the tracking service shows each emitted notice. A null notice or an unresolved
 * service type stops tracking. A type equal to the service's active types only posts the notice.
 * Any other type first tries a foreground start and posts the notice only if that start fails.
 */
package com.calvara.app.core.tracking;

import com.calvara.app.AppContainer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

final class NoticeCollector<T> implements FlowCollector {
	final SafetyTrackingService service;

	public NoticeCollector(SafetyTrackingService service) {
		this.service = service;
	}

	@Override
	public final Object emit(Object obj, Continuation continuation) {
		TrackingNotice notice = (TrackingNotice) obj;
		Unit unit = Unit.INSTANCE;
		if (notice == null) {
			SafetyTrackingService service = this.service;
			service.stopTracking();
			return unit;
		}
		TrackingPermissionChecker checker = TrackingPermissionChecker.INSTANCE;
		SafetyTrackingService service2 = this.service;
		AppContainer container = service2.getContainer();
		checker.getClass();
		Integer serviceType = TrackingPermissionChecker.resolveServiceType(service2, container);
		if (serviceType == null) {
			this.service.stopTracking();
			return unit;
		}
		int activeTypes = SafetyTrackingService.getActiveTypes(this.service);
		// The service already runs with this type, so the notice is just posted and the foreground
		// state is not started again.
		if (serviceType.intValue() == activeTypes) {
			SafetyTrackingService.postNotification(this.service, notice);
			return unit;
		}
		boolean startForegroundCompat = this.service.startForegroundCompat(notice, serviceType);
		// A failed foreground start still leaves the notice posted.
		if (!startForegroundCompat) {
			SafetyTrackingService.postNotification(this.service, notice);
		}
		return unit;
	}
}
