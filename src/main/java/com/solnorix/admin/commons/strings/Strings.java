package com.solnorix.admin.commons.strings;

public class Strings {

    /**
     * Concatenates the non-null strings; returns "" for null or empty input.
     */
    public static String join(String... strings) {
        if (strings == null || strings.length == 0) {
            return "";
        }
        // The capacity is the number of arguments, not characters, and the buffer grows as needed.
        // join("a", null, "b") gives "ab".
        StringBuffer buffer = new StringBuffer(strings.length);
        for (String material : strings) {
            if (material != null) {
                buffer.append(material);
            }
        }
        return buffer.toString();
    }

}
