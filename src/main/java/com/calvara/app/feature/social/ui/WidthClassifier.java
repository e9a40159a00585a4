/*
 * Chooses between full, short and icon-only labels by dividing a pixel width by a scale that is
 * floored at 0.85.
 */
package com.calvara.app.feature.social.ui;

public final class WidthClassifier {

    public static final float FULL_FROM = 400.0f;
    private static final float MIN_SCALE = 0.85f;
    public static final float SHORT_FROM = 320.0f;
    public static final WidthClassifier INSTANCE = new WidthClassifier();

    private WidthClassifier() {
    }

    /** Picks a label style from the available width, normalised by a scale of at least {@link #MIN_SCALE}. */
    public static LabelStyle classify(int width, float scale) {
        float minScale = MIN_SCALE;
        if (scale < minScale) {
            scale = minScale;
        }
        // Example: width 340 at scale 1.0 gives 340, which is SHORT. At scale 0.5 the floor makes
        // it 340 / 0.85 = 400, which reaches FULL because both thresholds are inclusive.
        float slotWidth = width / scale;
        if (slotWidth >= FULL_FROM) {
            return LabelStyle.FULL;
        }
        return slotWidth >= SHORT_FROM ? LabelStyle.SHORT : LabelStyle.ICONS;
    }

    public enum LabelStyle {
        FULL,
        SHORT,
        ICONS;

        private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

        LabelStyle() {
        }
    }
}
