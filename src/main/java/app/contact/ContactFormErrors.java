/*
 * Collects validation errors for a contact form, with one optional error for each of name, phone,
 * email, relationship and priority; null means that field has no error. Instances are immutable
 * and are built either empty or with all five errors at once, and hasErrors reports whether any of
 * them is set. Equality compares the five errors by reference, and hashCode folds their hash codes
 * together in field order.
 */
package app.contact;

import com.calvara.app.core.validation.DateOfBirthError;

public final class ContactFormErrors {
    private final DateOfBirthError name;
    private final DateOfBirthError phone;
    private final DateOfBirthError email;
    private final DateOfBirthError relationship;
    private final DateOfBirthError priority;

    /**
     * Leaves every field null, so hasErrors returns false for this instance.
     */
    public ContactFormErrors() {
        this((DateOfBirthError) null, (DateOfBirthError) null, (DateOfBirthError) null, (DateOfBirthError) null, (DateOfBirthError) null);
    }

    /**
     * The int argument is never read, so the result is the same as from the no-argument
     * constructor.
     */
    public ContactFormErrors(int ignored) {
        this();
    }

    public final DateOfBirthError getEmail() {
        return email;
    }

    public ContactFormErrors(DateOfBirthError name, DateOfBirthError phone, DateOfBirthError email, DateOfBirthError relationship, DateOfBirthError priority) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.relationship = relationship;
        this.priority = priority;
    }

    /**
     * True as soon as one field is non-null; for example, an error only on email still counts.
     */
    public final boolean hasErrors() {
        return name != null || phone != null || email != null || relationship != null || priority != null;
    }

    public final DateOfBirthError getName() {
        return name;
    }

    public final DateOfBirthError getPhone() {
        return phone;
    }

    public final DateOfBirthError getPriority() {
        return priority;
    }

    /**
     * Fields are compared with != rather than equals, so two distinct error objects with equal
     * values make the instances unequal.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ContactFormErrors)) {
            return false;
        } else {
            ContactFormErrors errors = (ContactFormErrors) other;
            if (name != errors.name) {
                return false;
            } else if (phone != errors.phone) {
                return false;
            } else if (email != errors.email) {
                return false;
            } else if (relationship != errors.relationship) {
                return false;
            } else {
                return priority == errors.priority;
            }
        }
    }

    public final DateOfBirthError getRelationship() {
        return relationship;
    }

    /**
     * Computes (((name*31 + phone)*31 + email)*31 + relationship)*31 + priority over the fields'
     * hash codes, with null counting as 0, so an all-null instance hashes to 0; int overflow wraps
     * silently.
     */
    public final int hashCode() {
        DateOfBirthError value = name;
        int result;
        if (value == null) {
            result = 0;
        } else {
            result = value.hashCode();
        }

        result *= 31;
        value = phone;
        int next;
        if (value == null) {
            next = 0;
        } else {
            next = value.hashCode();
        }

        next = (result + next) * 31;
        value = email;
        if (value == null) {
            result = 0;
        } else {
            result = value.hashCode();
        }

        result = (next + result) * 31;
        value = relationship;
        if (value == null) {
            next = 0;
        } else {
            next = value.hashCode();
        }

        result = (result + next) * 31;
        value = priority;
        if (value == null) {
            next = 0;
        } else {
            next = value.hashCode();
        }

        return result + next;
    }

    public final String toString() {
        DateOfBirthError name = this.name;
        DateOfBirthError phone = this.phone;
        DateOfBirthError email = this.email;
        DateOfBirthError relationship = this.relationship;
        DateOfBirthError priority = this.priority;
        // Null fields print as the text null, for example name=null.
        return "ContactFormErrors(name=" + name + ", phone=" + phone + ", email=" + email + ", relationship=" + relationship + ", priority=" + priority + ")";
    }
}
