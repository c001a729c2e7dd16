package com.ralvalio.laplapfu.gdx.utils;

/**
 * The short display name: the first word of a name, cut to at most MAX_LENGTH characters.
 */
public class ShortenName
{
    private static final int MAX_LENGTH = 13;

    public static String execute(String name) {
        if (name == null) return "";
        // Trimming first keeps leading spaces from giving an empty first word; a blank name still
        // yields an empty string.
        String first = name.trim().split("\\s+")[0];
        // For example, "Bartholomew-Smith" has 17 characters and is cut to the 13 characters
        // "Bartholomew-S".
        if (first.length() > MAX_LENGTH) first = first.substring(0, MAX_LENGTH);
        return first;
    }
}
