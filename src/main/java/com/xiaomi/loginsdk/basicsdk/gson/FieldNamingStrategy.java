/*
 * Maps a reflected Java field to the name an implementation chooses for it.
 */
package com.xiaomi.loginsdk.basicsdk.gson;

import java.lang.reflect.Field;

public interface FieldNamingStrategy {

  public String translateName(Field f);

}
