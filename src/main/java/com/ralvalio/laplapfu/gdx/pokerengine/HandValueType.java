package com.ralvalio.laplapfu.gdx.pokerengine;

/**
 * Hand types, weakest first; the value is the order and the description the name shown.
 */
public enum HandValueType {
    HIGH_CARD("Lap"),
    ONE_PAIR("Pia"),
    TWO_PAIRS("Tu"),
    THREE_OF_A_KIND("Sam"),
    STRAIGHT("Sun"),
    FLUSH("Fa"),
    FULL_HOUSE("Fu"),
    FOUR_OF_A_KIND("Sitiaw"),
    STRAIGHT_FLUSH("Tumfasun"),
    ROYAL_FLUSH("Royal Flush");

    private final String description;

    HandValueType(String description) {
        this.description = description;
    }

    public int getValue() {
        // The ordinal doubles as strength, so reordering the constants changes every comparison
        // and every value HandCalculator packs.
        return ordinal();
    }

    public String getDescription() {
        return description;
    }
}
