/*
 * Groups the encoder maps and flags that a JsonEventWriter consults when writing a value, with
 * encoders looked up by the value's class. The constructor stores the maps as given, without
 * copying them.
 */
package json;

import java.io.IOException;
import java.util.Map;

/**
 * The encoders a JsonEventWriter writes values with, by class.
 */
public final class EncoderConfig {
    // Write the fields of a JSON object; the writer opens and closes the object around them.
    public final Map<Class<?>, Encoder> objectEncoders;
    // Write one plain JSON value.
    public final Map<Class<?>, Encoder> valueEncoders;
    // Gets every value no encoder is registered for.
    public final Encoder fallbackEncoder;
    // Leaves out fields whose value is null instead of writing null.
    public final boolean ignoreNullValues;

    public interface Encoder {
        /**
         * Writes value to writer; an IOException from the writer passes straight through to the
         * caller.
         */
        void encode(Object value, JsonEventWriter writer) throws IOException;
    }

    public EncoderConfig(Map<Class<?>, Encoder> objectEncoders, Map<Class<?>, Encoder> valueEncoders, Encoder fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
