/*
 * Turns reason codes into string resource ids for display, with one lookup for rejection reasons
 * and one for ban reasons. Both are static, and both fall back to the shared generic reason for
 * null or unmatched codes.
 */
package com.calvara.app.feature.membership.ui;

import com.calvara.app.AppResources.Strings;

/**
 * Maps reason codes to string resources. Unknown or missing codes fall back
 * to the generic "other" reason.
 */
public final class MembershipReasonMapper {
    public static final MembershipReasonMapper INSTANCE = new MembershipReasonMapper();

    private MembershipReasonMapper() {}

    public static int rejectionReasonLabel(String code) {
        // The null check has to come first, because switching on a null String throws
        // NullPointerException.
        if (code == null) return Strings.membership_reason_other;
        // Matching uses String.equals, so it is exact and case-sensitive: "BANNED" maps to the
        // banned label but "banned" falls to the default.
        switch (code) {
            case "NAME_MISMATCH":    return Strings.membership_reason_name_mismatch;
            case "ROLL_MISMATCH":    return Strings.membership_reason_roll_mismatch;
            case "NOT_THE_PERSON":   return Strings.membership_reason_not_the_person;
            case "NOT_MIET_ID":      return Strings.membership_reason_not_miet_id;
            case "UNREADABLE":       return Strings.membership_reason_unreadable;
            case "ALREADY_MEMBER":   return Strings.membership_reason_already_member;
            case "BANNED":           return Strings.membership_reason_banned;
            default:                 return Strings.membership_reason_other;
        }
    }

    public static int banReasonLabel(String code) {
        if (code == null) return Strings.membership_reason_other;
        // Ban codes fall back to the same generic membership reason as rejections, not to a
        // ban-specific label.
        switch (code) {
            case "HATE":            return Strings.membership_ban_hate;
            case "HARASSMENT":      return Strings.membership_ban_harassment;
            case "SEXUAL_CONTENT":  return Strings.membership_ban_sexual_content;
            case "IMPERSONATION":   return Strings.membership_ban_impersonation;
            case "THREATS":         return Strings.membership_ban_threats;
            case "PRIVACY":         return Strings.membership_ban_privacy;
            case "REPEATED":        return Strings.membership_ban_repeated;
            case "FALSE_ID":        return Strings.membership_ban_false_id;
            default:                return Strings.membership_reason_other;
        }
    }
}
