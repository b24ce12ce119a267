/*
 * Stores, cleans and updates logs in MongoDB through ModernMongoService, using the log's table as
 * the collection. The bean exists only when MongoCondition holds, which is why the finder treats
 * it as optional.
 */
package com.obvetix.cbt.logging.service

import com.obvetix.cbt.config.condition.MongoCondition
import com.obvetix.cbt.general.ResponseMessage
import com.obvetix.cbt.general.ResponseMessageFactory
import com.obvetix.cbt.logging.api.domain.BaseLog
import com.obvetix.cbt.mongo.service.ModernMongoService
import com.mongodb.client.result.DeleteResult
import com.mongodb.client.result.UpdateResult
import org.bson.types.ObjectId
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.context.annotation.Conditional
import org.springframework.stereotype.Service

@Conditional(MongoCondition)
@Service
class MongoLoggingWriter implements ILoggingWriter {
    @Autowired
    private ModernMongoService mongoService

    @Override
    ResponseMessage log(BaseLog log) {
        ObjectId id = mongoService.insert(log.table, log.toMap())
        return ResponseMessageFactory.success(id.toString())
    }

    @Override
    ResponseMessage clean(BaseLog log, Date date) {
        // Removes every document in the log's table whose created field is at or before the given
        // date, and returns how many were deleted.
        DeleteResult result = mongoService.deleteMany(log.getTable(),
                ["created": ['$lte': date]])
        return ResponseMessageFactory.success(result.getDeletedCount())
    }

    @Override
    ResponseMessage updateLog(String loggerType, String table, def id, Map<?, ?> values) {
        // The id is passed as a string, and modifiedCount is 0 when no document matched or the
        // values were already set.
        UpdateResult update = mongoService.update(table, id as String, values)
        return ResponseMessageFactory.success(update.modifiedCount)
    }
}
