/*
 * The storage of each logger type, from cybertrans.logging.<loggerType>=storage[|async].
 */
package com.obvetix.cbt.autoconfigure.logging

import org.springframework.boot.context.properties.ConfigurationProperties

@ConfigurationProperties(prefix = "cybertrans.logging")
class LoggingProperties extends HashMap<String, String> {
}
