/*
 * Handles each LogCleanEvent asynchronously, passing its log and cutoff date to
 * SyncLoggingService.clean under the session the event carries.
 */
package com.obvetix.cbt.logging.consumer

import com.obvetix.cbt.logging.event.LogCleanEvent
import com.obvetix.cbt.logging.service.SyncLoggingService
import com.obvetix.cbt.web.util.TtxSessionUtils
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.context.event.EventListener
import org.springframework.scheduling.annotation.Async
import org.springframework.stereotype.Component

@Component
class LogCleanConsumer {
    @Autowired
    SyncLoggingService loggingService

    @Async
    @EventListener(LogCleanEvent)
    void accept(LogCleanEvent event) {
        // The session is set first because this @Async listener runs apart from the publishing
        // request.
        TtxSessionUtils.setSession(event.session)
        loggingService.clean(event.log, event.date)
    }
}
