/*
 * Hands each log request to a writer that LoggingWriterFinder picks synchronously, then passes the
 * writer's response back to the caller. The writer is chosen per call from the log object or the
 * logger type. Nothing is kept between calls except the injected finder.
 */
package com.obvetix.cbt.logging.service

import com.obvetix.cbt.general.ResponseMessage
import com.obvetix.cbt.logging.api.domain.BaseLog
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

@Service
class SyncLoggingService {

    @Autowired
    LoggingWriterFinder finder

    //*****************************************************
    //log method
    ResponseMessage log(BaseLog log) {

        ILoggingWriter writer = finder.syncLoggingWriter(log)
        // An exception from the writer propagates instead of a response.
        return writer.log(log)

    }

    //*****************************************************
    ResponseMessage clean(BaseLog log, Date date) {

        ILoggingWriter writer = finder.syncLoggingWriter(log)
        return writer.clean(log, date)

    }

    //*****************************************************
    ResponseMessage updateLog(String loggerType, String table, def id, Map<?, ?> values) {

        // Here the writer is looked up by the loggerType string, with no BaseLog involved.
        ILoggingWriter writer = finder.syncLoggingWriter(loggerType)
        return writer.updateLog(loggerType, table, id, values)

    }
}
