/*
 * Builds the JSON encoders for upload bodies. A LogRequest becomes an object with its source and
 * events, and each Event an object with its time and base64 payload. Any other class that reaches
 * the encoder makes the fallback throw EncodingFailure.
 */
package transport;

import android.util.Base64;

import codec.EncoderHolder;

import encoders.EncodingFailure;

import java.util.HashMap;
import java.util.Map;

import json.EncoderConfig;

import model.LogRequest;

/**
 * The backend events are uploaded to over HTTP; ChannelHandler.sendRequest does the upload with
 * the encoders made here for the request body.
 */
public final class CctBackend {
    /**
     * Read timeout for the upload connection, stored as given.
     */
    public final int readTimeout;
    public final EncoderHolder encoder;

    public CctBackend(int readTimeout) {
        this.readTimeout = readTimeout;
        Map<Class<?>, EncoderConfig.Encoder> objectEncoders = new HashMap<>();
        objectEncoders.put(LogRequest.class, (value, writer) -> {
            LogRequest request = (LogRequest) value;
            writer.add("logSource", request.logSource);
            // A List takes JsonEventWriter's Collection path, so events become an array and each
            // item is encoded by its class.
            writer.add("events", request.events);
        });
        objectEncoders.put(LogRequest.Event.class, (value, writer) -> {
            LogRequest.Event event = (LogRequest.Event) value;
            // The long is boxed to a Long and written as a JSON number.
            writer.add("eventTimeMs", event.eventTimeMs);
            writer.add("payload", event.payload);
        });
        Map<Class<?>, EncoderConfig.Encoder> valueEncoders = new HashMap<>();
        // Payload bytes travel as base64 text in JSON.
        valueEncoders.put(byte[].class, (value, writer) -> writer.jsonWriter.value(Base64.encodeToString((byte[]) value, Base64.NO_WRAP)));
        // Any class without an encoder, such as a Map or Boolean, reaches this and stops encoding
        // with an EncodingFailure.
        this.encoder = new EncoderHolder(new EncoderConfig(objectEncoders, valueEncoders, (value, writer) -> {
            throw new EncodingFailure("No encoder for " + value.getClass().getName());
        }, true));
    }
}
