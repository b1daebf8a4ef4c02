package injection.provider;

import com.google.common.base.Preconditions;

/**
 * This provider will contain an existing instance.
 *
 */
public final class InstanceProvider implements ValueProvider {

    private final Object instance;

    private InstanceProvider(Object instance) {
        this.instance = instance;
    }

    /**
     * Rejects null up front, so get() never returns null; the cast-free raw type means T is not
     * checked at runtime.
     */
    public static <T> ValueProvider<T> of(T instance) {
        Preconditions.checkNotNull(instance, "instance cannot be null");
        return new InstanceProvider(instance);
    }

    /**
     * Always returns the same object.
     */
    @Override
    public Object get() {
        return instance;
    }
}
