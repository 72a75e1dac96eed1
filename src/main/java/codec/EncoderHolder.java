/*
 * Keeps an encoder configuration, typed only as Object, for the code that writes request bodies.
 */
package codec;

/**
 * Holds the encoder configuration a backend writes its request bodies with.
 */
public final class EncoderHolder {
    public final Object config;

    public EncoderHolder(Object config) {
        this.config = config;
    }
}
