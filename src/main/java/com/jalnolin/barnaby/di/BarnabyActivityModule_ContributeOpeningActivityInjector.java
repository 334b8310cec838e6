/*
 * Wires OpeningActivity into dagger.android injection by declaring a subcomponent for it and
 * binding that subcomponent's builder into the factory map keyed by OpeningActivity.class.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.venue.opening.OpeningActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BarnabyActivityModule_ContributeOpeningActivityInjector.OpeningActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeOpeningActivityInjector {
    private BarnabyActivityModule_ContributeOpeningActivityInjector() {
    }

    /**
     * Binds rather than provides: the builder itself serves as the AndroidInjector.Factory, so no
     * factory body is written here.
     */
    @Binds
    @IntoMap
    @ClassKey(OpeningActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OpeningActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface OpeningActivitySubcomponent extends AndroidInjector<OpeningActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<OpeningActivity> {
        }
    }
}
