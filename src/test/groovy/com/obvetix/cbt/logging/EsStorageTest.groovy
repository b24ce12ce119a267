/*
 * Runs against Elasticsearch with error logs routed to es. Each log, with and without a throwable,
 * must land in the index error_log plus today's date and is fetched back by the id in the reply.
 * On this storage, updateLog and clean must both answer the fixed 未实现 message.
 */
package com.obvetix.cbt.logging

import com.obvetix.cbt.logging.api.domain.ErrorLog
import com.obvetix.cbt.logging.api.service.LoggingService
import org.elasticsearch.action.get.GetRequest
import org.elasticsearch.client.RequestOptions
import org.elasticsearch.client.RestHighLevelClient
import org.junit.jupiter.api.Test
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.boot.test.context.SpringBootTest

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import static org.junit.jupiter.api.Assertions.*

@SpringBootTest(properties = "cybertrans.logging.error=es")
class EsStorageTest {
    @Autowired
    LoggingService loggingService
    @Autowired
    RestHighLevelClient client

    @Test
    void logIndexesIntoTodaysIndexAndOtherCallsAreNotImplemented() {
        String index = "error_log-" + LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy.MM.dd"))
        ["es-plain", "es-thrown"].each { String message ->
            def log = new ErrorLog(message: message, throwable: message == "es-thrown" ? new RuntimeException("x") : null)
            def reply = loggingService.log(log)
            assertFalse(reply.hasError())
            // reply.data is the document id. An Elasticsearch get reads by id in real time, so the
            // document is found without waiting for an index refresh.
            def doc = client.get(new GetRequest(index, reply.data as String), RequestOptions.DEFAULT)
            assertEquals(message, doc.sourceAsMap.message)
        }
        assertEquals("未实现", loggingService.updateLog("error", "error_log", "x", [:]).message)
        assertEquals("未实现", loggingService.clean(new ErrorLog(), new Date()).message)
    }
}
