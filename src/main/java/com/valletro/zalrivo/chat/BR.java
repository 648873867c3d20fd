/*
 * Integer ids that name the bindable variables of this module's layouts, one public constant each.
 * A binding's setVariable and a bindable object's notifyPropertyChanged take these ids, so a
 * layout variable and the code that sets or refreshes it meet on the same number. The values run
 * from 0 up to 40 with no gaps and no repeats.
 */
package com.valletro.zalrivo.chat;

/**
 * Ids of the bindable variables of this module's layouts: the ids the mapper's lookup table
 * names, then the other variables its bindings notify.
 */
public class BR {
  /**
   * Id 0 stands for every property at once: a change notified with it refreshes all bindings of
   * the object rather than one variable.
   */
  public static final int _all = 0;
  public static final int quickLoginFunctionOpenState = 1;
  public static final int checkAgree = 2;
  public static final int changeNum = 3;
  public static final int diamondBalance = 4;
  public static final int choicePositionId = 5;
  public static final int seatStatus = 6;
  public static final int select = 7;
  public static final int data = 8;
  public static final int hasPublishMatchedUser = 9;
  public static final int hasRequest = 10;
  public static final int choiceState = 11;
  public static final int loopMode = 12;
  public static final int gameStep = 13;
  public static final int playState = 14;
  public static final int isMe = 15;
  public static final int isOnHost = 16;
  public static final int isBoss = 17;
  public static final int position = 18;
  public static final int gameStepSense = 19;
  public static final int isBoy = 20;
  public static final int a = 21;
  public static final int checked = 22;
  public static final int choiced = 23;
  public static final int count = 24;
  public static final int datingStep = 25;
  public static final int g = 26;
  public static final int giftInfo = 27;
  public static final int guestCount = 28;
  public static final int i = 29;
  public static final int item = 30;
  public static final int k = 31;
  public static final int liked = 32;
  public static final int loaded = 33;
  public static final int muted = 34;
  public static final int o = 35;
  public static final int pageId = 36;
  public static final int senseStep = 37;
  public static final int showResult = 38;
  public static final int userInfo = 39;
  public static final int visible = 40;
}
