/*
 * The caller's session, carried inside log events to the threads that handle them.
 */
package com.obvetix.cbt.general

class TtxSession {
}
