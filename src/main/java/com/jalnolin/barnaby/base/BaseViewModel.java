package com.jalnolin.barnaby.base;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.ViewModel;

import com.jalnolin.barnaby.utils.ExtKt;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Holds one view state and publishes it to the screen, starting with the initial one. Subclasses
 * are registered as lifecycle observers, and each emitted action is shown once: after publishing,
 * the state kept here has its action reset by resetActions().
 */
public abstract class BaseViewModel<S> extends ViewModel implements DefaultLifecycleObserver {

    protected final CompositeDisposable disposables = new CompositeDisposable();

    private final BehaviorSubject<S> viewStateSubject;

    private S state;

    public BaseViewModel(S initialState) {
        this.state = initialState;
        this.viewStateSubject = BehaviorSubject.createDefault(initialState);
    }

    public S getState() {
        return state;
    }

    /**
     * Replaces the state without publishing it.
     */
    public void setState(S state) {
        this.state = state;
    }

    /**
     * The current state with its one-shot action set back to none.
     */
    protected abstract S resetActions();

    public void emitViewState(S viewState) {
        state = viewState;
        viewStateSubject.onNext(viewState);
        state = resetActions();
    }

    public Observable<S> getViewStateObservable() {
        return viewStateSubject;
    }

    /**
     * The request runs on an IO thread and its result arrives on the main thread.
     */
    protected <T> Single<T> io(Single<T> single) {
        return ExtKt.io(single);
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
        super.onCleared();
    }
}
