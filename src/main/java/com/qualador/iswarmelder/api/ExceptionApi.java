/*
 * Unchecked exception that keeps the message passed in, for later retrieval.
 */
package com.qualador.iswarmelder.api;

public class ExceptionApi extends RuntimeException {
    private String mMessage;

    public ExceptionApi(String message) {
        super(message);
        mMessage = message;
    }

    public String getmMessage() {
        return mMessage;
    }
}
