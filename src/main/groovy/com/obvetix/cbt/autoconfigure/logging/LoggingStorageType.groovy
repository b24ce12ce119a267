/*
 * The storages a logger type can be written to.
 */
package com.obvetix.cbt.autoconfigure.logging

enum LoggingStorageType {
    logback, mongo, es
}
