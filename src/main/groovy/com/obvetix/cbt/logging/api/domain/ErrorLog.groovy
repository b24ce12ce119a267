/*
 * A log of an error: its message and the throwable, stored in error_log under logger type "error".
 */
package com.obvetix.cbt.logging.api.domain

class ErrorLog extends BaseLog {
    String message
    Throwable throwable

    ErrorLog() {
        level = LEVEL_ERROR
        table = "error_log"
    }

    @Override
    String loggerType() {
        return "error"
    }

    @Override
    Map<String, Object> toMap() {
        StringWriter stackTrace = new StringWriter()
        throwable?.printStackTrace(new PrintWriter(stackTrace))
        return super.toMap() + [message: message, throwable: throwable ? stackTrace.toString() : null]
    }
}
