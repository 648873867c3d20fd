/*
 * Hands out one process-wide AbTestRepository. The nested holder creates its AbTestRepositoryImpl
 * when the holder class is first initialised, so getRepository always returns that same instance.
 */
package com.xiaomi.gamecenter.sdk;

public final class AbTestManager {
   public static AbTestRepository getRepository() {
      return AbTestManager.RepositoryHolder.getInstance();
   }

   public static final class RepositoryHolder {
      private static final AbTestRepository INSTANCE = new AbTestRepositoryImpl();

      public static AbTestRepository getInstance() {
         return INSTANCE;
      }
   }
}
