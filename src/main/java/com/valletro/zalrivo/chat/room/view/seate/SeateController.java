/*
 * Declares a public class with an empty body, so it has no fields or methods of its own.
 */
package com.valletro.zalrivo.chat.room.view.seate;

public class SeateController {
}
