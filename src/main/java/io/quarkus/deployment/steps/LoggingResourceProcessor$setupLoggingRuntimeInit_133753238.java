/*
 * Starts runtime logging. deploy names the step and runs deploy_0, which gathers three config
 * objects from static fields of Config, three new empty lists and a recorder, then calls
 * initializeLogging once with them. That call reads the value stored under "proxykey29", so a task
 * that puts that key must run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class LoggingResourceProcessor$setupLoggingRuntimeInit_133753238
        implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("LoggingResourceProcessor.setupLoggingRuntimeInit");
        Object[] slots = new Object[10];

        deploy_0(context, slots);

    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[1] = io.quarkus.runtime.generated.Config.LogConfig;
        slots[2] = io.quarkus.runtime.generated.Config.LogBuildTimeConfig;
        slots[3] = io.quarkus.runtime.generated.Config.ConsoleRuntimeConfig;
        // Each list is created once and aliased into the next slot (4 into 5, 6 into 7, 8 into 9).
        // The call passes the aliases, so its three list arguments are distinct, empty, mutable
        // lists.
        slots[4] = new java.util.ArrayList();
        slots[5] = slots[4];
        slots[6] = new java.util.ArrayList();
        slots[7] = slots[6];
        slots[8] = new java.util.ArrayList();
        slots[9] = slots[8];
        slots[0] = new io.quarkus.runtime.logging.LoggingSetupRecorder();
        Object recorder = slots[0];
        ((io.quarkus.runtime.logging.LoggingSetupRecorder) recorder).initializeLogging((io.quarkus.runtime.logging.LogConfig) slots[1],
                (io.quarkus.runtime.logging.LogBuildTimeConfig) slots[2],
                (io.quarkus.runtime.console.ConsoleRuntimeConfig) slots[3], false,
                null,
                (java.util.List) slots[5],
                (java.util.List) slots[7],
                (java.util.List) slots[9],
                (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey29"),
                io.quarkus.runtime.LaunchMode.NORMAL);

    }
}
