/*
 * Brings BaseLogsRegistrar into the Spring context through @Import whenever this configuration
 * class is processed.
 */
package com.obvetix.cbt.logging.config

import com.obvetix.cbt.logging.config.registrar.BaseLogsRegistrar
import org.springframework.context.annotation.Configuration
import org.springframework.context.annotation.Import

@Configuration
@Import([
        BaseLogsRegistrar
])
class LoggingAutoConfiguration {
}
