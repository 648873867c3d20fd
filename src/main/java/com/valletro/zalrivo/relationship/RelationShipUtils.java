/*
 * Declares an empty relationship utility class with no fields or methods.
 */
package com.valletro.zalrivo.relationship;

public class RelationShipUtils {
}
