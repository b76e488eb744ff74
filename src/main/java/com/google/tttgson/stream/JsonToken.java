package com.google.tttgson.stream;

/**
 * Token kinds reported by JsonReader.peek(). NAME only occurs inside objects. Callers should treat
 * END_DOCUMENT as the normal stop rather than as an error.
 */
public enum JsonToken {
    /**
     * The opening of a JSON array. Read using {@link JsonReader#beginArray}.
     */
    BEGIN_ARRAY,

    /**
     * The closing of a JSON array. Read using {@link JsonReader#endArray}.
     */
    END_ARRAY,

    /**
     * The opening of a JSON object. Read using {@link JsonReader#beginObject}.
     */
    BEGIN_OBJECT,

    /**
     * The closing of a JSON object. Read using {@link JsonReader#endObject}.
     */
    END_OBJECT,

    /**
     * A JSON property name. Within objects, tokens alternate between names and their values. Read using
     * {@link JsonReader#nextName}
     */
    NAME,

    /**
     * A JSON string.
     */
    STRING,

    /**
     * A JSON number represented in this API by a Java {@code double}, {@code long}, or {@code int}.
     */
    NUMBER,

    /**
     * A JSON {@code true} or {@code false}.
     */
    BOOLEAN,

    /**
     * A JSON {@code null}.
     */
    NULL,

    /**
     * The end of the JSON stream. This sentinel value is returned by {@link JsonReader#peek()} to signal that the JSON
     * document has been fully consumed.
     */
    END_DOCUMENT
}
