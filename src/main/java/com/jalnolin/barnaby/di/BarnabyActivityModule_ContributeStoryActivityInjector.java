/*
 * Registers StoryActivity with dagger.android: the declared subcomponent performs member injection
 * into a StoryActivity, and its builder is bound into the class-keyed factory map.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.story.StoryActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BarnabyActivityModule_ContributeStoryActivityInjector.StoryActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeStoryActivityInjector {
    private BarnabyActivityModule_ContributeStoryActivityInjector() {
    }

    /**
     * The parameter type decides the map value; the wildcard Factory type lets entries for
     * different classes share one map.
     */
    @Binds
    @IntoMap
    @ClassKey(StoryActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(StoryActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface StoryActivitySubcomponent extends AndroidInjector<StoryActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<StoryActivity> {
        }
    }
}
