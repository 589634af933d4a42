/*
 * Sets up context propagation with the executor stored under "proxykey39" and the shutdown
 * context. It then asks the same recorder for a managed executor built on that executor and stores
 * it under "proxykey46". Both calls read the executor from the context under the same key the
 * Mutiny task reads.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class SmallRyeContextPropagationProcessor$build1300494616
        implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        Object[] slots = new Object[1];

        deploy_0(context, slots);

    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder();
        Object recorder = slots[0];
        ((io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder) recorder).configureRuntime(
                (java.util.concurrent.ExecutorService) context.getValue("proxykey39"),
                (io.quarkus.runtime.ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"));
        // initializeManagedExecutor runs after configureRuntime, and its result is what later
        // tasks find under "proxykey46".
        context.putValue("proxykey46", (java.lang.Object) ((io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder) recorder).initializeManagedExecutor(
                (java.util.concurrent.ExecutorService) context.getValue("proxykey39")));

    }
}
