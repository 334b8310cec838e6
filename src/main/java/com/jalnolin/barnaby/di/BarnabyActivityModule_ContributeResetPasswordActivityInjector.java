/*
 * Provides dagger.android injection for ResetPasswordActivity: the nested subcomponent injects the
 * activity, and the binding below registers its builder in the factory map keyed by
 * ResetPasswordActivity.class.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.profile.password.reset.ResetPasswordActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BarnabyActivityModule_ContributeResetPasswordActivityInjector.ResetPasswordActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeResetPasswordActivityInjector {
    private BarnabyActivityModule_ContributeResetPasswordActivityInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(ResetPasswordActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ResetPasswordActivitySubcomponent.Builder builder);

    /**
     * The subcomponent is named in the module annotation, so Dagger creates it as a child of
     * whichever component installs this module and can supply its builder.
     */
    @Subcomponent
    public interface ResetPasswordActivitySubcomponent extends AndroidInjector<ResetPasswordActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ResetPasswordActivity> {
        }
    }
}
