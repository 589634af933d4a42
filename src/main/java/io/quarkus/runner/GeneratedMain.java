package io.quarkus.runner;

import io.quarkus.runtime.Quarkus;

/**
 * The service's entry point: Quarkus.run sets the log manager, then loads and runs ApplicationImpl.
 */
public class GeneratedMain {

    /**
     * ServiceTest runs this class in its own JVM, with the test's settings passed as -D options.
     */
    public static void main(String[] args) {
        Quarkus.run(args);
    }
}
