/*
 * Static, application-wide cache of BaseLog instances, one per class name, filled at startup by
 * the registrar and grouped by each instance's reported logger type for lookup.
 */
package com.obvetix.cbt.logging.config.registrar

import com.obvetix.cbt.logging.api.domain.BaseLog

class LoggingPool {
    private static final Map<String, List<String>> typeNames = [:]
    private static final Map<String, BaseLog> classKeeper = [:]

    /**
     * An unknown type returns an empty list, and known types return instances in the order they
     * were added.
     */
    static List<BaseLog> getByType(String type) {
        List names = typeNames.get(type)
        if(names)
            return names.collect { classKeeper.get(it) }
        else
            return Collections.emptyList()
    }

    static void addByClassName(String className) {
        try {
            // The class needs a no-argument constructor, and any failure is printed and the class
            // is skipped.
            BaseLog baseLog = Class.forName(className).newInstance()
            // The instance is cached even when it reports no logger type.
            classKeeper.put(className, baseLog)
            String loggerType = baseLog.loggerType()
            if(loggerType) {
                if(typeNames.containsKey(loggerType))
                    typeNames.get(loggerType).add(className)
                else
                    typeNames.put(loggerType,[className])
            }
        }catch (Exception e){
            e.printStackTrace()
        }
    }
}
