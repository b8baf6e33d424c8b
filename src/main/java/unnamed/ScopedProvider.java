/*
 * Wraps a provider so its value is computed once, then returned on every later call, using
 * double-checked locking on volatile fields. UNINITIALIZED marks that no value exists yet, and the
 * delegate is dropped after the first computation. asLazy and scoped return existing wrappers as
 * they are instead of wrapping them again.
 */
package unnamed;

public final class ScopedProvider<T> implements Provider<T>, Lazy<T> {
	public static final Object UNINITIALIZED;
	public volatile Provider<T> delegate;
	public volatile Object instance;
	
	static {
		UNINITIALIZED = new Object();
	}
	
	public ScopedProvider(final Provider<T> provider) {
		this.instance = ScopedProvider.UNINITIALIZED;
		this.delegate = provider;
	}
	
	public static <P extends Provider<T>, T> Lazy<T> asLazy(final P provider) {
		if (provider instanceof Lazy) {
			return (Lazy<T>)provider;
		}
		return new ScopedProvider<T>(Preconditions.checkNotNull(provider));
	}
	
	public static <P extends Provider<T>, T> Provider<T> scoped(final P provider) {
		Preconditions.checkNotNull(provider);
		if (provider instanceof ScopedProvider) {
			return provider;
		}
		return new ScopedProvider<T>(provider);
	}
	
	public static Object checkReentrant(final Object current, final Object computed) {
		// Accepts the computed value when nothing was stored yet or when the same object was
		// already stored. If the delegate's get re-entered this provider and stored a different
		// object, it throws.
		if (current == ScopedProvider.UNINITIALIZED || current instanceof MemoizedSentinel || current == computed) {
			return computed;
		}
		throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + computed + ". This is likely due to a circular dependency.");
	}
	
	@Override
	public T get() {
		Object checkReentrant;
		// Fast path: one unlocked read of the volatile field. The second read inside the lock
		// covers another thread that finished first.
		final Object o = checkReentrant = this.instance;
		if (o == ScopedProvider.UNINITIALIZED) {
			synchronized (this) {
				checkReentrant = this.instance;
				if (checkReentrant == ScopedProvider.UNINITIALIZED) {
					checkReentrant = this.delegate.get();
					this.instance = checkReentrant(this.instance, checkReentrant);
					// A null result is cached as well, because only the sentinel triggers
					// computation. So the delegate is never needed again and is released.
					this.delegate = null;
				}
			}
		}
		return (T)checkReentrant;
	}
}
