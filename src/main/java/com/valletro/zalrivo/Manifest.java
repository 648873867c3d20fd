/*
 * Declares an empty nested permission class; no permission constants are defined.
 */
package com.valletro.zalrivo;

public final class Manifest {
    public static final class permission {
    }
}
