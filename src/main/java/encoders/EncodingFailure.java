/*
 * An unchecked exception that carries only a message, for a value that cannot be encoded.
 */
package encoders;

/**
 * Thrown when a value cannot be written, e.g. no encoder is registered for its class. Unchecked,
 * so encoders can throw it from inside a write.
 */
public final class EncodingFailure extends RuntimeException {
    public EncodingFailure(String message) {
        super(message);
    }
}
