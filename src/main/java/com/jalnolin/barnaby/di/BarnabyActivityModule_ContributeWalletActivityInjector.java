/*
 * Makes WalletActivity injectable via dagger.android by declaring its subcomponent and placing
 * that subcomponent's builder in the injector factory map under WalletActivity.class.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.profile.wallet.WalletActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BarnabyActivityModule_ContributeWalletActivityInjector.WalletActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeWalletActivityInjector {
    private BarnabyActivityModule_ContributeWalletActivityInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(WalletActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(WalletActivitySubcomponent.Builder builder);

    /**
     * A fresh subcomponent is built for each injection request, seeded with the WalletActivity
     * instance being injected.
     */
    @Subcomponent
    public interface WalletActivitySubcomponent extends AndroidInjector<WalletActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WalletActivity> {
        }
    }
}
