package inject;

import dagger.Lazy;

import javax.inject.Provider;

/**
 * Caches the first value from the wrapped provider so every later get() returns that same
 * instance.
 */
public final class DoubleCheck<T> implements Provider<T>, Lazy<T> {
    private volatile Provider<T> provider;
    private volatile Object instance;

    private static final Object UNINITIALIZED = new Object();

    private DoubleCheck(Provider<T> provider) {
        instance = UNINITIALIZED;
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    public static <P extends Provider<T>, T> Lazy<T> lazy(P delegate) {
        // A delegate that already implements Lazy is returned as it is, before the null check,
        // rather than wrapped again.
        if (delegate instanceof Lazy) {
            return (Lazy<T>) delegate;
        }
        Preconditions.checkNotNull(delegate);
        return new DoubleCheck<T>(delegate);
    }

    @SuppressWarnings("unchecked")
    public static <P extends Provider<T>, T> Provider<T> provider(P delegate) {
        Preconditions.checkNotNull(delegate);
        // Wrapping a DoubleCheck again would only add a second lock, so it is returned unchanged.
        if (delegate instanceof DoubleCheck) {
            return delegate;
        }
        return new DoubleCheck<T>(delegate);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object result = instance;
        // The fast path reads the volatile field once without locking. The second read under the
        // lock keeps two threads from both calling the provider.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    // fails if the provider already stored a different instance while running
                    checkReentrant(instance, result);
                    instance = result;
                    /* Null out the reference to the provider; it is not needed again. */
                    provider = null;
                }
            }
        }
        return (T) result;
    }


    public static Object checkReentrant(Object expected, Object newInstance) {
        // Fails only when an instance was stored during the provider call and it differs from the
        // returned one.
        if (expected != UNINITIALIZED && expected != newInstance) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                    + "different results: " + expected + " & " + newInstance + ". This is likely "
                    + "due to a circular dependency.");
        }
        return newInstance;
    }
}
