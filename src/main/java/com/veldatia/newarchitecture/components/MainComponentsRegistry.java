/*
 * Binds the app's C++ component registry to Fabric's ComponentFactory through fbjni. register
 * builds the object, and its constructor calls the native initHybrid. The HybridData it gets back
 * ties the C++ peer's lifetime to this object, and @DoNotStrip keeps these names for lookups from
 * native code.
 */
package com.veldatia.newarchitecture.components;

import com.facebook.jni.HybridData;
import com.facebook.jni.annotations.DoNotStrip;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.soloader.SoLoader;

/** The app's Fabric components; Java side only (the C++ side, "veldatia_appmodules", needs NDK). */
@DoNotStrip
public class MainComponentsRegistry {
  static {
    SoLoader.loadLibrary("fabricjni");
  }

  @DoNotStrip private final HybridData mHybridData;

  @DoNotStrip
  private native HybridData initHybrid(ComponentFactory componentFactory);

  @DoNotStrip
  private MainComponentsRegistry(ComponentFactory componentFactory) {
    mHybridData = initHybrid(componentFactory);
  }

  @DoNotStrip
  public static MainComponentsRegistry register(ComponentFactory componentFactory) {
    return new MainComponentsRegistry(componentFactory);
  }
}
