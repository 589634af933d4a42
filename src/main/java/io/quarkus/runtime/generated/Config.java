package io.quarkus.runtime.generated;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.microprofile.config.spi.Converter;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.HyphenateEnumConverter;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.util.StringUtil;
import io.smallrye.config.Converters;
import io.smallrye.config.SmallRyeConfig;

/**
 * Holds the configuration roots that the startup tasks read, each filled from the configuration
 * (application.properties on the class path and in config/, system properties, environment) under its
 * prefix.
 */
public class Config {

    /**
     * Null until readConfig has run.
     */
    public static io.quarkus.runtime.logging.LogConfig LogConfig;
    public static io.quarkus.runtime.logging.LogBuildTimeConfig LogBuildTimeConfig;
    public static io.quarkus.runtime.console.ConsoleRuntimeConfig ConsoleRuntimeConfig;
    public static io.quarkus.oidc.runtime.OidcConfig OidcConfig;
    public static io.quarkus.runtime.TlsConfig TlsConfig;

    /**
     * Set by readConfig; value, map and converter all use it, so read only works after readConfig.
     */
    private static SmallRyeConfig config;
    // Counts the properties found while filling, so that a map entry is only kept when a property
    // under it names an item of its group.
    private static int found;

    /**
     * Builds the runtime configuration, registers it as the current one and fills every root.
     */
    public static void readConfig() {
        config = ConfigUtils.configBuilder(true, LaunchMode.NORMAL).build();
        QuarkusConfigFactory.setConfig(config);
        // Both log roots share the "quarkus.log" prefix.
        LogConfig = read(new io.quarkus.runtime.logging.LogConfig(), "quarkus.log");
        // Same prefix, other items: its categories map gets an entry only where a build-time item
        // is set, so quarkus.log.category."io.vertx".level makes an entry in LogConfig only.
        LogBuildTimeConfig = read(new io.quarkus.runtime.logging.LogBuildTimeConfig(), "quarkus.log");
        ConsoleRuntimeConfig = read(new io.quarkus.runtime.console.ConsoleRuntimeConfig(), "quarkus.console");
        OidcConfig = read(new io.quarkus.oidc.runtime.OidcConfig(), "quarkus.oidc");
        TlsConfig = read(new io.quarkus.runtime.TlsConfig(), "quarkus.tls");
    }

    /**
     * Fills a config root from the properties under the prefix, by the @ConfigItem names and
     * default values of its fields and of its superclasses' fields.
     */
    public static <T> T read(T root, String prefix) {
        try {
            fill(root, prefix);
        } catch (ReflectiveOperationException e) {
            // For example, a group without a no-argument constructor ends here.
            throw new IllegalStateException("Cannot fill " + root.getClass().getName(), e);
        }
        return root;
    }

    private static Object fill(Object group, String prefix) throws ReflectiveOperationException {
        // Subclass fields first, then each superclass up to Object, so inherited items such as a
        // named tenant's client-id are filled too.
        for (Class<?> type = group.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                // some groups keep their items package-private
                field.setAccessible(true);
                ConfigItem item = field.getAnnotation(ConfigItem.class);
                // With no name given, the field name is hyphenated: applicationType reads
                // application-type.
                String name = item == null || item.name().equals(ConfigItem.HYPHENATED_ELEMENT_NAME)
                        ? StringUtil.hyphenate(field.getName())
                        : item.name();
                // PARENT items sit directly under the enclosing prefix.
                String path = name.equals(ConfigItem.PARENT) ? prefix : prefix + "." + name;
                Object value = fillItem(field.getGenericType(), path, item == null ? ConfigItem.NO_DEFAULT : item.defaultValue());
                // An absent primitive keeps its zero value.
                if (value != null) {
                    // A field's initializer also survives when there is neither text nor a
                    // default.
                    field.set(group, value);
                }
            }
        }
        return group;
    }

    // A group is filled item by item, a map section entry by entry, anything else is one value.
    private static Object fillItem(Type type, String path, String defaultValue) throws ReflectiveOperationException {
        Class<?> raw = raw(type);
        if (raw.isAnnotationPresent(ConfigGroup.class)) {
            // Any group constructor, private included, must take no arguments.
            Constructor<?> constructor = raw.getDeclaredConstructor();
            constructor.setAccessible(true);
            return fill(constructor.newInstance(), path);
        } else if (raw == Map.class) {
            // Keys are always strings; the value type is the second type argument, so a map item
            // must be declared with type arguments.
            return map(path, ((ParameterizedType) type).getActualTypeArguments()[1]);
        }
        return value(path, type, defaultValue);
    }

    private static Map<String, Object> map(String prefix, Type valueType) throws ReflectiveOperationException {
        // The keys are the first segments of the property names under the prefix, quoted or not.
        Set<String> segments = new TreeSet<>();
        // The set keeps one segment per key, however many properties sit under it.
        String under = prefix + ".";
        for (String property : config.getPropertyNames()) {
            if (property.startsWith(under)) {
                String rest = property.substring(under.length());
                // Rest "\"io.vertx\".level" gives end 10 and segment "\"io.vertx\"";
                // "tenant-b.client-id" gives "tenant-b"; no dot, or a quote never closed, keeps
                // the whole rest.
                int end = rest.startsWith("\"") ? rest.indexOf('"', 1) + 1 : rest.indexOf('.');
                segments.add(end > 0 ? rest.substring(0, end) : rest);
            }
        }
        Map<String, Object> map = new HashMap<>();
        for (String segment : segments) {
            int before = found;
            Object entry = fillItem(valueType, under + segment, ConfigItem.NO_DEFAULT);
            // Only values actually set count, defaults do not, so a key whose properties name no
            // item of the entry type is dropped; kept keys lose their quotes.
            if (found > before) {
                map.put(segment.replace("\"", ""), entry);
            }
        }
        return map;
    }

    private static Object value(String name, Type type, String defaultValue) {
        Optional<String> text = config.getOptionalValue(name, String.class);
        if (text.isPresent()) {
            found++;
        }
        // An empty text converts to an empty Optional, or to null when nothing is set.
        return converter(type).convert(text.orElse(defaultValue.equals(ConfigItem.NO_DEFAULT) ? "" : defaultValue));
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Converter<?> converter(Type type) {
        Class<?> raw = raw(type);
        if (raw == Optional.class) {
            return Converters.newOptionalConverter(converter(((ParameterizedType) type).getActualTypeArguments()[0]));
        } else if (raw == OptionalInt.class) {
            return Converters.newOptionalIntConverter(config.requireConverter(Integer.class));
        } else if (raw == List.class) {
            // The text is split at commas into an ArrayList.
            return Converters.newCollectionConverter(converter(((ParameterizedType) type).getActualTypeArguments()[0]),
                    ArrayList::new);
        } else if (raw.isEnum()) {
            // Enum constants by hyphenated name: web-app gives WEB_APP.
            return new HyphenateEnumConverter(raw);
        }
        // Fails when no converter is registered for the type.
        return config.requireConverter(raw);
    }

    private static Class<?> raw(Type type) {
        return (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
    }
}
