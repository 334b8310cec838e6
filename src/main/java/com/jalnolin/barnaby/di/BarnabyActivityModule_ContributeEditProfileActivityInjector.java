package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.profile.edit.EditProfileActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the EditProfileActivity subcomponent. The module itself is never created.
 */
@dagger.Module(subcomponents = BarnabyActivityModule_ContributeEditProfileActivityInjector.EditProfileActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeEditProfileActivityInjector {
    private BarnabyActivityModule_ContributeEditProfileActivityInjector() {
    }

    /**
     * The map key is the exact class EditProfileActivity.class. Removing this entry leaves that
     * activity without an injector.
     */
    @Binds
    @IntoMap
    @ClassKey(EditProfileActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditProfileActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface EditProfileActivitySubcomponent extends AndroidInjector<EditProfileActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EditProfileActivity> {
        }
    }
}
