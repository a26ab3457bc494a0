package com.x.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;

// Registered in META-INF/spring.factories, so it holds the context before any bean is made.
public class ApplicationContextUtil implements ApplicationContextInitializer<ConfigurableApplicationContext> {
    /**
     * Static and null until initialize runs; a later initialize replaces it.
     */
    private static ApplicationContext context;

    @Override
    public void initialize(ConfigurableApplicationContext applicationContext) {
        context = applicationContext;
    }

    /**
     * Throws NullPointerException if called before initialize.
     */
    public static <T> T getBean(Class<T> clazz) {
        return context.getBean(clazz);
    }
}
