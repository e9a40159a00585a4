/*
 * The request body for declining a circle request, holding one flag. Equality and hashing use only
 * that flag, so two bodies with the same flag are equal.
 */
package com.calvara.app.feature.safetycircle.data;

/**
 * Request body for declining a circle request.
 */
public final class DeclineRequestDto {
    private final boolean dontAskAgain;

    public DeclineRequestDto(boolean dontAskAgain) {
        this.dontAskAgain = dontAskAgain;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof DeclineRequestDto) && dontAskAgain == ((DeclineRequestDto) obj).dontAskAgain);
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(dontAskAgain);
    }

    @Override
    public final String toString() {
        return "DeclineDto(dontAskAgain=" + dontAskAgain + ")";
    }
}
