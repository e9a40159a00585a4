/*
 * Contact priority runs from 1 to 5 and defaults to 3; INSTANCE is the only object.
 */
package app.contact;

public final class ContactPriority {
    public static final ContactPriority INSTANCE = new ContactPriority();
    public static final int MIN_PRIORITY = 1;
    public static final int MAX_PRIORITY = 5;
    public static final int DEFAULT_PRIORITY = 3;

    private ContactPriority() {
    }
}
