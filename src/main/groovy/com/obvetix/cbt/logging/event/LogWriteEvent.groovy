/*
 * Pairs the current session with a log that AsyncLoggingWriter.log publishes.
 */
package com.obvetix.cbt.logging.event

import com.obvetix.cbt.general.TtxSession
import com.obvetix.cbt.logging.api.domain.BaseLog

class LogWriteEvent {
    TtxSession session
    BaseLog log
}
