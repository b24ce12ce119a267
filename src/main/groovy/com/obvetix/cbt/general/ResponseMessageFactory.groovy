/*
 * Makes success and error replies.
 */
package com.obvetix.cbt.general

class ResponseMessageFactory {
    /**
     * A success leaves error false and message null, and data stays null when no argument is
     * given.
     */
    static ResponseMessage success(Object data = null) {
        return new ResponseMessage(data: data)
    }

    /**
     * An error reply carries no data.
     */
    static ResponseMessage error(String message) {
        return new ResponseMessage(error: true, message: message)
    }
}
