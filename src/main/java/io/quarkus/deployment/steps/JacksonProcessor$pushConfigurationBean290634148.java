/*
 * Builds the Jackson build-time settings object, hands it to a JacksonRecorder, and stores what
 * jacksonConfigSupport returns in the startup context under "proxykey56". deploy names the step on
 * the context, then runs deploy_0 with a six-entry slot array that holds each intermediate value
 * by index, 0 to 5.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.Optional;

public class JacksonProcessor$pushConfigurationBean290634148
        implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("JacksonProcessor.pushConfigurationBean");
        Object[] slots = new Object[6];

        deploy_0(context, slots);

    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[4] = new io.quarkus.jackson.runtime.JacksonBuildTimeConfig();
        // The string "UTC" becomes a zone id. If deserialize returns null, ofNullable on the next
        // line gives an empty Optional.
        slots[1] = new io.quarkus.runtime.recording.substitutions.ZoneIdSubstitution().deserialize("UTC");
        slots[2] = Optional.ofNullable(slots[1]);
        // This empty Optional leaves serializationInclusion unset on the config.
        slots[3] = Optional.empty();
        Object config = slots[4];
        ((io.quarkus.jackson.runtime.JacksonBuildTimeConfig) config).failOnUnknownProperties = false;
        ((io.quarkus.jackson.runtime.JacksonBuildTimeConfig) config).failOnEmptyBeans = true;
        ((io.quarkus.jackson.runtime.JacksonBuildTimeConfig) config).writeDatesAsTimestamps = false;
        ((io.quarkus.jackson.runtime.JacksonBuildTimeConfig) config).acceptCaseInsensitiveEnums = false;
        ((io.quarkus.jackson.runtime.JacksonBuildTimeConfig) config).timezone = (java.util.Optional) slots[2];
        ((io.quarkus.jackson.runtime.JacksonBuildTimeConfig) config).serializationInclusion = (java.util.Optional) slots[3];
        // slots[5] aliases the same config object rather than a copy, and the recorder call below
        // reads it from there.
        slots[5] = config;

        slots[0] = new io.quarkus.jackson.runtime.JacksonRecorder();
        Object recorder = slots[0];
        // the result is shared with later startup tasks under its proxy key
        context.putValue("proxykey56", (java.lang.Object) ((io.quarkus.jackson.runtime.JacksonRecorder) recorder)
                .jacksonConfigSupport((io.quarkus.jackson.runtime.JacksonBuildTimeConfig) slots[5]));

    }
}
