/*
 * Checks a ProfileInput's handle and bio and returns a Problems value holding at most one problem
 * kind per field, where null means that field passed. The handle is normalized and then checked by
 * HandleValidator, whose outcomes map to a format problem or an availability problem. The bio is
 * trimmed, then checked first for length in code points and then for anything resembling a link.
 */
package app.community2;

public final class ProfileValidator {

    public static final int BIO_MAX = 160;

    public static final ProfileValidator INSTANCE = new ProfileValidator();

    private static final kotlin.text.Regex LINK = new kotlin.text.Regex("(?i)(https?://|www\\.|\\b[a-z0-9-]+\\.(com|in|net|org|io|me|app|co|xyz|link|ly|info|biz|site|online|top)\\b)");

    private ProfileValidator() {
    }

    public static Problems validate(ProfileInput profile) {
        return new Problems(validateHandle(profile.getHandle()), validateBio(profile.getBio()));
    }

    private static ProblemKind validateHandle(String handle) {
        String normalized = HandleValidator.normalize(handle);
        // Any validation result other than the three handled ones throws
        // NoWhenBranchMatchedException.
        switch (HandleValidator.validate(normalized)) {
            case OK:
                return null;
            case INVALID_FORMAT:
                return ProblemKind.HANDLE_FORMAT;
            case RESERVED:
                return ProblemKind.HANDLE_UNAVAILABLE;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    private static ProblemKind validateBio(String bio) {
        String trimmed = kotlin.text.StringsKt.trim((CharSequence) bio).toString();
        // Counts code points, so a character outside the Basic Multilingual Plane counts once. For
        // example, 160 emoji pass even though their length() is 320.
        if (trimmed.codePointCount(0, trimmed.length()) > BIO_MAX) {
            return ProblemKind.BIO_TOO_LONG;
        }
        // Length is checked first, so an overlong bio that contains a link reports only
        // BIO_TOO_LONG.
        if (LINK.toPattern().matcher(trimmed).find()) {
            return ProblemKind.LINK;
        }
        return null;
    }

    public enum ProblemKind {
        HANDLE_FORMAT,
        HANDLE_UNAVAILABLE,
        BIO_TOO_LONG,
        LINK,
        ;

        private static final /* synthetic */ kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }

    public static final class Problems {

        private final ProblemKind handle;

        private final ProblemKind bio;


        /**
         * The no-argument form is the no-problems result.
         */
        public Problems() {
            this(null, null);
        }

        public final boolean hasProblems() {
            return this.handle != null || this.bio != null;
        }

        public final ProblemKind getBio() {
            return this.bio;
        }


        public final ProblemKind getHandle() {
            return this.handle;
        }


        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Problems)) return false;
            Problems it = (Problems) other;
            return this.handle == it.handle && this.bio == it.bio;
        }


        @Override
        public final int hashCode() {
            // Combines both kinds with multiplier 31, with null counting as 0, which matches
            // equals comparing the enum constants by identity.
            return ((this.handle == null ? 0 : this.handle.hashCode()) * 31) + (this.bio != null ? this.bio.hashCode() : 0);
        }


        @Override
        public final String toString() {
            return "Problems(handle=" + this.handle + ", bio=" + this.bio + ")";
        }

        public Problems(ProblemKind handle, ProblemKind bio) {
            this.handle = handle;
            this.bio = bio;
        }
    }
}
