/*
 * The shared JSON mapper; objects without properties, such as an empty session, are written as {}.
 */
package com.obvetix.cbt.util

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature

class ObjectMapperFactory {
    static final ObjectMapper JSON = new ObjectMapper().disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
}
