/*
 * Lists ten moderation actions, grouped by prefix into actions on content and actions on a person,
 * and each group has a KEEP value.
 */
package app.community2;

public enum ModerationAction {
    CONTENT_HOLD,
    CONTENT_COLLAPSE,
    CONTENT_REMOVE,
    PERSON_WARN,
    PERSON_PAUSE_COMMENTS,
    PERSON_PAUSE_POSTING,
    PERSON_SUSPEND,
    PERSON_REMOVE_PHOTO,
    CONTENT_KEEP,
    PERSON_KEEP,
    ;

    private static final /* synthetic */ kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
