/*
 * Has no fields or methods, so only its type distinguishes one instance from another.
 */
package com.valletro.zalrivo.ui.match;

public class ShowTeenagerEvent {
}
