/*
 * Static helpers with no instances: three null checks that throw NullPointerException with
 * different messages, and one null-safe equality test.
 */
package checks;

/**
 * Null checks and equality for the channel handlers; a failed check names what was null.
 */
public final class Checks {
    private Checks() {
    }

    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkExpression(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal and a single null is not; otherwise first.equals decides. For
        // example, areEqual(null, 0) is false.
        return first == null ? second == null : first.equals(second);
    }
}
