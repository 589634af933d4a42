/*
 * Configures Mutiny's infrastructure with the executor stored under "proxykey39" and the shutdown
 * context stored under its class name. Both must already be in the startup context when deploy
 * runs, and nothing is stored back.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class MutinyProcessor$runtimeInit1313183820
        implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("MutinyProcessor.runtimeInit");
        Object[] slots = new Object[1];

        deploy_0(context, slots);

    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new io.quarkus.mutiny.runtime.MutinyInfrastructure();
        Object recorder = slots[0];
        ((io.quarkus.mutiny.runtime.MutinyInfrastructure) recorder).configureMutinyInfrastructure(
                (java.util.concurrent.ExecutorService) context.getValue("proxykey39"),
                (io.quarkus.runtime.ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"));

    }
}
