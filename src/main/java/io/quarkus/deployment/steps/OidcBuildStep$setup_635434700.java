/*
 * Passes the OIDC and TLS config objects, read from static fields of Config, and the Supplier
 * stored under "proxykey42" to OidcRecorder.setup, then stores what setup returns under
 * "proxykey49". The task that puts "proxykey42" has to run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class OidcBuildStep$setup_635434700
        implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("OidcBuildStep.setup");
        Object[] slots = new Object[3];

        deploy_0(context, slots);

    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[1] = io.quarkus.runtime.generated.Config.OidcConfig;
        slots[2] = io.quarkus.runtime.generated.Config.TlsConfig;
        slots[0] = new io.quarkus.oidc.runtime.OidcRecorder();
        Object recorder = slots[0];
        context.putValue("proxykey49", (java.lang.Object) ((io.quarkus.oidc.runtime.OidcRecorder) recorder).setup(
                (io.quarkus.oidc.runtime.OidcConfig) slots[1],
                (java.util.function.Supplier) context.getValue("proxykey42"),
                (io.quarkus.runtime.TlsConfig) slots[2]));

    }
}
