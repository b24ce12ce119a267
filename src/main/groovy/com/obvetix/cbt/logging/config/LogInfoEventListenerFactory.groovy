/*
 * Turns every Spring event listener method into an adapter that logs each delivery of an event to
 * it. A label made from the bean name, method name and parameter types is built on the first event
 * and then reused. Each delivery is logged at info level before and after the listener runs, and
 * the resolved arguments are logged as JSON at debug level.
 */
package com.obvetix.cbt.logging.config

import com.obvetix.cbt.util.ObjectMapperFactory
import org.slf4j.LoggerFactory
import org.springframework.context.ApplicationEvent
import org.springframework.context.ApplicationListener
import org.springframework.context.event.ApplicationListenerMethodAdapter
import org.springframework.context.event.EventListenerFactory
import org.springframework.core.annotation.Order
import org.springframework.stereotype.Component

import java.lang.reflect.Method

@Order(60)
@Component
class LogInfoEventListenerFactory implements EventListenerFactory {
    @Override
    boolean supportsMethod(Method method) {
        // Claiming every method means this factory wraps any listener unless a factory ordered
        // ahead of @Order(60) also accepts it.
        return true
    }

    // Wraps each event listener method so its invocation and arguments are logged
    @Override
    ApplicationListener<?> createApplicationListener(String beanName, Class<?> type, Method method) {
        return new ApplicationListenerMethodAdapter(beanName, type, method) {
            String methodParamTypes
            String label

            @Override
            void onApplicationEvent(ApplicationEvent event) {
                if (!methodParamTypes) {
                    // For example, handle(String,int) on bean "svc" yields the label
                    // "svc:handle(java.lang.String,int)".
                    methodParamTypes = method.genericParameterTypes.collect { it.typeName }.join(',')
                }
                if (!label) {
                    label = "${beanName}:${method.name}(${methodParamTypes})"
                }
                LoggerFactory.getLogger(beanName).info("Spring Application Event received: @${label}")
                // If the listener throws, the "processed" line is skipped.
                super.onApplicationEvent(event)
                LoggerFactory.getLogger(beanName).info("Spring Application Event processed: @${label}")
            }

            @Override
            protected Object[] resolveArguments(ApplicationEvent event) {
                Object[] arguments = super.resolveArguments(event)
                // Spring calls this from within super.onApplicationEvent, so methodParamTypes is
                // already set when the prefix is built.
                if (LoggerFactory.getLogger(beanName).isDebugEnabled()) {
                    LoggerFactory.getLogger(beanName).debug("${methodParamTypes}:${ObjectMapperFactory.JSON.writeValueAsString(arguments)}")
                }
                return arguments
            }
        }
    }
}
