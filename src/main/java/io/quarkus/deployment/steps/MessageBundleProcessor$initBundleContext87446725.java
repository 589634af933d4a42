/*
 * Creates a message bundle context from two new, empty HashMaps through
 * MessageBundleRecorder.createContext and stores it in the startup context under "proxykey75".
 * deploy sets the step name before it runs deploy_0.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class MessageBundleProcessor$initBundleContext87446725
        implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("MessageBundleProcessor.initBundleContext");
        Object[] slots = new Object[5];

        deploy_0(context, slots);

    }

    public void deploy_0(StartupContext context, Object[] slots) {
        // slots[2] and slots[4] alias these maps, so createContext receives these same two empty
        // instances.
        slots[1] = new java.util.HashMap();
        slots[2] = slots[1];
        slots[3] = new java.util.HashMap();
        slots[4] = slots[3];
        slots[0] = new io.quarkus.qute.runtime.MessageBundleRecorder();
        // the created context is shared with later startup tasks under its proxy key
        context.putValue("proxykey75", (java.lang.Object) ((io.quarkus.qute.runtime.MessageBundleRecorder) slots[0]).createContext(
                (java.util.Map) slots[2],
                (java.util.Map) slots[4]));

    }
}
