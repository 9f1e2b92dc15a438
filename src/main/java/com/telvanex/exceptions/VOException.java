/*
 * Carries the status code of a failed SDK call.
 */
package com.telvanex.exceptions;

/**
 * Thrown by the SDK's calls when they end with a status other than SUCCESS.
 */
public class VOException extends Exception {

    private final VOStatusCode status;

    public VOException(VOStatusCode status) {
        this(status, null);
    }

    public VOException(VOStatusCode status, String message) {
        // Without a message, the status's string form becomes the message; a null status gives
        // "null".
        super(message != null ? message : String.valueOf(status));
        this.status = status;
    }

    public VOStatusCode getStatus() {
        return status;
    }
}
