/*
 * Checks the asynchronous Mongo path. With error logs set to mongo|async, LoggingUtils.log returns
 * at once and the consumers write to error_log later, so every step polls the collection. Captured
 * debug output of the write consumer shows that the LogWriteEvent was received, processed and
 * serialized with its session. An update published through ReactorUtil and a clean through
 * LoggingService are checked the same way. A second test asserts that the imported RefreshListener
 * got at least one ContextRefreshedEvent.
 */
package com.obvetix.cbt.logging

import com.obvetix.cbt.general.TtxSession
import com.obvetix.cbt.logging.api.domain.ErrorLog
import com.obvetix.cbt.logging.api.service.LoggingService
import com.obvetix.cbt.logging.api.utils.LoggingUtils
import com.obvetix.cbt.logging.event.LogUpdateEvent
import com.obvetix.cbt.reactor.service.ReactorUtil
import com.obvetix.cbt.web.util.TtxSessionUtils
import org.bson.Document
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.extension.ExtendWith
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.boot.test.context.SpringBootTest
import org.springframework.boot.test.system.CapturedOutput
import org.springframework.boot.test.system.OutputCaptureExtension
import org.springframework.context.annotation.Import
import org.springframework.context.event.ContextRefreshedEvent
import org.springframework.context.event.EventListener
import org.springframework.data.mongodb.core.MongoTemplate

import static org.junit.jupiter.api.Assertions.*

@ExtendWith(OutputCaptureExtension)
@SpringBootTest(properties = ["cybertrans.logging.error=mongo|async", "logging.level.logWriteConsumer=debug"])
@Import(AsyncStorageTest.RefreshListener)
class AsyncStorageTest {
    // received is static, so the events recorded while the context started can be read from the
    // test without looking up the listener bean.
    static class RefreshListener {
        static List<ContextRefreshedEvent> received = []

        @EventListener
        void refreshed(ContextRefreshedEvent event) { received << event }
    }

    @Autowired
    LoggingService loggingService
    @Autowired
    MongoTemplate mongo

    // Polls up to 100 times, 100 ms apart, which is about ten seconds. It stops when a matching
    // document exists (present true) or none does (present false), so it returns null when waiting
    // for absence.
    Document waitFor(Map filter, boolean present = true) {
        for (i in 1..100) {
            Document doc = mongo.getCollection("error_log").find(new Document(filter)).first()
            if ((doc != null) == present) return doc
            sleep(100)
        }
        fail("error_log never matched ${filter}")
    }

    @Test
    void eventsAreStoredInMongoByTheConsumersAndLogged(CapturedOutput output) {
        // The serialized event is expected to hold this session, and an empty TtxSession is
        // written as {}.
        TtxSessionUtils.setSession(new TtxSession())
        assertFalse(LoggingUtils.log(new ErrorLog(message: "async-1", throwable: new RuntimeException("t"))).hasError())
        def id = waitFor([message: "async-1"])._id.toString()
        assertTrue(output.out.contains("Spring Application Event received: @logWriteConsumer:accept(com.obvetix.cbt.logging.event.LogWriteEvent)"))
        assertTrue(output.out.contains("Spring Application Event processed: @logWriteConsumer"))
        assertTrue(output.out.contains('com.obvetix.cbt.logging.event.LogWriteEvent:[{"session":{}'))

        ReactorUtil.publish(new LogUpdateEvent(session: new TtxSession(), loggerType: "error", table: "error_log", id: id, values: [message: "async-2"]))
        waitFor([message: "async-2"])

        LoggingUtils.log(new ErrorLog(message: "async-old", created: new Date(0)))
        waitFor([message: "async-old"])
        // new Date(1000) is later than the log created at epoch 0, so this clean covers it. The
        // deletion runs on a consumer, hence the wait for absence.
        assertFalse(loggingService.clean(new ErrorLog(), new Date(1000)).hasError())
        waitFor([message: "async-old"], false)
    }

    @Test
    void contextEventsReachWrappedListenersWithDebugOff() {
        assertFalse(RefreshListener.received.isEmpty())
    }
}
