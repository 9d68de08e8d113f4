/*
 * Provides LiveDataHolder objects through one shared INSTANCE. get and create both construct a new
 * holder on every call, so no holder is ever handed out twice.
 */
package app.state2;

import dagger.internal.Factory;

public final class HolderFactory implements Factory {
   public static final HolderFactory INSTANCE = new HolderFactory();

   private HolderFactory() {
   }

   public static final HolderFactory getInstance() {
      return INSTANCE;
   }

   public static final LiveDataHolder create() {
      return new LiveDataHolder();
   }

   @Override
   public LiveDataHolder get() {
      return create();
   }
}
