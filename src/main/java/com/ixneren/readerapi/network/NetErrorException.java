package com.ixneren.readerapi.network;

/**
 * The network itself failed (no connection, timeout), as opposed to a bad answer.
 */
public class NetErrorException extends ErrorMsgException {
    public NetErrorException(String message) {
        super(message);
    }
}
