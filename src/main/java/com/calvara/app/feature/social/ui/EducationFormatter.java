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
        // A null degree, or one made only of underscores, leaves name null.
        if (degree != null) {
            Iterable tokens = m8.e_2.O0(degree, new char[]{'_'});
            ArrayList parts = new ArrayList<>();
            for (Object token : tokens) {
                // Empty tokens from leading, trailing or repeated underscores are dropped, so
                // "_BTECH__CSE_" keeps only BTECH and CSE.
                if (((String) token).length() > 0) {
                    parts.add(token);
                }
            }
            if (!parts.isEmpty()) {
                String first = (String) r7.j_2.u0(parts);
                String label;
                // Only these four exact uppercase codes are mapped. Any other first word, such as
                // "btech", is shown as written.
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
                name = r7.j_2.z0(r7.j_2.E0(s3.a_2.J(label), r7.j_2.r0(parts)), " ", null, null, null, 62);
            }
        }
        String year = graduationYear != null ? graduationYear.toString() : null;
        ArrayList parts2 = r7.i.x0(new String[]{name, year});
        // An empty list gives null, which the header calls nothing to show. Otherwise the parts
        // join with a middle dot, as in "B.E. · 2021".
        if (parts2.isEmpty()) {
            parts2 = null;
        }
        if (parts2 != null) {
            return r7.j_2.z0(parts2, " \u00b7 ", null, null, null, 62);
        }
        return null;
    }
}
