package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.card.add.AddCardActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the AddCardActivity subcomponent. The module itself is never created.
 */
@dagger.Module(subcomponents = BarnabyActivityModule_ContributeAddCardActivityInjector.AddCardActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeAddCardActivityInjector {
    private BarnabyActivityModule_ContributeAddCardActivityInjector() {
    }

    /**
     * The map key is the exact class AddCardActivity.class. Removing this entry leaves that
     * activity without an injector.
     */
    @Binds
    @IntoMap
    @ClassKey(AddCardActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AddCardActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface AddCardActivitySubcomponent extends AndroidInjector<AddCardActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AddCardActivity> {
        }
    }
}
