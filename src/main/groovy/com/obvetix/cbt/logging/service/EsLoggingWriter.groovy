/*
 * Writes each log as one Elasticsearch document, in a daily index named after the log's table. The
 * bean is created only when cybertrans.elasticsearch.enabled is set, and it uses the injected
 * RestHighLevelClient. Only log writes anything; clean and updateLog return an error response.
 */
package com.obvetix.cbt.logging.service

import com.obvetix.cbt.general.ResponseMessage
import com.obvetix.cbt.general.ResponseMessageFactory
import com.obvetix.cbt.logging.api.domain.BaseLog
import com.obvetix.cbt.util.ObjectMapperFactory

import java.time.LocalDate

import org.elasticsearch.action.index.IndexRequest
import org.elasticsearch.action.index.IndexResponse
import org.elasticsearch.client.RequestOptions
import org.elasticsearch.client.RestHighLevelClient
import org.elasticsearch.common.xcontent.XContentBuilder
import org.elasticsearch.common.xcontent.XContentFactory
import org.elasticsearch.common.xcontent.XContentType
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty
import org.springframework.stereotype.Service

@Service
@ConditionalOnProperty(prefix = "cybertrans.elasticsearch", name = "enabled")
class EsLoggingWriter implements ILoggingWriter {

    @Autowired
    private RestHighLevelClient client

    /**
     * Appends today's ISO date with dashes turned into dots, so "op_log" becomes
     * "op_log-YYYY.MM.DD", with the date taken in the server's default time zone.
     */
    private static String indexWithSuffix(String index) {
        index + "-" + LocalDate.now().toString().replace("-", ".")
    }

    @Override
    ResponseMessage log(BaseLog log) {
        IndexRequest request = new IndexRequest(indexWithSuffix(log.table))
        // The whole log is serialized by the shared JSON mapper, so the stored fields follow that
        // mapper's rules.
        request.source(ObjectMapperFactory.JSON.writeValueAsString(log), XContentType.JSON)
        IndexResponse response = client.index(request, RequestOptions.DEFAULT)
        // The request sets no id, so the returned id is the one Elasticsearch generated.
        return ResponseMessageFactory.success(response.id)
    }

    @Override
    ResponseMessage clean(BaseLog log, Date date) {
        return ResponseMessageFactory.error("未实现")
    }

    private static XContentBuilder toBuilder(BaseLog log) {
        XContentBuilder builder = XContentFactory.jsonBuilder().startObject()
        log.toMap().each {
            builder.field(it.key, it.value)
        }
        builder.endObject()
        return builder
    }

    @Override
    ResponseMessage updateLog(String loggerType, String table, Object id, Map<?, ?> values) {
        return ResponseMessageFactory.error("未实现")
    }
}
