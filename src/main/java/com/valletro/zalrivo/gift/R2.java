/*
 * Groups int id constants by resource kind in nested classes. Only id holds values, five view ids
 * numbered one apart; every other nested class is empty.
 */
package com.valletro.zalrivo.gift;

/**
 * ButterKnife's constant copies of the R ids that the @BindView annotations name; the values are
 * pinned in res/values/public_ids.xml.
 */
public final class R2 {
  public static final class anim {
  }
  public static final class array {
  }
  public static final class attr {
  }
  public static final class bool {
  }
  public static final class color {
  }
  public static final class dimen {
  }
  public static final class drawable {
  }
  /**
   * These are static final ints, so they are compile-time constants, which Java requires for
   * annotation arguments.
   */
  public static final class id {
    public static final int ivAvatar = 0x7f090001;
    public static final int ivGift = 0x7f090002;
    public static final int tvSenderName = 0x7f090003;
    public static final int tvGiftName = 0x7f090004;
    public static final int tvGiftAmount = 0x7f090005;
  }
  public static final class integer {
  }
  public static final class layout {
  }
  public static final class menu {
  }
  public static final class plurals {
  }
  public static final class string {
  }
  public static final class style {
  }
  public static final class styleable {
  }
}
