/*
 * Bundles the session, log and date that AsyncLoggingWriter.clean publishes.
 */
package com.obvetix.cbt.logging.event

import com.obvetix.cbt.general.TtxSession
import com.obvetix.cbt.logging.api.domain.BaseLog

class LogCleanEvent {
    TtxSession session
    BaseLog log
    Date date
}
