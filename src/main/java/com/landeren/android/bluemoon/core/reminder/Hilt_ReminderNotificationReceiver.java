/*
 * Base class for ReminderNotificationReceiver that fills the subclass's @Inject fields on its
 * first onReceive, using the component that BroadcastReceiverComponentManager supplies for the
 * context. inject uses double-checked locking: the volatile flag lets later broadcasts skip the
 * lock, and the second check inside the lock stops two racing threads from both injecting.
 */
package com.landeren.android.bluemoon.core.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ReminderNotificationReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  /**
   * Subclasses must call super.onReceive first: it fills their @Inject fields from the
   * application's component.
   */
  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((ReminderNotificationReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectReminderNotificationReceiver(UnsafeCasts.<ReminderNotificationReceiver>unsafeCast(this));
          // The flag is set only after injection returns, so an injector that throws leaves it
          // false and the next call tries again.
          injected = true;
        }
      }
    }
  }
}
