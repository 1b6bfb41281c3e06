/*
 * Both hosts are created along with the Application, and getReactNativeHost checks the BuildConfig
 * flag on every call, so only the build decides which one React gets. The legacy host loads the
 * "index" entry module and enables developer support only in debug builds. It also appends
 * WgTunnelPackage after the autolinked packages.
 */
package com.veldatia;

import android.app.Application;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;
import com.veldatia.newarchitecture.MainApplicationReactNativeHost;

import java.util.List;

/** The app's Application: hands ReactActivity the host for the renderer that BuildConfig picks. */
public class MainApplication extends Application implements ReactApplication {

  private final ReactNativeHost mReactNativeHost =
      new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
          return BuildConfig.DEBUG;
        }

        @Override
        protected List<ReactPackage> getPackages() {
          // PackageList returns a new list on each call, so appending here changes nothing shared.
          List<ReactPackage> packages = new PackageList(this).getPackages();
          packages.add(new WgTunnelPackage());
          return packages;
        }

        @Override
        protected String getJSMainModuleName() {
          return "index";
        }
      };

  private final ReactNativeHost mNewArchitectureNativeHost =
      new MainApplicationReactNativeHost(this);

  @Override
  public ReactNativeHost getReactNativeHost() {
    if (BuildConfig.IS_NEW_ARCHITECTURE_ENABLED) {
      return mNewArchitectureNativeHost;
    } else {
      return mReactNativeHost;
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // SoLoader has to be initialised before React loads any native library, which is why this runs
    // first.
    SoLoader.init(this, /* native exopackage */ false);
  }
}
