/*
 * An empty class whose constructor does nothing beyond creating the object.
 */
package com.xiaomi.gamecenter.sdk;

final class AbTestInitHelper {
   public AbTestInitHelper() {
   }
}
