/*
 * Makes PaymentsHistoryActivity injectable through dagger.android: the nested subcomponent injects
 * the activity's members, and its builder is placed in the multibound factory map under
 * PaymentsHistoryActivity.class.
 */
package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.history.PaymentsHistoryActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BarnabyActivityModule_ContributePayHistoryActivityInjector.PaymentsHistoryActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributePayHistoryActivityInjector {
    private BarnabyActivityModule_ContributePayHistoryActivityInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(PaymentsHistoryActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PaymentsHistoryActivitySubcomponent.Builder builder);

    /**
     * Extending AndroidInjector gives the subcomponent one inject method for this activity type;
     * the builder receives the activity instance before it builds.
     */
    @Subcomponent
    public interface PaymentsHistoryActivitySubcomponent extends AndroidInjector<PaymentsHistoryActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PaymentsHistoryActivity> {
        }
    }
}
