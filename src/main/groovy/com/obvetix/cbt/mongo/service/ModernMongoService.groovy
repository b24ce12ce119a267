/*
 * Inserts, deletes and updates documents of a collection through Spring Boot's MongoTemplate.
 */
package com.obvetix.cbt.mongo.service

import com.mongodb.client.result.DeleteResult
import com.mongodb.client.result.UpdateResult
import org.bson.Document
import org.bson.types.ObjectId
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.data.mongodb.core.MongoTemplate
import org.springframework.stereotype.Service

@Service
class ModernMongoService {
    @Autowired
    MongoTemplate mongoTemplate

    /**
     * Keys of the map become the fields of a new Document, and insertOne adds a generated _id to
     * that Document when it has none, which is why the id is read back from document and not from
     * doc.
     */
    ObjectId insert(String collection, Map doc) {
        Document document = new Document(doc)
        mongoTemplate.getCollection(collection).insertOne(document)
        return document.getObjectId("_id")
    }

    /**
     * An empty filter map matches every document, so it empties the collection.
     */
    DeleteResult deleteMany(String collection, Map filter) {
        return mongoTemplate.getCollection(collection).deleteMany(new Document(filter))
    }

    /**
     * A string that is not a valid ObjectId makes new ObjectId throw before any database call.
     * $set changes only the given fields, and single quotes keep Groovy from reading $set as
     * interpolation.
     */
    UpdateResult update(String collection, String id, Map values) {
        return mongoTemplate.getCollection(collection)
                .updateOne(new Document("_id", new ObjectId(id)), new Document('$set', new Document(values)))
    }
}
