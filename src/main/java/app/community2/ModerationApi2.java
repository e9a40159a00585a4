/*
 * Declares report calls: loading reports, fetching or reporting a target named by a ReportTarget
 * kind plus an id, and appeal and aboutMe by id. Results come back as plain Object.
 */
package app.community2;

import u7.BlockedMutedState;
import w7.EmergencyViewModel;

public interface ModerationApi2 {
    Object loadReports(BlockedMutedState blockedMutedState);

    Object fetchTarget(ReportTarget target, String id, BlockedMutedState blockedMutedState);

    Object createReport(ReportTarget target, String id, ReportReason2 reason, String details, BlockedMutedState blockedMutedState);

    Object aboutMe(String id, BlockedMutedState blockedMutedState);

    Object appeal(String id, BlockedMutedState blockedMutedState);

    Object submit(EmergencyViewModel emergencyViewModel);
}
