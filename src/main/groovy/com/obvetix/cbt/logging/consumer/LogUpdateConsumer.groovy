/*
 * Applies log updates asynchronously: each LogUpdateEvent's logger type, table, id and values go
 * to SyncLoggingService.updateLog once the session carried by the event is set.
 */
package com.obvetix.cbt.logging.consumer

import com.obvetix.cbt.logging.event.LogUpdateEvent
import com.obvetix.cbt.logging.service.SyncLoggingService
import com.obvetix.cbt.web.util.TtxSessionUtils
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.context.event.EventListener
import org.springframework.scheduling.annotation.Async
import org.springframework.stereotype.Component

@Component
class LogUpdateConsumer {
    @Autowired
    SyncLoggingService loggingService

    @Async
    @EventListener(LogUpdateEvent)
    void accept(LogUpdateEvent event) {
        // The session travels in the event because this listener runs off the publishing thread.
        TtxSessionUtils.setSession(event.session)
        loggingService.updateLog(event.loggerType, event.table, event.id, event.values)
    }
}
