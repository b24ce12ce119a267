/*
 * Writes a BaseLog to the application's SLF4J logger, choosing the logger method from the log's
 * level. LoggingWriterFinder falls back to this writer whenever no other storage can be resolved.
 */
package com.obvetix.cbt.logging.service

import com.obvetix.cbt.general.ResponseMessage
import com.obvetix.cbt.general.ResponseMessageFactory
import com.obvetix.cbt.logging.api.domain.BaseLog
import com.obvetix.cbt.logging.api.domain.ErrorLog
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.stereotype.Service

@Service
class LogbackLoggingWriter implements ILoggingWriter {
    private Logger logger = LoggerFactory.getLogger(getClass())

    @Override
    ResponseMessage log(BaseLog log) {
        // An ErrorLog first emits its message with the throwable so the stack trace is printed,
        // and the level switch below then writes its toString as well.
        if (log instanceof ErrorLog) {
            logger.error(log.message, log.throwable)
        }
        switch (log.level) {
            case BaseLog.LEVEL_ERROR:
                logger.error(log.toString())
                break
            case BaseLog.LEVEL_WARNING:
                logger.warn(log.toString())
                break
            case BaseLog.LEVEL_DEBUG:
                logger.debug(log.toString())
                break
            // Info and any unrecognised level are written at info.
            default:
                logger.info(log.toString())
        }
        return ResponseMessageFactory.success()
    }

    @Override
    ResponseMessage updateLog(String loggerType, String table, def id, Map<?, ?> values) {
        return ResponseMessageFactory.error("未实现")
    }

    @Override
    ResponseMessage clean(BaseLog log, Date date) {
        return ResponseMessageFactory.error("未实现")
    }
}
