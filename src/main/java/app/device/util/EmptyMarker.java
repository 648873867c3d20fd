/*
 * Declares an empty public class with no members.
 */
package app.device.util;

public class EmptyMarker {}
