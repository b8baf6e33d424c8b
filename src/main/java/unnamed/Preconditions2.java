package unnamed;

/**
 * Null checks that the Kotlin-shaped code calls on parameters, values and results.
 */
public class Preconditions2 {
    protected Preconditions2() {
    }

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNullParameter(Object object, String name) {
        if (object == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkParameterNotNull(Object object, String name) {
        checkNotNullParameter(object, name);
    }

    public static void checkNotNullExpressionValue(Object object, String expression) {
        if (object == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static <T> T requireNotNull(T object) {
        checkNotNull(object);
        return object;
    }

    public static void p(Object object, String name) {
        checkNotNullParameter(object, name);
    }

    public static void m(Object object) {
        checkNotNull(object);
    }
}
