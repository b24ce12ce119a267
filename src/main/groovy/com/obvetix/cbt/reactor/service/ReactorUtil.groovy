/*
 * Spring service that exposes its injected event publisher through a static method, so code
 * without injection can publish application events once this bean is initialized.
 */
package com.obvetix.cbt.reactor.service

import javax.annotation.PostConstruct

import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.context.ApplicationEventPublisher
import org.springframework.stereotype.Service

@Service
public class ReactorUtil
{
    static final Logger logger = LoggerFactory.getLogger(ReactorUtil.class)
    @Autowired ApplicationEventPublisher publisher

    // static copy of the injected publisher so that publish() can be called statically
    static ApplicationEventPublisher staticPublisher
    @PostConstruct
    public void initIt() 
    {
          staticPublisher = publisher
    }

    public static void publish(Object event)
    {
        // The container must have run initIt first; until then staticPublisher is null and this call
        // throws NullPointerException.
        staticPublisher.publishEvent(event)
    }
}
