/*
 * Wires UpdatePasswordActivity into dagger.android injection: a subcomponent extending
 * AndroidInjector injects the activity's members, and its builder is contributed to the factory
 * map under UpdatePasswordActivity.class so the dispatcher can find it.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.profile.password.update.UpdatePasswordActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BarnabyActivityModule_ContributeUpdatePasswordActivityInjector.UpdatePasswordActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeUpdatePasswordActivityInjector {
    /**
     * Private and never called, since the module is used only for its abstract binding
     * declarations.
     */
    private BarnabyActivityModule_ContributeUpdatePasswordActivityInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(UpdatePasswordActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UpdatePasswordActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface UpdatePasswordActivitySubcomponent extends AndroidInjector<UpdatePasswordActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UpdatePasswordActivity> {
        }
    }
}
