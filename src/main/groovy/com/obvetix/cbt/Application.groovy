/*
 * Starts the logging back end; @EnableAsync lets the log event consumers run on their own threads.
 */
package com.obvetix.cbt

import org.springframework.boot.SpringApplication
import org.springframework.boot.autoconfigure.SpringBootApplication
import org.springframework.scheduling.annotation.EnableAsync

@SpringBootApplication
@EnableAsync
class Application {
    static void main(String[] args) {
        SpringApplication.run(Application, args)
    }
}
