/*
 * Injection method that ActivityC implements to fill a MainActivity's dependencies.
 */
package com.landeren.android.bluemoon;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
