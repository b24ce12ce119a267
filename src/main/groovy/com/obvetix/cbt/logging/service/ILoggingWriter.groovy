/*
 * Contract shared by the async and Elasticsearch writers: write, clean by date, update by id.
 */
package com.obvetix.cbt.logging.service

import com.obvetix.cbt.general.ResponseMessage
import com.obvetix.cbt.logging.api.domain.BaseLog

interface ILoggingWriter {
    ResponseMessage log(BaseLog log)

    ResponseMessage clean(BaseLog log, Date date)

    ResponseMessage updateLog(String loggerType, String table, Object id, Map<?, ?> values)
}
