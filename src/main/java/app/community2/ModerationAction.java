package app.community2;

import x7.ArrayEntries;
import x7.Entries;

/**
 * Reordering these constants changes ordinal() and the order of values().
 */
public enum ModerationAction {
    CONTENT_HOLD,
    CONTENT_COLLAPSE,
    CONTENT_REMOVE,
    PERSON_WARN,
    PERSON_PAUSE_COMMENTS,
    PERSON_PAUSE_POSTING,
    PERSON_SUSPEND,
    PERSON_REMOVE_PHOTO,
    ;

    private static final /* synthetic */ Entries $ENTRIES = new ArrayEntries(values());
}
