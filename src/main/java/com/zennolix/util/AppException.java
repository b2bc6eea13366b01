/*
 * Checked exception for app errors, with or without a message.
 */
package com.zennolix.util;

public final class AppException extends Exception {
    public AppException() {
        super();
    }

    public AppException(String message) {
        super(message);
    }
}
