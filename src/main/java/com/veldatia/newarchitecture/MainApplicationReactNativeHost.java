/*
 * Configures the React Native host. It lists the autolinked packages plus WgTunnelPackage, loads
 * the "index" JS entry, turns developer support on only for debug builds, and supplies the
 * TurboModule delegate builder. Its JSI package provides a single spec: a Fabric UIManager whose
 * component factory is filled from the core and app registries and whose view managers come from
 * this host's ReactInstanceManager.
 */
package com.veldatia.newarchitecture;

import android.app.Application;

import androidx.annotation.NonNull;

import com.veldatia.BuildConfig;
import com.veldatia.WgTunnelPackage;
import com.veldatia.newarchitecture.components.MainComponentsRegistry;
import com.veldatia.newarchitecture.modules.MainApplicationTurboModuleManagerDelegate;
import com.facebook.react.PackageList;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactPackageTurboModuleManagerDelegate;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.JSIModuleProvider;
import com.facebook.react.bridge.JSIModuleSpec;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.react.fabric.CoreComponentsRegistry;
import com.facebook.react.fabric.FabricJSIModuleProvider;
import com.facebook.react.fabric.ReactNativeConfig;
import com.facebook.react.uimanager.ViewManagerRegistry;

import java.util.ArrayList;
import java.util.List;

public class MainApplicationReactNativeHost extends ReactNativeHost {
  public MainApplicationReactNativeHost(Application application) {
    super(application);
  }

  @Override
  public boolean getUseDeveloperSupport() {
    // BuildConfig.DEBUG is false in the release build, so developer support is off there.
    return BuildConfig.DEBUG;
  }

  @Override
  protected List<ReactPackage> getPackages() {
    @SuppressWarnings("UnnecessaryLocalVariable")
    List<ReactPackage> packages = new PackageList(this).getPackages();
    // The app's own package is added by hand because PackageList only holds the autolinked library
    // packages.
    packages.add(new WgTunnelPackage());
    return packages;
  }

  @Override
  protected String getJSMainModuleName() {
    return "index";
  }

  @NonNull
  @Override
  protected ReactPackageTurboModuleManagerDelegate.Builder getReactPackageTurboModuleManagerDelegateBuilder() {
    return new MainApplicationTurboModuleManagerDelegate.Builder();
  }

  @Override
  protected JSIModulePackage getJSIModulePackage() {
    return new JSIModulePackage() {
      @Override
      public @NonNull List<JSIModuleSpec> getJSIModules(
          @NonNull final ReactApplicationContext reactApplicationContext,
          @NonNull final JavaScriptContextHolder jsContext) {
        final List<JSIModuleSpec> specs = new ArrayList<>();

        specs.add(
          new JSIModuleSpec() {
            @Override
            public JSIModuleType getJSIModuleType() {
              return JSIModuleType.UIManager;
            }

            @Override
            public JSIModuleProvider<UIManager> getJSIModuleProvider() {
              final ComponentFactory componentFactory = new ComponentFactory();
              // Core components go in first. MainComponentsRegistry then adds the app's components
              // to the same factory.
              CoreComponentsRegistry.register(componentFactory);


              MainComponentsRegistry.register(componentFactory);

              final ReactInstanceManager reactInstanceManager = getReactInstanceManager();

              // getOrCreateViewManagers builds the view managers from the registered packages for
              // this context if they have not been created yet. The registry then wraps them for
              // Fabric.
              ViewManagerRegistry viewManagerRegistry =
                new ViewManagerRegistry(
                  reactInstanceManager.getOrCreateViewManagers(
                    reactApplicationContext));

              // DEFAULT_CONFIG supplies Fabric's default settings, since no custom
              // ReactNativeConfig is provided.
              return new FabricJSIModuleProvider(
                reactApplicationContext,
                componentFactory,
                ReactNativeConfig.DEFAULT_CONFIG,
                viewManagerRegistry);

            }
          });

        return specs;
      }
    };
  }

}
