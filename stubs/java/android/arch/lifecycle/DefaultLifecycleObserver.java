// Stand-in for android.arch.lifecycle:common-java8 (DefaultLifecycleObserver), which no registry
// here serves. Not the real library: it extends lifecycle-common's package-private
// FullLifecycleObserver, so Lifecycling dispatches the six events to it; every method is a no-op.
package android.arch.lifecycle;

public interface DefaultLifecycleObserver extends FullLifecycleObserver {

    @Override
    default void onCreate(LifecycleOwner owner) {
    }

    @Override
    default void onStart(LifecycleOwner owner) {
    }

    @Override
    default void onResume(LifecycleOwner owner) {
    }

    @Override
    default void onPause(LifecycleOwner owner) {
    }

    @Override
    default void onStop(LifecycleOwner owner) {
    }

    @Override
    default void onDestroy(LifecycleOwner owner) {
    }
}
