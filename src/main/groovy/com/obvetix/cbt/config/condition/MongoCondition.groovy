/*
 * Holds when a MongoDB is configured through spring.data.mongodb.uri.
 */
package com.obvetix.cbt.config.condition

import org.springframework.context.annotation.Condition
import org.springframework.context.annotation.ConditionContext
import org.springframework.core.type.AnnotatedTypeMetadata

class MongoCondition implements Condition {
    @Override
    boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
        // Matches on the mere presence of the key, so an empty or unreachable URI still matches;
        // no connection is tried and no other Mongo property is read.
        return context.environment.containsProperty("spring.data.mongodb.uri")
    }
}
