/*
 * Declares connection, follower, block, mute, invite, profile, avatar, report and age-check calls.
 * Every method returns a plain Object, and each takes a BlockedMutedState, DecisionStep or
 * EmergencyViewModel as its last argument. Calls that act on one item take its id as a String
 * first.
 */
package app.community2;

import java.time.LocalDate;

import u7.BlockedMutedState;
import w7.DecisionStep;
import w7.EmergencyViewModel;

public interface ConnectionApi {
    Object accept(String id, BlockedMutedState blockedMutedState);

    Object unblock(String id, BlockedMutedState blockedMutedState);

    Object blockUser(String id, BlockedMutedState blockedMutedState);

    Object listPending(BlockedMutedState blockedMutedState);

    Object muted(BlockedMutedState blockedMutedState);

    Object unmute(String id, BlockedMutedState blockedMutedState);

    Object muteUser(String id, BlockedMutedState blockedMutedState);

    /**
     * updateRelation, listBlocked, listFollowers and uploadAvatar take a DecisionStep where most
     * other calls take a BlockedMutedState.
     */
    Object updateRelation(String id, DecisionStep decisionStep);

    Object listSent(BlockedMutedState blockedMutedState);

    Object listBlocked(DecisionStep decisionStep);

    Object cancel(String id, BlockedMutedState blockedMutedState);

    Object connections(BlockedMutedState blockedMutedState);

    Object listFollowers(DecisionStep decisionStep);

    Object decline(String id, BlockedMutedState blockedMutedState);

    Object invites(BlockedMutedState blockedMutedState);

    Object blocked(BlockedMutedState blockedMutedState);

    Object requestConnection(String id, BlockedMutedState blockedMutedState);

    /**
     * Takes the raw bytes to upload instead of an id.
     */
    Object uploadAvatar(byte[] bytes, DecisionStep decisionStep);

    Object ignoreRequest(String id, BlockedMutedState blockedMutedState);

    Object sendReport(EmergencyViewModel emergencyViewModel);

    Object createInvite(BlockedMutedState blockedMutedState);

    Object removeConnection(String id, BlockedMutedState blockedMutedState);

    Object removeFollower(String id, BlockedMutedState blockedMutedState);

    /**
     * Takes the same ProfileInput type that ProfileValidator.validate checks.
     */
    Object saveProfile(ProfileInput profile, BlockedMutedState blockedMutedState);

    Object revokeInvite(String id, BlockedMutedState blockedMutedState);

    /**
     * Takes a LocalDate, the same input type that AgeVerifier.classify uses for a birth date.
     */
    Object verifyAge(LocalDate date, BlockedMutedState blockedMutedState);
}
