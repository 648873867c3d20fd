/*
 * Lets an implementation tell callers which fields and which classes to leave out.
 */
package com.xiaomi.loginsdk.basicsdk.gson;

import com.google.gson.FieldAttributes;

public interface ExclusionStrategy {
  
  public boolean shouldSkipField(FieldAttributes f);
  public boolean shouldSkipClass(Class<?> clazz);

}
