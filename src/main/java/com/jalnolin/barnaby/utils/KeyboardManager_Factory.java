/*
 * Dagger factory that makes a KeyboardManager around a root View. get goes through
 * provideInstance, which resolves the view from the provider at call time, while
 * newKeyboardManager accepts a view already in hand.
 */
package com.jalnolin.barnaby.utils;

import android.view.View;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyboardManager_Factory implements Factory<KeyboardManager> {
  private final Provider<View> rootViewProvider;

  public KeyboardManager_Factory(Provider<View> rootViewProvider) {
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public KeyboardManager get() {
    return provideInstance(rootViewProvider);
  }

  public static KeyboardManager provideInstance(Provider<View> rootViewProvider) {
    // The view is fetched only when an instance is requested, and each request builds a new
    // KeyboardManager.
    return new KeyboardManager(rootViewProvider.get());
  }

  public static KeyboardManager_Factory create(Provider<View> rootViewProvider) {
    return new KeyboardManager_Factory(rootViewProvider);
  }

  public static KeyboardManager newKeyboardManager(View rootView) {
    return new KeyboardManager(rootView);
  }
}
