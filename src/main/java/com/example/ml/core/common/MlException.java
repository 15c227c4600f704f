package com.example.ml.core.common;

/**
 * A failed text recognition, with its error code (3: the image could not be converted).
 */
public class MlException extends Exception {

    public final int code;

    public MlException(String message, int code) {
        super(message);
        this.code = code;
    }
}
