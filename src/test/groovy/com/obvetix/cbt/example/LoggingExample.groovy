/*
 * How other code calls the logging back end: starts the real Application, logs a few ErrorLogs, updates one
 * and cleans the old ones, printing each ResponseMessage. Run it as the README says.
 */
package com.obvetix.cbt.example

import com.obvetix.cbt.Application
import com.obvetix.cbt.logging.api.domain.ErrorLog
import com.obvetix.cbt.logging.api.service.LoggingService
import com.obvetix.cbt.logging.api.utils.LoggingUtils
import com.obvetix.cbt.util.ObjectMapperFactory
import org.springframework.boot.SpringApplication

class LoggingExample {
    static void main(String[] args) {
        SpringApplication.run(Application, args).withCloseable { context ->
            LoggingService loggingService = context.getBean(LoggingService)
            def print = { String what, reply -> println "$what: ${ObjectMapperFactory.JSON.writeValueAsString(reply)}" }
            def first = LoggingUtils.log(new ErrorLog(message: "first"))
            print("log", first)
            print("log", LoggingUtils.log(new ErrorLog(message: "second", throwable: new IllegalStateException("why"))))
            print("log", LoggingUtils.log(new ErrorLog(message: "old", created: new Date(0))))
            if (first.data) { // with |async the reply carries no id yet
                print("updateLog", loggingService.updateLog("error", "error_log", first.data, [message: "first, updated"]))
            }
            print("clean", loggingService.clean(new ErrorLog(), new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000L)))
            sleep(1000) // with |async the consumers store after the calls return
        }
    }
}
