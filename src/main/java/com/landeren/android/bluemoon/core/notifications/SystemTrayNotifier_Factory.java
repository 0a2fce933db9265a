/*
 * Creates SystemTrayNotifier instances from a provided Context; get() reads the provider each time
 * and builds a new notifier through newInstance.
 */
package com.landeren.android.bluemoon.core.notifications;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SystemTrayNotifier_Factory implements Factory<SystemTrayNotifier> {
  private final Provider<Context> contextProvider;

  public SystemTrayNotifier_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SystemTrayNotifier get() {
    return newInstance(contextProvider.get());
  }

  public static SystemTrayNotifier_Factory create(Provider<Context> contextProvider) {
    return new SystemTrayNotifier_Factory(contextProvider);
  }

  /**
   * Static entry point so callers that already hold a Context can build a notifier without a
   * factory.
   */
  public static SystemTrayNotifier newInstance(Context context) {
    return new SystemTrayNotifier(context);
  }
}
