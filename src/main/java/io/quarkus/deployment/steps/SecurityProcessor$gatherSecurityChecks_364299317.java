/*
 * Builds the table that maps the constructors and intercept methods of four security interceptors
 * to security checks, then passes it to create. First, eight checks are made with
 * SecurityCheckRecorder, two of each kind (rolesAllowed, permitAll, authenticated, denyAll), and
 * each is stored under its own key from "proxykey60" to "proxykey67". Next, a builder is stored
 * under "proxykey69", and eight class/method/parameter-type entries are registered on it, each
 * reading its check back from the context. Last comes create. Every check is stored before it is
 * read back, and create comes after all additions.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class SecurityProcessor$gatherSecurityChecks_364299317
        implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
        Object[] slots = new Object[11];

        deploy_0(context, slots);

    }

    public void deploy_0(StartupContext context, Object[] slots) {
        // This one-element role array belongs to the first rolesAllowed check. The second check
        // gets its own array in slots[2], so the two checks share no array.
        slots[1] = new String[1];
        String[] firstRoles = (String[]) slots[1];
        firstRoles[0] = "";
        slots[0] = new io.quarkus.security.runtime.SecurityCheckRecorder();
        Object recorder = slots[0];
        // Each kind of check is made twice. Below, one instance of each pair goes to an
        // interceptor's constructor entry and the other to its intercept entry. For example, 60
        // goes to the RolesAllowedInterceptor constructor and 61 to its intercept method.
        context.putValue("proxykey60", (java.lang.Object) ((io.quarkus.security.runtime.SecurityCheckRecorder) recorder).rolesAllowed(
                (java.lang.String[]) slots[1]));
        slots[2] = new String[1];
        String[] secondRoles = (String[]) slots[2];
        secondRoles[0] = "";
        context.putValue("proxykey61", (java.lang.Object) ((io.quarkus.security.runtime.SecurityCheckRecorder) recorder).rolesAllowed(
                (java.lang.String[]) slots[2]));
        // This is the pair for PermitAllInterceptor: 62 for its constructor and 63 for intercept.
        context.putValue("proxykey62", (java.lang.Object) ((io.quarkus.security.runtime.SecurityCheckRecorder) recorder).permitAll());
        context.putValue("proxykey63", (java.lang.Object) ((io.quarkus.security.runtime.SecurityCheckRecorder) recorder).permitAll());
        // This is the pair for AuthenticatedInterceptor: 64 for its constructor and 65 for
        // intercept.
        context.putValue("proxykey64", (java.lang.Object) ((io.quarkus.security.runtime.SecurityCheckRecorder) recorder).authenticated());
        context.putValue("proxykey65", (java.lang.Object) ((io.quarkus.security.runtime.SecurityCheckRecorder) recorder).authenticated());
        // This is the pair for DenyAllInterceptor: 66 for its constructor and 67 for intercept.
        context.putValue("proxykey66", (java.lang.Object) ((io.quarkus.security.runtime.SecurityCheckRecorder) recorder).denyAll());
        context.putValue("proxykey67", (java.lang.Object) ((io.quarkus.security.runtime.SecurityCheckRecorder) recorder).denyAll());
        // builder stored under proxykey69 collects the method-to-check mappings below
        context.putValue("proxykey69", (java.lang.Object) ((io.quarkus.security.runtime.SecurityCheckRecorder) recorder).newBuilder());
        // Each entry gives a class name, a method name, parameter type names and a check. "<init>"
        // is the JVM name for a constructor, and this empty array says the constructor takes no
        // parameters.
        slots[3] = new String[0];
        ((io.quarkus.security.runtime.SecurityCheckRecorder) recorder).addMethod(
                (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey69"),
                (java.lang.String) "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
                (java.lang.String) "<init>",
                (java.lang.String[]) slots[3],
                (io.quarkus.security.spi.runtime.SecurityCheck) context.getValue("proxykey60"));
        // The parameter types pick out the overload: intercept is registered with the single type
        // javax.interceptor.InvocationContext.
        slots[4] = new String[1];
        String[] rolesInterceptParams = (String[]) slots[4];
        rolesInterceptParams[0] = "javax.interceptor.InvocationContext";
        ((io.quarkus.security.runtime.SecurityCheckRecorder) recorder).addMethod(
                (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey69"),
                (java.lang.String) "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
                (java.lang.String) "intercept",
                (java.lang.String[]) slots[4],
                (io.quarkus.security.spi.runtime.SecurityCheck) context.getValue("proxykey61"));
        // This is the no-parameter constructor of DenyAllInterceptor, mapped to check 66. Its
        // intercept entry is the last one added.
        slots[5] = new String[0];
        ((io.quarkus.security.runtime.SecurityCheckRecorder) recorder).addMethod(
                (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey69"),
                (java.lang.String) "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
                (java.lang.String) "<init>",
                (java.lang.String[]) slots[5],
                (io.quarkus.security.spi.runtime.SecurityCheck) context.getValue("proxykey66"));
        // AuthenticatedInterceptor.intercept(InvocationContext) gets check 65, and its constructor
        // follows with 64.
        slots[6] = new String[1];
        String[] authenticatedInterceptParams = (String[]) slots[6];
        authenticatedInterceptParams[0] = "javax.interceptor.InvocationContext";
        ((io.quarkus.security.runtime.SecurityCheckRecorder) recorder).addMethod(
                (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey69"),
                (java.lang.String) "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
                (java.lang.String) "intercept",
                (java.lang.String[]) slots[6],
                (io.quarkus.security.spi.runtime.SecurityCheck) context.getValue("proxykey65"));
        slots[7] = new String[0];
        ((io.quarkus.security.runtime.SecurityCheckRecorder) recorder).addMethod(
                (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey69"),
                (java.lang.String) "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
                (java.lang.String) "<init>",
                (java.lang.String[]) slots[7],
                (io.quarkus.security.spi.runtime.SecurityCheck) context.getValue("proxykey64"));
        // The PermitAllInterceptor constructor gets check 62.
        slots[8] = new String[0];
        ((io.quarkus.security.runtime.SecurityCheckRecorder) recorder).addMethod(
                (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey69"),
                (java.lang.String) "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
                (java.lang.String) "<init>",
                (java.lang.String[]) slots[8],
                (io.quarkus.security.spi.runtime.SecurityCheck) context.getValue("proxykey62"));
        // PermitAllInterceptor.intercept(InvocationContext) gets check 63.
        slots[9] = new String[1];
        String[] permitAllInterceptParams = (String[]) slots[9];
        permitAllInterceptParams[0] = "javax.interceptor.InvocationContext";
        ((io.quarkus.security.runtime.SecurityCheckRecorder) recorder).addMethod(
                (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey69"),
                (java.lang.String) "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
                (java.lang.String) "intercept",
                (java.lang.String[]) slots[9],
                (io.quarkus.security.spi.runtime.SecurityCheck) context.getValue("proxykey63"));
        // The last entry is DenyAllInterceptor.intercept(InvocationContext) with check 67. create
        // runs after it, so all eight entries are on the builder when create is called with it.
        slots[10] = new String[1];
        String[] denyAllInterceptParams = (String[]) slots[10];
        denyAllInterceptParams[0] = "javax.interceptor.InvocationContext";
        ((io.quarkus.security.runtime.SecurityCheckRecorder) recorder).addMethod(
                (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey69"),
                (java.lang.String) "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
                (java.lang.String) "intercept",
                (java.lang.String[]) slots[10],
                (io.quarkus.security.spi.runtime.SecurityCheck) context.getValue("proxykey67"));
        ((io.quarkus.security.runtime.SecurityCheckRecorder) recorder).create(
                (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey69"));

    }
}
