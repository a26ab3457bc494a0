package com.x.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

// The host application's part: it scans the module in, as any application would.
@SpringBootApplication(scanBasePackages = "com.x")
public class ExampleApplication {
    /**
     * Runs the example by itself; the tests start it through SpringBootTest.
     */
    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
