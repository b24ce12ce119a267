/*
 * Implements the writer contract by publishing each call as an event through ReactorUtil, without
 * writing anything itself. Each method reads the current session from TtxSessionUtils. It wraps
 * that session and its own arguments in an event object. It returns success as soon as the event
 * is published.
 */
package com.obvetix.cbt.logging.service

import com.obvetix.cbt.general.ResponseMessage
import com.obvetix.cbt.general.ResponseMessageFactory
import com.obvetix.cbt.logging.api.domain.BaseLog
import com.obvetix.cbt.logging.event.LogCleanEvent
import com.obvetix.cbt.logging.event.LogUpdateEvent
import com.obvetix.cbt.logging.event.LogWriteEvent
import com.obvetix.cbt.reactor.service.ReactorUtil
import com.obvetix.cbt.web.util.TtxSessionUtils

import org.springframework.stereotype.Service

/**
 * 异步日志记录器
 */
@Service
class AsyncLoggingWriter implements ILoggingWriter {
    @Override
    ResponseMessage log(BaseLog log) {
        // The session is read at call time and travels inside the event.
        ReactorUtil.publish(new LogWriteEvent(session: TtxSessionUtils.getSession(), log: log))
        // Success here means only that the event was published, not that the log was stored.
        return ResponseMessageFactory.success()
    }

    @Override
    ResponseMessage updateLog(String loggerType, String table, Object id, Map<?, ?> values) {
        ReactorUtil.publish(
                new LogUpdateEvent(session: TtxSessionUtils.getSession(), loggerType: loggerType, table: table, id: id, values: values)
        )
        return ResponseMessageFactory.success()
    }

    @Override
    ResponseMessage clean(BaseLog log, Date date) {
        ReactorUtil.publish(new LogCleanEvent(session: TtxSessionUtils.getSession(), log: log, date: date))
        return ResponseMessageFactory.success()
    }
}
