/*
 * Lets a presenter reach its view without keeping it alive. attachView replaces any earlier
 * reference, detachView does nothing when already detached, and obtainView returns null before the
 * first attach.
 */
package com.elbedor.muslim.Base.presenter;

import java.lang.ref.WeakReference;

/**
 * Presenter base: holds the model M and a weak reference to the attached view V. obtainView()
 * returns null once the view is detached or gone, so callbacks must check it.
 */
public abstract class BaseModel<V, M> {

    protected M model;
    private WeakReference<V> viewRef;

    public BaseModel(M model) {
        this.model = model;
    }

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V obtainView() {
        return viewRef != null ? viewRef.get() : null;
    }
}
