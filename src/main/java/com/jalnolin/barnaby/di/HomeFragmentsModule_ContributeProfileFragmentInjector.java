/*
 * Makes ProfileFragment injectable through dagger.android by declaring a subcomponent that injects
 * it and placing its builder in the class-keyed factory map.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.home.profile.ProfileFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = HomeFragmentsModule_ContributeProfileFragmentInjector.ProfileFragmentSubcomponent.class)
public abstract class HomeFragmentsModule_ContributeProfileFragmentInjector {
    private HomeFragmentsModule_ContributeProfileFragmentInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(ProfileFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ProfileFragmentSubcomponent.Builder builder);

    /**
     * The subcomponent is listed in the module annotation, which lets Dagger hand its builder to
     * the binding above.
     */
    @Subcomponent
    public interface ProfileFragmentSubcomponent extends AndroidInjector<ProfileFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ProfileFragment> {
        }
    }
}
