/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.valletro.zalrivo.ui.ad;

public class SplashAdViewModel {
}
