/*
 * Groups resource ids into one nested class per resource type, of which only id has members; the
 * others are empty.
 */
package com.valletro.zalrivo.account;

/**
 * Butter Knife's copy of R for this module: the ids that @BindView names, as constants equal to R's.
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
   * Five view ids, each read from the R.id field of the same name when this class initializes.
   */
  public static final class id {
    public static final int ivGift = R.id.ivGift;
    public static final int ivSelected = R.id.ivSelected;
    public static final int tvGiftAmount = R.id.tvGiftAmount;
    public static final int tvGiftName = R.id.tvGiftName;
    public static final int tvReportReason = R.id.tvReportReason;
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
