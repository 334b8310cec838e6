package com.jalnolin.barnaby;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.batch.android.Batch;
import com.facebook.FacebookSdk;
import com.jalnolin.barnaby.api.WebserviceRepository;
import com.jalnolin.barnaby.di.BarnabyAppComponent;
import com.jalnolin.barnaby.di.DaggerBarnabyAppComponent;
import com.jalnolin.barnaby.manager.ConfigurationManager;
import com.jalnolin.barnaby.ui.utils.BarnabyConstants;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

/**
 * Builds the application graph, which custom views reach through barnabyComponent, loads the
 * remote configuration and starts the tracking and login SDKs.
 */
public class BarnabyApplication extends Application implements HasActivityInjector {

    public static BarnabyAppComponent barnabyComponent;

    @Inject
    DispatchingAndroidInjector<Activity> dispatchingAndroidInjector;

    @Inject
    WebserviceRepository repository;

    public static BarnabyAppComponent getBarnabyComponent() {
        return barnabyComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        barnabyComponent = DaggerBarnabyAppComponent.builder().context(this).build();
        barnabyComponent.inject(this);
        ConfigurationManager.INSTANCE.init(repository);

        // Batch messages wait until the home splash is dismissed, which turns this off.
        Batch.Messaging.setDoNotDisturbEnabled(true);

        AdjustConfig adjustConfig = new AdjustConfig(this, BarnabyConstants.AdjustToken, AdjustConfig.ENVIRONMENT_SANDBOX);
        Adjust.onCreate(adjustConfig);
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        // The SDK's own init provider is not declared in the manifest, so LoginManager needs this.
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return dispatchingAndroidInjector;
    }

    /**
     * Tells Adjust when the app comes to the foreground and leaves it.
     */
    private static final class AdjustLifecycleCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
