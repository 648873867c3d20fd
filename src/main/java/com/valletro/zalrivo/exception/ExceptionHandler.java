/*
 * Declares an abstract class with no members, so it cannot be instantiated directly.
 */
package com.valletro.zalrivo.exception;

public abstract class ExceptionHandler {
}
