/*
 * Runs with no logging properties, where error logs go to Mongo, on a web server at a random port,
 * and reads error_log straight through MongoTemplate. store backdates created by a given age so
 * clean can be checked against a cutoff, both through the service and through the clean endpoint
 * with leftDays. log replies carry the inserted id as a string; updateLog and clean reply with a
 * count.
 */
package com.obvetix.cbt.logging

import com.obvetix.cbt.logging.api.domain.ErrorLog
import com.obvetix.cbt.logging.api.service.LoggingService
import org.bson.Document
import org.bson.types.ObjectId
import org.junit.jupiter.api.Test
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.boot.test.context.SpringBootTest
import org.springframework.boot.test.web.client.TestRestTemplate
import org.springframework.data.mongodb.core.MongoTemplate

import static org.junit.jupiter.api.Assertions.*

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class MongoStorageTest {
    // 86,400,000 ms, held as a long so multiples such as 10 * DAY stay exact.
    static final long DAY = 24 * 60 * 60 * 1000L

    @Autowired
    LoggingService loggingService
    @Autowired
    MongoTemplate mongo
    @Autowired
    TestRestTemplate rest

    Document find(String id) {
        mongo.getCollection("error_log").find(new Document("_id", new ObjectId(id))).first()
    }

    String store(String message, long age = 0) {
        loggingService.log(new ErrorLog(message: message, created: new Date(System.currentTimeMillis() - age))).data
    }

    @Test
    void logStoresEachErrorLogAndAnswersItsId() {
        String first = loggingService.log(new ErrorLog(message: "m1", throwable: new RuntimeException("bad"))).data
        String second = store("m2")
        assertNotEquals(first, second)
        assertEquals("m1", find(first).message)
        assertTrue(find(first).throwable.contains("java.lang.RuntimeException: bad"))
        assertEquals("m2", find(second).message)
        assertTrue(find(second).created instanceof Date)
    }

    @Test
    void updateLogSetsValuesByIdAndAnswersModifiedCount() {
        String id = store("before")
        assertEquals(1L, loggingService.updateLog("error", "error_log", id, [message: "after"]).data)
        assertEquals("after", find(id).message)
        // A freshly made ObjectId matches no document, so the reply is a count of 0, not an error.
        assertEquals(0L, loggingService.updateLog("error", "error_log", new ObjectId().toString(), [message: "x"]).data)
    }

    @Test
    void cleanDeletesLogsCreatedAtOrBeforeTheDate() {
        String old = store("old", 10 * DAY)
        String recent = store("recent")
        Date cut = new Date(System.currentTimeMillis() - 5 * DAY)
        // Only the log stored 10 days ago is at or before the cut five days back, so exactly one
        // document is deleted.
        assertEquals(1L, loggingService.clean(new ErrorLog(), cut).data)
        assertNull(find(old))
        assertNotNull(find(recent))
    }

    @Test
    void cleanEndpointKeepsWhatIsNewerThanLeftDays() {
        String old = store("old", 10 * DAY)
        String today = store("today")
        assertEquals(false, rest.postForObject("/cbt/logging/clean/error", [leftDays: 7], Map).error)
        assertNull(find(old))
        assertNotNull(find(today))
        // leftDays 0 keeps no days, so even the log stored moments earlier is removed.
        assertEquals(false, rest.postForObject("/cbt/logging/clean/error", [leftDays: 0], Map).error)
        assertNull(find(today))
        // Without leftDays the endpoint fails with HTTP 500 instead of answering a
        // ResponseMessage.
        assertEquals(500, rest.postForEntity("/cbt/logging/clean/error", [:], Map).statusCodeValue)
    }
}
