package com.ixneren.readerapi.network;

/**
 * A failed request or an unusable answer, carrying the message to show or log.
 */
public class ErrorMsgException extends Exception {
    public ErrorMsgException(String message) {
        super(message);
    }
}
