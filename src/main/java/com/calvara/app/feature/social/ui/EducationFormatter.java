/*
 * Builds a one-line education label from an optional degree code and year, and returns null when
 * neither one yields any text.
 */
package com.calvara.app.feature.social.ui;

import java.util.ArrayList;

/**
 * Formats a degree and graduation year for display. The degree is split on '_';
 * its first word is shown as a readable abbreviation where one is known.
 */
public final class EducationFormatter {
    public static final EducationFormatter INSTANCE = new EducationFormatter();

    private EducationFormatter() {}

    /** A line like "B.Tech \u00b7 2023", or null when there is nothing to show. */
    public static String formatDegreeLine(String degree, Integer graduationYear) {
        String name = null;
        if (degree != null) {
            // Splitting on '_' with no limit keeps empty pieces, so "BTECH__CSE" or a leading
            // underscore yields blanks, which the loop then drops.
            Iterable tokens = kotlin.text.StringsKt.split(degree, new char[]{'_'}, false, 0);
            ArrayList parts = new ArrayList<>();
            for (Object token : tokens) {
                if (((String) token).length() > 0) {
                    parts.add(token);
                }
            }
            if (!parts.isEmpty()) {
                String first = (String) kotlin.collections.CollectionsKt.first(parts);
                String label;
                // Only the first word is mapped, and only on an exact, case-sensitive match, so
                // "btech" stays as it was typed.
                switch (first) {
                    case "MTECH":
                        label = "M.Tech";
                        break;
                    case "BTECH":
                        label = "B.Tech";
                        break;
                    case "ME":
                        label = "M.E.";
                        break;
                    case "BE":
                        label = "B.E.";
                        break;
                    default:
                        label = first;
                }
                // The label is joined to the remaining words with spaces, so "BTECH_CSE" gives
                // "B.Tech CSE" and "PHD_MATHS" gives "PHD MATHS".
                name = kotlin.collections.CollectionsKt.joinToString(kotlin.collections.CollectionsKt.plus(kotlin.collections.CollectionsKt.listOf(label), kotlin.collections.CollectionsKt.drop(parts, 1)), " ", "", "", -1, "...", null);
            }
        }
        // Trace: "BTECH_CSE" with 2023 gives "B.Tech CSE · 2023". A degree of "___" or "" with a
        // null year leaves both parts null, so the method returns null.
        String year = graduationYear != null ? graduationYear.toString() : null;
        java.util.List parts2 = kotlin.collections.ArraysKt.filterNotNull(new String[]{name, year});
        // An empty list is set to null, so the null check below decides both nothing-to-show
        // cases.
        if (parts2.isEmpty()) {
            parts2 = null;
        }
        if (parts2 != null) {
            return kotlin.collections.CollectionsKt.joinToString(parts2, " \u00b7 ", "", "", -1, "...", null);
        }
        return null;
    }
}
