/*
 * An abstract Task subtype that adds no members of its own.
 */
package com.valletro.zalrivo.start.task;

public abstract class MainTask extends Task {


}
