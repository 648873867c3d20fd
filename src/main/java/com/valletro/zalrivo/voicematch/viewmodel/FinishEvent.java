/*
 * Empty marker class with no fields, methods or data.
 */
package com.valletro.zalrivo.voicematch.viewmodel;

public class FinishEvent {
}
