/*
 * Starts the service once in this JVM before any test, with system properties that point the OIDC
 * tenants at a local server in stubs/ run as a child process, and stops both after the last test.
 * Most tests read back what a startup task stored in the shared startup context under its key, or
 * what it left in static singletons and in the Config roots. Two tests instead launch
 * GeneratedMain in a fresh JVM with the same properties passed as -D flags, so they see a whole
 * start and stop, or a failed start.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.logging.Handler;
import java.util.logging.Level;

import javax.interceptor.InvocationContext;

import org.eclipse.microprofile.context.spi.ContextManagerProvider;
import org.jboss.logmanager.LogContext;
import org.jboss.logmanager.formatters.PatternFormatter;
import org.jboss.logmanager.handlers.ConsoleHandler;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import io.quarkus.bootstrap.logging.InitialConfigurator;
import io.quarkus.jackson.runtime.JacksonConfigSupport;
import io.quarkus.oidc.OidcTenantConfig;
import io.quarkus.oidc.runtime.OidcProvider;
import io.quarkus.oidc.runtime.TenantConfigBean;
import io.quarkus.oidc.runtime.TenantConfigContext;
import io.quarkus.qute.runtime.MessageBundleRecorder;
import io.quarkus.qute.runtime.QuteRecorder;
import io.quarkus.runtime.generated.Config;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor;
import io.quarkus.security.runtime.interceptor.DenyAllInterceptor;
import io.quarkus.security.runtime.interceptor.PermitAllInterceptor;
import io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor;
import io.smallrye.context.SmallRyeContextManager;
import io.smallrye.mutiny.infrastructure.Infrastructure;

/**
 * Starts the service once, as Quarkus.run does, against the OIDC stand-in in stubs/, and checks
 * what each startup task leaves behind.
 */
class ServiceTest {

    /**
     * Relative to the working directory, and deleted before the start so that the file check sees
     * only this run's output.
     */
    static final Path LOG_FILE = Path.of("target", "service-test.log");
    static Process oidcServer;
    static String oidcBase;
    /**
     * Each set call adds the -D form here, so the child JVMs that run launches get the same
     * configuration as the in-process start.
     */
    static List<String> properties = new ArrayList<>();
    static ApplicationImpl application;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the server bind any free port; the error stream is merged so any output it
        // prints arrives on the stream read below.
        oidcServer = new ProcessBuilder(java(), "stubs/OidcServer.java", "0").redirectErrorStream(true).start();
        // Blocks until the server prints its ready line, so the service never starts before the
        // server is listening.
        String ready = new BufferedReader(new InputStreamReader(oidcServer.getInputStream())).readLine();
        oidcBase = "http://localhost:" + ready.substring(ready.lastIndexOf(' ') + 1) + "/realms/";
        Files.deleteIfExists(LOG_FILE);
        set("quarkus.oidc.auth-server-url", oidcBase + "quarkus");
        set("quarkus.oidc.tenant-b.auth-server-url", oidcBase + "tenant-b");
        set("quarkus.oidc.tenant-b.application-type", "web-app");
        set("quarkus.oidc.tenant-b.client-id", "tenant-b-client");
        set("quarkus.oidc.token.issuer", "any");
        set("quarkus.log.category.\"io.vertx\".level", "DEBUG");
        set("quarkus.log.console.format", "%p %c %s%n");
        set("quarkus.log.file.enable", "true");
        set("quarkus.log.file.path", LOG_FILE.toString());
        // Created only after every property is set, because the start reads the configuration from
        // system properties at that moment.
        application = new ApplicationImpl();
        application.start(new String[0]);
    }

    static void set(String name, String value) {
        System.setProperty(name, value);
        properties.add("-D" + name + "=" + value);
    }

    @AfterAll
    static void stop() {
        // Closes the startup context, which runs the shutdown tasks that the start registered.
        application.stop();
        oidcServer.destroy();
    }

    static String java() {
        return Path.of(System.getProperty("java.home"), "bin", "java").toString();
    }

    /**
     * Most stored values are suppliers; a key holding anything else fails with ClassCastException,
     * an absent key with NullPointerException.
     */
    static Object value(String key) {
        return ((Supplier<?>) ApplicationImpl.STARTUP_CONTEXT.getValue(key)).get();
    }

    @Test
    void jacksonConfigSupportHoldsTheTaskValues() {
        JacksonConfigSupport support = (JacksonConfigSupport) value("proxykey56");
        assertFalse(support.isFailOnUnknownProperties());
        assertTrue(support.isFailOnEmptyBeans());
        assertFalse(support.isWriteDatesAsTimestamps());
        assertFalse(support.isAcceptCaseInsensitiveEnums());
        // Both sides are normalized so that a zone given as a region ID such as "UTC" still
        // compares equal to the offset.
        assertEquals(ZoneOffset.UTC.normalized(), support.getTimeZone().normalized());
        assertEquals(null, support.getSerializationInclusion());
    }

    @Test
    void loggingIsSetUpFromTheConfiguration() throws Exception {
        LogContext logContext = LogContext.getLogContext();
        assertEquals(Level.INFO, logContext.getLogger("").getLevel());
        // The category was set to DEBUG, which compares equal to the JDK's FINE level.
        assertEquals(Level.FINE, logContext.getLogger("io.vertx").getLevel());
        String pattern = null;
        // The runtime handlers sit under the delayed handler; if none is a ConsoleHandler, pattern
        // stays null and the assertion fails.
        for (Handler handler : InitialConfigurator.DELAYED_HANDLER.getHandlers()) {
            if (handler instanceof ConsoleHandler) {
                pattern = ((PatternFormatter) handler.getFormatter()).getPattern();
            }
        }
        assertEquals("%p %c %s%n", pattern);
        org.jboss.logging.Logger.getLogger("service.test").info("written to the file");
        // Flushed first so the file handler has written the record before the file is read.
        for (Handler handler : InitialConfigurator.DELAYED_HANDLER.getHandlers()) {
            handler.flush();
        }
        assertTrue(Files.readString(LOG_FILE).contains("written to the file"));
    }

    @Test
    void messageBundleContextHoldsTheTwoMaps() {
        MessageBundleRecorder.BundleContext bundles = (MessageBundleRecorder.BundleContext) value("proxykey75");
        assertEquals(Map.of(), bundles.getMessageTemplates());
        assertEquals(Map.of(), bundles.getBundleInterfaces());
    }

    @Test
    void mutinyRunsWorkOnTheMainExecutor() throws Exception {
        CompletableFuture<Thread> thread = new CompletableFuture<>();
        Infrastructure.getDefaultExecutor().execute(() -> thread.complete(Thread.currentThread()));
        // The thread group name shows the task ran on a thread of the executor that the start set
        // up; the five-second bound makes a missing executor fail instead of hang.
        assertEquals("executor", thread.get(5, TimeUnit.SECONDS).getThreadGroup().getName());
    }

    @Test
    void quteContextHoldsResolversTemplatesAndVariants() {
        QuteRecorder.QuteContext qute = (QuteRecorder.QuteContext) value("proxykey78");
        // The exact counts match the resolvers, templates and variants found at build time, so
        // adding a template changes them.
        assertEquals(20, qute.getResolverClasses().size());
        assertEquals(List.of("index.html"), qute.getTemplatePaths());
        assertEquals(List.of(), qute.getTags());
        assertEquals(Map.of("index", List.of("index.html")), qute.getVariants());
    }

    @Test
    void securityStorageAnswersTheBoundCheck() throws Exception {
        // Each interceptor's intercept method is the key under which its security check is stored.
        Map<Class<?>, String> keys = Map.of(RolesAllowedInterceptor.class, "proxykey61",
                AuthenticatedInterceptor.class, "proxykey65", PermitAllInterceptor.class, "proxykey63",
                DenyAllInterceptor.class, "proxykey67");
        for (Map.Entry<Class<?>, String> entry : keys.entrySet()) {
            // assertSame checks identity: the storage must hold the very object kept in the
            // startup context.
            assertSame(ApplicationImpl.STARTUP_CONTEXT.getValue(entry.getValue()), SecurityCheckRecorder.getStorage()
                    .getSecurityCheck(entry.getKey().getDeclaredMethod("intercept", InvocationContext.class)));
        }
    }

    @Test
    void contextManagerIsBuiltOnTheMainExecutor() {
        SmallRyeContextManager manager = (SmallRyeContextManager) ContextManagerProvider.instance().getContextManager();
        // proxykey39 holds the executor that doStart set up, so the context manager uses the same
        // executor as the rest of the service.
        assertSame(ApplicationImpl.STARTUP_CONTEXT.getValue("proxykey39"), manager.getDefaultExecutorService());
        assertInstanceOf(Supplier.class, ApplicationImpl.STARTUP_CONTEXT.getValue("proxykey46"));
    }

    @Test
    void oidcTenantsAreInitialisedFromTheProvider() throws Exception {
        TenantConfigBean tenants = (TenantConfigBean) value("proxykey49");
        // The default tenant is set by properties with no tenant segment, so it is not a named
        // entry; only tenant-b is.
        assertEquals(List.of("tenant-b"), List.copyOf(tenants.getStaticTenantsConfig().keySet()));
        assertProvider(tenants.getDefaultTenant(), oidcBase + "quarkus");
        assertProvider(tenants.getStaticTenantsConfig().get("tenant-b"), oidcBase + "tenant-b");
    }

    static void assertProvider(TenantConfigContext tenant, String issuer) throws Exception {
        assertTrue((Boolean) field(tenant, "ready"));
        OidcProvider provider = (OidcProvider) field(tenant, "provider");
        // The server builds the issuer from the request's Host header and realm path, so it equals
        // the configured URL, and the JWKS URI is that issuer plus /jwks.
        assertEquals(issuer, provider.getMetadata().getIssuer());
        assertEquals(issuer + "/jwks", provider.getMetadata().getJsonWebKeySetUri());
    }

    /**
     * getDeclaredField searches only the object's own class, not its superclasses; a missing field
     * fails the test with NoSuchFieldException.
     */
    static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    void configFillsDefaultsParentItemsQuotedKeysAndSuperclassFields() {
        // defaults
        assertEquals(org.jboss.logmanager.Level.DEBUG, Config.LogBuildTimeConfig.minLevel);
        assertFalse(Config.TlsConfig.trustAll);
        assertEquals(Duration.ofMinutes(3), Config.OidcConfig.tokenCache.timeToLive);
        // PARENT: the default tenant sits directly under the root's prefix
        assertEquals(oidcBase + "quarkus", Config.OidcConfig.defaultTenant.getAuthServerUrl().get());
        // quoted map keys; a category with no build-time item makes no build-time entry
        assertEquals(List.of("io.vertx"), List.copyOf(Config.LogConfig.categories.keySet()));
        // The io.vertx category sets only a runtime item, so filling its build-time group finds no
        // property and map drops the entry.
        assertTrue(Config.LogBuildTimeConfig.categories.isEmpty());
        // superclass fields and hyphenated enums of a named tenant
        OidcTenantConfig tenant = Config.OidcConfig.namedTenants.get("tenant-b");
        assertEquals("tenant-b-client", tenant.getClientId().get());
        // The value "web-app" is turned into WEB_APP by the hyphenating enum converter.
        assertEquals(OidcTenantConfig.ApplicationType.WEB_APP, tenant.applicationType);
    }

    @Test
    void theProgramStartsAndStopsCleanlyInItsOwnJvm() throws Exception {
        String output = run(properties);
        assertTrue(output.contains("started in"), output);
        assertTrue(output.contains("stopped in"), output);
        // Any ERROR line, during start or during shutdown, fails the test and prints the whole
        // output.
        assertFalse(output.contains("ERROR"), output);
    }

    @Test
    void aRefusedTenantFailsTheStartWithItsMessage() throws Exception {
        // Copied so that the shared list stays unchanged for the other tests.
        List<String> refused = new ArrayList<>(properties);
        refused.add("-Dquarkus.oidc.tenant-b.tenant-id=other");
        // A tenant-id different from the map key tenant-b makes the start fail; the child then
        // exits by itself, so run returns once its output ends.
        assertTrue(run(refused).contains("Configuration has 2 different id values: 'tenant-b' and 'other'"));
    }

    // Runs the service in its own JVM until it has started or failed, then stops it as Ctrl+C would.
    static String run(List<String> properties) throws Exception {
        // The child uses the test's class path, so it finds GeneratedMain and the same runtime
        // jars.
        List<String> command = new ArrayList<>(List.of(java(), "-cp", System.getProperty("java.class.path")));
        command.addAll(properties);
        command.add(GeneratedMain.class.getName());
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder output = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        // Reading goes on after destroy, so the lines logged while stopping, such as "stopped in",
        // are captured until the stream closes.
        for (String line; (line = reader.readLine()) != null;) {
            output.append(line).append('\n');
            if (line.contains("started in")) {
                process.toHandle().destroy();
            }
        }
        // Waits at most 30 seconds for the child to exit after its output has ended.
        process.waitFor(30, TimeUnit.SECONDS);
        return output.toString();
    }
}
