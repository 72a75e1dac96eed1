/*
 * Converts a 1-based state number into a 0-based ordinal by subtracting one.
 */
package enums;

/**
 * Maps the 1-based int states the helpers switch on to the 0-based ordinals of their enum.
 */
public final class IntEnums {
    private IntEnums() {
    }

    // REMOVED (1) is ordinal 0; values outside the table give ordinals no case handles.
    public static int ordinal(int state) {
        // For example, state 3 gives ordinal 2.
        return state - 1;
    }
}
