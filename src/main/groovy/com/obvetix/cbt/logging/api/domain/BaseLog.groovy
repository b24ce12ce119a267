/*
 * A log to store: its level, the table (collection or index) it goes to, and when it was made.
 * Subclasses name their logger type, which selects the storage in cybertrans.logging.<type>.
 */
package com.obvetix.cbt.logging.api.domain

class BaseLog {
    static final String LEVEL_ERROR = "error"
    static final String LEVEL_WARNING = "warning"
    static final String LEVEL_DEBUG = "debug"

    String level
    String table
    Date created = new Date()

    String loggerType() {
        return null
    }

    Map<String, Object> toMap() {
        return [level: level, created: created]
    }

    @Override
    String toString() {
        return "${getClass().simpleName}${toMap()}"
    }
}
