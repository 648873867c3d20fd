package com.xiaomi.loginsdk.basicsdk.gson;

public interface ExclusionStrategy {
  
  /**
   * Returning true leaves that field out.
   */
  public boolean shouldSkipField(FieldAttributes f);
  public boolean shouldSkipClass(Class<?> clazz);

}
