/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.valletro.upgrade.zalrivo.network;

public class ErrorCode {
}
