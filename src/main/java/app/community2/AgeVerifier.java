/*
 * Sorts a birth date, measured against a given day, into adult, under-age or invalid, using the
 * whole years that Period.between reports.
 */
package app.community2;

import java.time.LocalDate;
import java.time.Period;

public final class AgeVerifier {

    public static final int MINIMUM_AGE = 18;

    public static final int MAXIMUM_AGE = 120;

    public static final AgeVerifier INSTANCE = new AgeVerifier();

    public static AgeResult classify(LocalDate birthDate, LocalDate today) {
        if (birthDate == null || birthDate.isAfter(today)) {
            return AgeResult.INVALID;
        }
        int years = Period.between(birthDate, today).getYears();
        // Ages above 120 are invalid. Whole years round down, so 17 years and 364 days counts as
        // 17 and gives UNDER_AGE; the next day gives 18 and ADULT.
        if (years > MAXIMUM_AGE) return AgeResult.INVALID;
        return years >= MINIMUM_AGE ? AgeResult.ADULT : AgeResult.UNDER_AGE;
    }

    private AgeVerifier() {
    }

    public enum AgeResult {
        ADULT,
        UNDER_AGE,
        INVALID,
        ;

        private static final /* synthetic */ kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
}
