/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.valletro.zalrivo.exception.compat;

public class ActivityKillerV15_V20 {
}
