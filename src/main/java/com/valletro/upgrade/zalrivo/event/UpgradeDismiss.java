/*
 * Declares an empty class with no fields or methods.
 */
package com.valletro.upgrade.zalrivo.event;

public class UpgradeDismiss {
}
