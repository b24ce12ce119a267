/*
 * Bundles the session and the updateLog arguments that AsyncLoggingWriter publishes.
 */
package com.obvetix.cbt.logging.event

import com.obvetix.cbt.general.TtxSession

class LogUpdateEvent {
    TtxSession session
    String loggerType
    String table
    def id
    Map<?, ?> values
}
