/*
 * Declares an empty public class with no fields or methods.
 */
package com.valletro.zalrivo;

public class DataBindingInfo {
}
