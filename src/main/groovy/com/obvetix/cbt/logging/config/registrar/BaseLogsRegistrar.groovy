/*
 * Scans the classpath for classes that can be assigned to BaseLog while Spring processes
 * configuration imports, and hands each class name found to LoggingPool, which creates and caches
 * the instances. Spring calls the Aware setters before registerBeanDefinitions, so the scanner
 * gets its environment and resource loader. Nothing is added to the bean definition registry.
 */
package com.obvetix.cbt.logging.config.registrar

import com.obvetix.cbt.logging.api.domain.BaseLog

import org.springframework.beans.factory.support.BeanDefinitionRegistry
import org.springframework.context.EnvironmentAware
import org.springframework.context.ResourceLoaderAware
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar
import org.springframework.core.env.Environment
import org.springframework.core.io.ResourceLoader
import org.springframework.core.type.AnnotationMetadata
import org.springframework.core.type.filter.AssignableTypeFilter
import org.springframework.beans.factory.config.BeanDefinition

class BaseLogsRegistrar implements ImportBeanDefinitionRegistrar, EnvironmentAware, ResourceLoaderAware {
    private Environment environment
    private ResourceLoader resourceLoader

    @Override
    void registerBeanDefinitions(AnnotationMetadata importingClassMetadata, BeanDefinitionRegistry registry) {
        ClassPathScanningCandidateComponentProvider scanner = getScanner()
        scanner.setResourceLoader(resourceLoader)

        // With the default filters turned off, this assignable-type filter alone decides which
        // classes are found.
        scanner.addIncludeFilter(new AssignableTypeFilter(BaseLog.class))

        // scan from the first two package levels of this class
        Set<BeanDefinition> candidates = scanner.findCandidateComponents(this.class.name.split('\\.').take(2).join('.'))
        // For this class's package the scanned base is "com.obvetix", so loggers anywhere under it
        // are found.
        candidates.forEach { BeanDefinition candidate ->
            String className = candidate.getBeanClassName()
            // A concrete BaseLog matches its own filter, so it is skipped here and only subclasses
            // go into the pool.
            if (className != BaseLog.canonicalName) {
                LoggingPool.addByClassName(className)
            }
        }
    }

    private ClassPathScanningCandidateComponentProvider getScanner() {
        // Passing false skips the @Component-based default filters.
        return new ClassPathScanningCandidateComponentProvider(false, environment)
    }

    @Override
    void setResourceLoader(ResourceLoader resourceLoader) {
        this.resourceLoader = resourceLoader
    }

    @Override
    void setEnvironment(Environment environment) {
        this.environment = environment
    }
}
