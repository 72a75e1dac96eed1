/*
 * Turns an object graph into JSON on a Writer. add picks how each value is written, and the
 * encoders it calls write their fields back through add(name, value), so encoding recurses through
 * this one writer. Numbers, strings and collections are written directly. Other values go to an
 * encoder looked up by their exact class, and finish flushes what was written.
 */
package json;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

/**
 * Writes values as JSON through the encoder registered for their class.
 */
public final class JsonEventWriter {
    /**
     * Wraps the Writer given to the constructor; every method writes through it, so one instance
     * serves one JSON document.
     */
    public final JsonWriter jsonWriter;
    /**
     * Encoders for classes written as JSON objects; add opens and closes the object around the
     * encoder, which writes only the fields.
     */
    public final Map<Class<?>, EncoderConfig.Encoder> objectEncoders;
    /**
     * Encoders for classes written as a single value; they write to jsonWriter themselves, with no
     * object around it.
     */
    public final Map<Class<?>, EncoderConfig.Encoder> valueEncoders;
    /**
     * Called for any non-null value that is not a Number, String or Collection and whose class
     * neither map holds.
     */
    public final EncoderConfig.Encoder fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonEventWriter(Writer writer, Map<Class<?>, EncoderConfig.Encoder> objectEncoders, Map<Class<?>, EncoderConfig.Encoder> valueEncoders, EncoderConfig.Encoder fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * Checks in a fixed order: null, Number, String and Collection come before the encoder maps,
     * so an encoder registered for a List class is never reached; a collection becomes an array
     * with each item written by a recursive add.
     */
    public void add(Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
        } else if (value instanceof Number) {
            jsonWriter.value((Number) value);
        } else if (value instanceof String) {
            jsonWriter.value((String) value);
        } else if (value instanceof Collection) {
            jsonWriter.beginArray();
            for (Object item : (Collection<?>) value) {
                add(item);
            }
            jsonWriter.endArray();
        } else if (objectEncoders.containsKey(value.getClass())) {
            jsonWriter.beginObject();
            objectEncoders.get(value.getClass()).encode(value, this);
            jsonWriter.endObject();
        } else if (valueEncoders.containsKey(value.getClass())) {
            valueEncoders.get(value.getClass()).encode(value, this);
        } else {
            fallbackEncoder.encode(value, this);
        }
    }

    /** Writes one field of the object an object encoder is writing. */
    public void add(String name, Object value) throws IOException {
        // With ignoreNullValues, a null field is left out whole, name included; otherwise it is
        // written as name: null.
        if (value == null && ignoreNullValues) {
            return;
        }
        // JsonWriter accepts a name only inside an open object, so a call from outside an object
        // encoder's encode fails there.
        jsonWriter.name(name);
        add(value);
    }

    /** Hands what was written on to the writer below, which may buffer it. */
    public void finish() throws IOException {
        jsonWriter.flush();
    }
}
