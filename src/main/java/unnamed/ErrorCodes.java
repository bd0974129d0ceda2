/*
 * Maps error numbers 2 and 3 to a constant-style code and a readable description. Both lookups use
 * the same numbering, and any other number, 0 included, throws IllegalArgumentException.
 */
package unnamed;

/**
 * The codes and texts of the error numbers a PositionListener or ServiceStatusCallback is given.
 */
public final class ErrorCodes {
    private ErrorCodes() {
    }

    public static String codeOf(int number) {
        switch (number) {
            case 2:
                return "POSITION_UNAVAILABLE";
            case 3:
                return "LOCATION_SERVICES_DISABLED";
            default:
                throw new IllegalArgumentException("Unknown error number " + number);
        }
    }

    /**
     * Keep these cases in step with codeOf, which accepts the same two numbers.
     */
    public static String descriptionOf(int number) {
        switch (number) {
            case 2:
                return "An error occurred while acquiring the device's position.";
            case 3:
                return "The location services of the device are disabled.";
            default:
                throw new IllegalArgumentException("Unknown error number " + number);
        }
    }
}
