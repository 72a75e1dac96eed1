/*
 * An immutable pair of the error code and message that Dart is sent for a failed billing response.
 */
package billing;

/**
 * The error code and message that Dart gets for a billing response code.
 */
public final class BillingError {
    public final String code;
    public final String message;

    public BillingError(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
