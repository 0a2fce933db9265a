/*
 * Injection method that SingletonC implements to fill a BluemoonApplication's dependencies.
 */
package com.landeren.android.bluemoon;

public interface BluemoonApplication_GeneratedInjector {
  void injectBluemoonApplication(BluemoonApplication application);
}
