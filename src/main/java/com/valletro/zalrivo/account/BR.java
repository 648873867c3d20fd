/*
 * Integer ids naming bindable variables; ALL stands for every field.
 */
package com.valletro.zalrivo.account;

public class BR {
  public static final int ALL = 0;

  public static final int QUICK_LOGIN_OPEN = 17;

  public static final int CHECK_AGREE = 18;
}
