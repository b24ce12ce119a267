/*
 * Holds the current thread's TtxSession.
 */
package com.obvetix.cbt.web.util

import com.obvetix.cbt.general.TtxSession

class TtxSessionUtils {
    /**
     * Each thread sees only the session it set itself, and getSession returns null on a thread
     * that has not called setSession.
     */
    private static final ThreadLocal<TtxSession> session = new ThreadLocal<>()

    static TtxSession getSession() {
        return session.get()
    }

    static void setSession(TtxSession ttxSession) {
        session.set(ttxSession)
    }
}
