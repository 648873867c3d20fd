/*
 * Tags a bag entry as a magic box or a gift.
 */
package com.valletro.zalrivo.gift.entity;

public enum PackageType {
    MAGIC_BOX, GIFT
}
