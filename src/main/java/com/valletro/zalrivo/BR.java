package com.valletro.zalrivo;

/**
 * Ids of the bindable variables of the app module's layouts that its bindings notify, as its
 * mapper's lookup table (InnerBrLookup) numbers them.
 */
public class BR {
  public static final int showPoint = 21;
  public static final int showEmoji = 22;
}
