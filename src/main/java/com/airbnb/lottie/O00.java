/*
 * Holds either a value or an exception; each constructor sets one and leaves the other null.
 * Equality holds for equal non-null values, or for two exceptions whose toString text matches.
 */
package com.airbnb.lottie;

import java.util.Arrays;

public final class O00<V> {
    private final V OOOO;
    private final Throwable OOOo;

    public O00(V value) {
        this.OOOO = value;
        this.OOOo = null;
    }

    public O00(Throwable exception) {
        this.OOOO = null;
        this.OOOo = exception;
    }

    public V OOOO() {
        return OOOO;
    }

    public Throwable OOOo() {
        return OOOo;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof O00)) return false;

        O00 oc = (O00) o;

        // A null value falls through to the exception check, so two holders with null values and
        // no exceptions are unequal unless they are the same instance.
        if (OOOO() != null && OOOO().equals(oc.OOOO())) {
            return true;
        }

        return OOOo() != null && oc.OOOo() != null &&
                OOOo().toString().equals(oc.OOOo().toString());
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[]{OOOO, OOOo});
    }
}
