/*
 * Exposes a POST endpoint that purges old logs of one type: it turns leftDays into a cutoff date,
 * asks LoggingService to clean each pooled log of that type, and folds the results into one reply.
 */
package com.obvetix.cbt.logging.controller

import com.obvetix.cbt.general.ResponseMessage
import com.obvetix.cbt.general.ResponseMessageFactory
import com.obvetix.cbt.logging.api.service.LoggingService
import com.obvetix.cbt.logging.config.registrar.LoggingPool
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.PostMapping
import org.springframework.web.bind.annotation.RequestBody
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RestController

@RestController
@RequestMapping("cbt/logging")
class LoggingController {
    @Autowired
    LoggingService loggingService

    @PostMapping("clean/{type}")
    ResponseMessage cleanLog(@PathVariable("type") String type, @RequestBody Map condition) {
        // A missing or non-numeric leftDays throws NumberFormatException here.
        int leftDays = Integer.valueOf(condition.leftDays.toString())
        // For example, leftDays 7 puts the cutoff 604,800,000 ms back from now; the 1000L makes
        // the product long.
        Date date = new Date(new Date().time - leftDays * 24 * 60 * 60 * 1000L)
        Boolean hasError = false
        LoggingPool.getByType(type).each {
            ResponseMessage msg = loggingService.clean(it, date)
            if (msg.hasError()) {
                hasError = true
                return true
            }
        }
        // Any failed clean yields one generic error; otherwise the reply is success.
        return hasError ? ResponseMessageFactory.error("批量操作中存在错误") : ResponseMessageFactory.success()
    }
}
