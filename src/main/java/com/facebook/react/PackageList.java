/*
 * Builds the package list a ReactNativeHost starts from; each call returns a new mutable
 * ArrayList, so a caller may append to it, as MainApplication does.
 */
package com.facebook.react;

import com.facebook.react.shell.MainReactPackage;
import com.zoontek.rnbootsplash.RNBootSplashPackage;

import java.util.ArrayList;
import java.util.Arrays;

/** As React Native's autolinking would write it: the npm libraries' packages, in a new list. */
public class PackageList {
  public PackageList(ReactNativeHost reactNativeHost) {}

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new MainReactPackage(),
      new RNBootSplashPackage()
    ));
  }
}
