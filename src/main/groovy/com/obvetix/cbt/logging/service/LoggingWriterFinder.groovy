/*
 * Maps a logger type to the writer that stores its logs, reading a configuration value of the form
 * storage or storage|async from LoggingProperties. The storage part names a LoggingStorageType,
 * and the optional async flag routes to the async writer, except through syncLoggingWriter, which
 * ignores it. The Elasticsearch and Mongo writers are optional beans, and every lookup problem
 * ends at the logback writer.
 */
package com.obvetix.cbt.logging.service

import com.obvetix.cbt.autoconfigure.logging.LoggingProperties
import com.obvetix.cbt.autoconfigure.logging.LoggingStorageType
import com.obvetix.cbt.logging.api.domain.BaseLog
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

@Service
class LoggingWriterFinder {
    @Autowired(required = false)
    private EsLoggingWriter esWriter

    @Autowired(required = false)
    private MongoLoggingWriter mongoWriter

    @Autowired
    private LogbackLoggingWriter logbackWriter

    @Autowired
    private AsyncLoggingWriter asyncLoggingWriter

    @Autowired
    private LoggingProperties loggingProperties

    /**
     * Throws when the requested optional writer bean is absent, and types other than es and mongo
     * map to logback.
     */
    protected ILoggingWriter loggingWriter(LoggingStorageType type) {
        switch (type) {
            case LoggingStorageType.es:
                if (esWriter == null) {
                    throw new RuntimeException("Elasticsearch Logging Writer not found")
                }
                return esWriter
            case LoggingStorageType.mongo:
                if (mongoWriter == null) {
                    throw new RuntimeException("Mongo Logging Writer not found")
                }
                return mongoWriter
            default:
                return logbackWriter
        }
    }

    protected ILoggingWriter syncLoggingWriter(BaseLog cbtLog) {
        return syncLoggingWriter(cbtLog.loggerType())
    }

    protected ILoggingWriter syncLoggingWriter(String loggerType) {
        try {
            String writerType = loggingProperties.get(loggerType)
            // For example, "mongo|async" yields the Mongo writer here, while loggingWriter would
            // give the async one.
            return this.loggingWriter(LoggingStorageType.valueOf(writerType.split('\\|')[0]))
        } catch (Exception ignored) {
        }
        return logbackWriter
    }

    protected ILoggingWriter loggingWriter(BaseLog cbtLog) {
        return loggingWriter(cbtLog.loggerType())
    }

    protected ILoggingWriter loggingWriter(String loggerType) {
        try {
            String writerType = loggingProperties.get(loggerType) // 日志模块名得到的日志类型
            String[] writerConfig = writerType.split('\\|')
            if (writerConfig.length > 1 && writerConfig[1] == "async") {
                return asyncLoggingWriter
            } else {
                return this.loggingWriter(LoggingStorageType.valueOf(writerConfig[0]))
            }
        } catch (Exception ignored) {
        }
        return logbackWriter
    }
}
