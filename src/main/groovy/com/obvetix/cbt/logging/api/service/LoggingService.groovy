/*
 * Declares operations to record a log, change one field of a stored log by its id, and clean logs
 * against a date.
 */
package com.obvetix.cbt.logging.api.service

import com.obvetix.cbt.general.ResponseMessage
import com.obvetix.cbt.logging.api.domain.BaseLog

interface LoggingService {
    ResponseMessage log(BaseLog log)
    ResponseMessage updateLog(String logId, String fieldToUpdate, Object valueToUpdate, Map<?, ?> options)
    ResponseMessage clean(BaseLog log, Date cleanDate)
}
