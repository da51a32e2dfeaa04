package com.solnorix.utils.base.check;

public final class Preconditions {

    /**
     * Throws NullPointerException with the message when reference is null.
     */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    private Preconditions() {
    }
}
