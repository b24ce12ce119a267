/*
 * Runs with error logs routed to logback, and with the type other set to file, which is not a
 * LoggingStorageType value, on a web server at a random port. The tests check that startup
 * registers ErrorLog under type error in LoggingPool. They check that a log prints its level,
 * message, stack trace and toString to the captured console, and that the clean endpoint reports
 * an error on logback. Finally, both the unknown storage and a type with no setting fall back to
 * logback, whose updateLog answers 未实现.
 */
package com.obvetix.cbt.logging

import com.obvetix.cbt.logging.api.domain.ErrorLog
import com.obvetix.cbt.logging.api.service.LoggingService
import com.obvetix.cbt.logging.config.registrar.LoggingPool
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.extension.ExtendWith
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.boot.test.context.SpringBootTest
import org.springframework.boot.test.system.CapturedOutput
import org.springframework.boot.test.system.OutputCaptureExtension
import org.springframework.boot.test.web.client.TestRestTemplate

import static org.junit.jupiter.api.Assertions.*

@ExtendWith(OutputCaptureExtension)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = ["cybertrans.logging.error=logback", "cybertrans.logging.other=file"])
class LogbackStorageTest {
    @Autowired
    LoggingService loggingService
    @Autowired
    TestRestTemplate rest

    @Test
    void startFillsThePoolAndCleanEndpointReportsLogbackError() {
        // The pool is static: each test context of this JVM adds ErrorLog once more.
        assertEquals([ErrorLog] as Set, LoggingPool.getByType("error")*.class as Set)
        // leftDays goes in the JSON body, and the reply is read as a plain Map of
        // ResponseMessage's fields.
        Map reply = rest.postForObject("/cbt/logging/clean/error", [leftDays: 7], Map)
        assertEquals(true, reply.error)
        assertEquals("批量操作中存在错误", reply.message)
    }

    @Test
    void logWritesMessageThrowableAndToStringAtErrorLevel(CapturedOutput output) {
        def log = new ErrorLog(message: "logback-written", throwable: new IllegalStateException("boom"))
        assertFalse(loggingService.log(log).hasError())
        assertTrue(output.out.contains("ERROR") && output.out.contains("logback-written"))
        assertTrue(output.out.contains("java.lang.IllegalStateException: boom"))
        assertTrue(output.out.contains(log.toString()))
    }

    @Test
    void unknownOrMissingStorageFallsBackToLogback() {
        assertEquals("未实现", loggingService.updateLog("other", "error_log", "x", [:]).message)
        assertEquals("未实现", loggingService.updateLog("missing", "error_log", "x", [:]).message)
    }
}
