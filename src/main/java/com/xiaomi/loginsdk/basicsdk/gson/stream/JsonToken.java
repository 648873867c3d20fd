package com.xiaomi.loginsdk.basicsdk.gson.stream;

/**
 * Token kinds a JSON stream reader reports; a stream ends with END_DOCUMENT, and NAME only occurs
 * inside an object.
 */
public enum JsonToken {

    /**
     * Array begin token
     */
    BEGIN_ARRAY,

    /**
     * Array end token
     */
    END_ARRAY,

    /**
     * Object begin token
     */
    BEGIN_OBJECT,

    /**
     * Object end token
     */
    END_OBJECT,

    /**
     * Name token
     */
    NAME,

    /**
     * String token
     */
    STRING,

    /**
     * Number token
     */
    NUMBER,

    /**
     * Boolean token
     */
    BOOLEAN,

    /**
     * Null token
     */
    NULL,

    /**
     * End document token
     */
    END_DOCUMENT
}
