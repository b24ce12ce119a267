/*
 * The reply of every logging operation and of the HTTP endpoint: its data, a message, and whether
 * it is an error.
 */
package com.obvetix.cbt.general

class ResponseMessage {
    boolean error
    String message
    Object data

    boolean hasError() {
        return error
    }
}
