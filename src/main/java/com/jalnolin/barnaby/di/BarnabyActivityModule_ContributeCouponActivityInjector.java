package com.jalnolin.barnaby.di;

import com.jalnolin.barnaby.ui.coupon.CouponActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the CouponActivity subcomponent. The module itself is never created.
 */
@dagger.Module(subcomponents = BarnabyActivityModule_ContributeCouponActivityInjector.CouponActivitySubcomponent.class)
public abstract class BarnabyActivityModule_ContributeCouponActivityInjector {
    private BarnabyActivityModule_ContributeCouponActivityInjector() {
    }

    /**
     * The map key is the exact class CouponActivity.class. Removing this entry leaves that
     * activity without an injector.
     */
    @Binds
    @IntoMap
    @ClassKey(CouponActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CouponActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface CouponActivitySubcomponent extends AndroidInjector<CouponActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CouponActivity> {
        }
    }
}
