/*
 * Exposes the Spring-injected LoggingService through a static log method, so code without the bean
 * can still write logs once the container has called init.
 */
package com.obvetix.cbt.logging.api.utils

import com.obvetix.cbt.general.ResponseMessage
import com.obvetix.cbt.logging.api.domain.BaseLog
import com.obvetix.cbt.logging.api.service.LoggingService

import javax.annotation.PostConstruct

import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Component

@Component
class LoggingUtils {

    @Autowired
    private LoggingService loggingService

    // Holds the injected service so the static helper can reach it
    private static LoggingService staticLoggingService

    @PostConstruct
    void init() {
        staticLoggingService = loggingService
    }

    static ResponseMessage log(BaseLog baseLog) {
        // Needs init to have run first; before that staticLoggingService is null and this call fails.
        return staticLoggingService.log(baseLog)
    }
}
