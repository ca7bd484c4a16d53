package com.ixneren.readerapi.network.request;

/**
 * Handed to a ResultCallback when a Volley request fails or its answer cannot be parsed.
 */
public class RequestDataException extends Exception {
    public final int code;

    public RequestDataException(int code, String message) {
        super(message);
        this.code = code;
    }

    public RequestDataException(String message, Throwable cause) {
        super(message, cause);
        this.code = -1;
    }
}
