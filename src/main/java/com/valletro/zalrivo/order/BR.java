/*
 * Declares a public class with no members.
 */
package com.valletro.zalrivo.order;

public class BR {
}
