package com.veldatia;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.zoontek.rnbootsplash.RNBootSplash;

/**
 * Host activity for the React Native app; the splash screen and renderer choice are wired through
 * its delegate.
 */
public class MainActivity extends ReactActivity {

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    // Must match the name registered on the JavaScript side, or nothing renders.
    return "VeldaTia";
  }

  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new MainActivityDelegate(this, getMainComponentName());
  }

  public static class MainActivityDelegate extends ReactActivityDelegate {
    public MainActivityDelegate(ReactActivity activity, String mainComponentName) {
      super(activity, mainComponentName);
    }

    @Override
    protected ReactRootView createRootView() {
      ReactRootView rootView = new ReactRootView(getContext());
      // Since the flag is false in this build, the root view uses the legacy renderer.
      rootView.setIsFabric(BuildConfig.IS_NEW_ARCHITECTURE_ENABLED);
      return rootView;
    }

    @Override
    protected void loadApp(String appKey) {
      // Runs before super.loadApp so the splash is set up before the JavaScript app starts
      // loading.
      RNBootSplash.init(getPlainActivity()); //initialize the splash screen
      super.loadApp(appKey);
    }

    @Override
    protected boolean isConcurrentRootEnabled() {
      // If you opted-in for the New Architecture, we enable Concurrent Root.
      return BuildConfig.IS_NEW_ARCHITECTURE_ENABLED;
    }
  }
}
