/*
 * Turns a billing response code into the BillingError sent back to Dart: a short code string plus
 * a message.
 */
package responses;

import billing.BillingError;

/**
 * Maps the Play Billing response codes to the error codes and messages Dart gets.
 */
public final class ResponseCodes {
    /**
     * Only static use; no instances.
     */
    private ResponseCodes() {
    }

    /**
     * Five codes, -3, -2, -1, 2 and 3, share E_SERVICE_ERROR, so only the message tells them
     * apart. Every number not listed, such as 9, falls to the default and comes out as E_UNKNOWN.
     */
    public static BillingError errorFor(int responseCode) {
        switch (responseCode) {
            case -3:
                return new BillingError("E_SERVICE_ERROR", "The billing service timed out.");
            case -2:
                return new BillingError("E_SERVICE_ERROR", "This feature is not supported on this device.");
            case -1:
                return new BillingError("E_SERVICE_ERROR", "The billing service is disconnected.");
            case 1:
                return new BillingError("E_USER_CANCELLED", "The payment was cancelled.");
            case 2:
                return new BillingError("E_SERVICE_ERROR", "The billing service is unavailable.");
            case 3:
                return new BillingError("E_SERVICE_ERROR", "Billing is unavailable on this device.");
            case 4:
                return new BillingError("E_ITEM_UNAVAILABLE", "The item is unavailable.");
            case 5:
                return new BillingError("E_DEVELOPER_ERROR", "The billing request was invalid.");
            case 6:
                return new BillingError("E_UNKNOWN", "A fatal error occurred during the billing action.");
            case 7:
                return new BillingError("E_ALREADY_OWNED", "The item is already owned.");
            case 8:
                return new BillingError("E_NOT_OWNED", "The item is not owned.");
            case 12:
                return new BillingError("E_NETWORK_ERROR", "A network error occurred.");
            default:
                // 0 (OK) only gets here when the purchase list is missing.
                return new BillingError("E_UNKNOWN", "An unknown error occurred.");
        }
    }
}
