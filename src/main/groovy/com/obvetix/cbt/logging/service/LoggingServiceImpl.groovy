/*
 * Implements LoggingService by handing every call to the writer that LoggingWriterFinder picks,
 * resolved afresh on each call, so a change to the configured storage for a logger type redirects
 * later calls.
 */
package com.obvetix.cbt.logging.service

import com.obvetix.cbt.autoconfigure.logging.LoggingProperties
import com.obvetix.cbt.general.ResponseMessage
import com.obvetix.cbt.logging.api.domain.BaseLog
import com.obvetix.cbt.logging.api.service.LoggingService
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.boot.context.properties.EnableConfigurationProperties
import org.springframework.stereotype.Service

@Service
@EnableConfigurationProperties(LoggingProperties.class)
class LoggingServiceImpl implements LoggingService {
    @Autowired
    LoggingWriterFinder finder

    @Override
    ResponseMessage log(BaseLog log) {
        // The writer is chosen from the log's loggerType, and lookup failures inside the finder
        // fall back to the logback writer.
        ILoggingWriter writer = finder.loggingWriter(log)
        return writer.log(log)
    }

    @Override
    ResponseMessage updateLog(String loggerType, String table, def id, Map<?, ?> values) {
        // updateLog has no log object, so the writer is resolved from the type name directly.
        ILoggingWriter writer = finder.loggingWriter(loggerType)
        return writer.updateLog(loggerType, table, id, values)
    }

    @Override
    ResponseMessage clean(BaseLog log, Date date) {
        ILoggingWriter writer = finder.loggingWriter(log)
        return writer.clean(log, date)
    }
}
