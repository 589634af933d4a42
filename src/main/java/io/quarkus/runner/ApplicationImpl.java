package io.quarkus.runner;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.ServiceLoader;
import java.util.function.Supplier;

import org.eclipse.microprofile.context.spi.ContextManagerExtension;
import org.eclipse.microprofile.context.spi.ThreadContextProvider;

import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.JacksonProcessor$pushConfigurationBean290634148;
import io.quarkus.deployment.steps.LoggingResourceProcessor$setupLoggingRuntimeInit_133753238;
import io.quarkus.deployment.steps.MessageBundleProcessor$initBundleContext87446725;
import io.quarkus.deployment.steps.MutinyProcessor$runtimeInit1313183820;
import io.quarkus.deployment.steps.OidcBuildStep$setup_635434700;
import io.quarkus.deployment.steps.QuteProcessor$initialize_2124382597;
import io.quarkus.deployment.steps.SecurityProcessor$gatherSecurityChecks_364299317;
import io.quarkus.deployment.steps.SmallRyeContextPropagationProcessor$build1300494616;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.configuration.ProfileManager;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LoggingSetupRecorder;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;
import io.vertx.core.Vertx;

/**
 * The service: runs the static startup tasks once, when the class is loaded, and the runtime tasks
 * at each start, all on one startup context.
 */
public class ApplicationImpl extends Application {

    /**
     * Static, so the values the tasks put in it outlive the start; the tests read them by key
     * afterwards.
     */
    static final StartupContext STARTUP_CONTEXT;

    static {
        // Called before any task runs, so the "started in" time also counts static init.
        Timing.staticInitStarted(false);
        STARTUP_CONTEXT = new StartupContext();
        // The values these tasks put in the context stay there after start; the tests read
        // proxykey56, 75, 78 and 61 to 67.
        for (StartupTask task : new StartupTask[] { new JacksonProcessor$pushConfigurationBean290634148(),
                new MessageBundleProcessor$initBundleContext87446725(), new QuteProcessor$initialize_2124382597(),
                new SecurityProcessor$gatherSecurityChecks_364299317() }) {
            task.deploy(STARTUP_CONTEXT);
        }
        // The context manager builder is made here with the discovered providers; the runtime task
        // finishes it on the main executor.
        new SmallRyeContextPropagationRecorder().configureStaticInit(load(ThreadContextProvider.class),
                load(ContextManagerExtension.class));
    }

    public ApplicationImpl() {
        super(false);
    }

    /**
     * Lists the providers found through the context class loader, in the order found; none gives
     * an empty list, and a provider that cannot be loaded throws ServiceConfigurationError.
     */
    private static <T> List<T> load(Class<T> service) {
        List<T> found = new ArrayList<>();
        ServiceLoader.load(service).forEach(found::add);
        return found;
    }

    @Override
    protected void doStart(String[] args) {
        StartupContext context = STARTUP_CONTEXT;
        context.setCommandLineArguments(args);
        // No banner text ships with the runtime jars, so the banner value is empty.
        RuntimeValue<Optional<Supplier<String>>> banner = new RuntimeValue<>(Optional.empty());
        try {
            // Must come first: Config.read below needs the configuration this builds, and the
            // tasks read the Config roots.
            Config.readConfig();
            // The runtime tasks read these values under the keys that their files name.
            context.putValue("proxykey29", banner);
            ShutdownContext shutdown = (ShutdownContext) context.getValue(ShutdownContext.class.getName());
            // The main executor; the context manager's default executor is this same object.
            context.putValue("proxykey39", new ExecutorRecorder().setupRunTime(shutdown,
                    Config.read(new ThreadPoolConfig(), "quarkus.thread-pool"), LaunchMode.NORMAL, null, null));
            Vertx vertx = Vertx.vertx();
            // Closed when doStop closes the context.
            shutdown.addShutdownTask(vertx::close);
            context.putValue("proxykey42", (Supplier<Vertx>) () -> vertx);
            // Application.stop runs the shutdown listeners, so they must be set even when there are none.
            new ShutdownRecorder().setListeners(new ArrayList<>(), Config.read(new ShutdownConfig(), "quarkus.shutdown"));
            // A task that throws, such as OIDC on a tenant whose id differs from its key, ends the
            // start through the catch below.
            for (StartupTask task : new StartupTask[] { new LoggingResourceProcessor$setupLoggingRuntimeInit_133753238(),
                    new MutinyProcessor$runtimeInit1313183820(), new SmallRyeContextPropagationProcessor$build1300494616(),
                    new OidcBuildStep$setup_635434700() }) {
                task.deploy(context);
            }
            // Prints the "started in" line that the own-JVM runs in ServiceTest wait for; the
            // feature list is fixed text.
            Timing.printStartupTime(getName(), null, Application.class.getPackage().getImplementationVersion(),
                    "jackson, mutiny, oidc, qute, security, smallrye-context-propagation",
                    ProfileManager.getActiveProfile(), false, false);
        } catch (Throwable t) {
            // Logging may not be set up yet, so it is set up from the configuration to tell why.
            LoggingSetupRecorder.handleFailedStart(banner);
            // Rethrown so the start fails instead of going on half set up.
            throw t;
        }
    }

    @Override
    protected void doStop() {
        // runs the shutdown tasks that the startup tasks registered
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        // The name printed in the startup line.
        return "startup-service";
    }
}
