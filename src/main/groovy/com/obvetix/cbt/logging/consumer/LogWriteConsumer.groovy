/*
 * Writes logs asynchronously: each LogWriteEvent's log goes to SyncLoggingService.log after the
 * session captured in the event is set.
 */
package com.obvetix.cbt.logging.consumer

import com.obvetix.cbt.logging.event.LogWriteEvent
import com.obvetix.cbt.logging.service.SyncLoggingService
import com.obvetix.cbt.web.util.TtxSessionUtils
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.context.event.EventListener
import org.springframework.scheduling.annotation.Async
import org.springframework.stereotype.Component

@Component
class LogWriteConsumer {
    @Autowired
    SyncLoggingService loggingService

    @Async
    @EventListener(LogWriteEvent)
    void accept(LogWriteEvent event) {
        // This must come before the write, since the @Async call runs outside the caller's
        // request.
        TtxSessionUtils.setSession(event.session)
        loggingService.log(event.log)
    }
}
