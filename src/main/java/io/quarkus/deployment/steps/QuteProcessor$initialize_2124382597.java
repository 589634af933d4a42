/*
 * Collects the Qute startup inputs into lists and a map, passes them to QuteRecorder.createContext
 * and stores the result under "proxykey78" for later tasks. The inputs are twenty value resolver
 * class names, one template path, an empty list, and a map from a template id to its variant file
 * names. deploy names the step and runs deploy_0 with an eleven-entry slot array. Slots 1 to 10
 * hold these values and slot 0 holds the recorder.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class QuteProcessor$initialize_2124382597
        implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("QuteProcessor.initialize");
        Object[] slots = new Object[11];

        deploy_0(context, slots);

    }

    public void deploy_0(StartupContext context, Object[] slots) {
        // Capacity 20 equals the number of names added below, so the list fills without growing.
        // The entries are class-name strings, not instances. Several share a method name and
        // differ only in their suffix; for example, there are three format entries.
        slots[1] = new java.util.ArrayList(20);
        Object resolvers = slots[1];
        ((java.util.Collection) resolvers).add((java.lang.Object) "io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_takeLast_61a55da54cd4263e9dff1c28f2ed031026e30ccf");
        ((java.util.Collection) resolvers).add((java.lang.Object) "io.quarkus.qute.runtime.extensions.NumberTemplateExtensions_Extension_ValueResolver_mod_bd066910099671b808afec3771a44518fddd2bc9");
        ((java.util.Collection) resolvers).add((java.lang.Object) "io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_getByIndex_657afe9a25009c92a9bdafe71a002284cc5c15d2");
        ((java.util.Collection) resolvers).add((java.lang.Object) "io.quarkus.qute.runtime.extensions.TimeTemplateExtensions_Namespace_Extension_ValueResolver_714eea0f4c980736bde0065fe73f573487f08e3a_5");
        ((java.util.Collection) resolvers).add((java.lang.Object) "io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_get_61a55da54cd4263e9dff1c28f2ed031026e30ccf");
        ((java.util.Collection) resolvers).add((java.lang.Object) "io.quarkus.qute.runtime.extensions.MapTemplateExtensions_Extension_ValueResolver_containsKey_c312eb3fc6948f9b67e43528a7682ca853ccafa2");
        ((java.util.Collection) resolvers).add((java.lang.Object) "io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_take_61a55da54cd4263e9dff1c28f2ed031026e30ccf");
        ((java.util.Collection) resolvers).add((java.lang.Object) "io.quarkus.qute.runtime.extensions.ConfigTemplateExtensions_Namespace_Extension_ValueResolver_dfba7aade0868074c2861c98e2a9a92f3178a51b_6");
        ((java.util.Collection) resolvers).add((java.lang.Object) "io.quarkus.qute.runtime.extensions.ConfigTemplateExtensions_Namespace_Extension_ValueResolver_dfba7aade0868074c2861c98e2a9a92f3178a51b_7");
        ((java.util.Collection) resolvers).add((java.lang.Object) "io.quarkus.qute.runtime.extensions.StringTemplateExtensions_Namespace_Extension_ValueResolver_3442496b96dd01591a8cd44b1eec1368ab728aba_2");
        ((java.util.Collection) resolvers).add((java.lang.Object) "io.quarkus.qute.runtime.extensions.MapTemplateExtensions_Extension_ValueResolver_map_2916869ff3e33525b6b33460e43bcf5d56e2e69c");
        ((java.util.Collection) resolvers).add((java.lang.Object) "io.quarkus.qute.runtime.extensions.TimeTemplateExtensions_Extension_ValueResolver_format_20fff29d757fefef0946b2d3432680c31e8cb1e1");
        ((java.util.Collection) resolvers).add((java.lang.Object) "io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_reversed_c79dcd7e0c0c2e87acbcdb6425088ca1593854ca");
        ((java.util.Collection) resolvers).add((java.lang.Object) "io.quarkus.qute.runtime.extensions.ConfigTemplateExtensions_Namespace_Extension_ValueResolver_dfba7aade0868074c2861c98e2a9a92f3178a51b_5");
        ((java.util.Collection) resolvers).add((java.lang.Object) "io.quarkus.qute.runtime.extensions.StringTemplateExtensions_Extension_ValueResolver_fmtInstance_0e0c8527d491c736ae8021d28078331a20315a36");
        ((java.util.Collection) resolvers).add((java.lang.Object) "io.quarkus.qute.runtime.extensions.StringTemplateExtensions_Extension_ValueResolver_fmtInstance_6f657fb2a556a9885d398f282d9ed1dab1b37921");
        ((java.util.Collection) resolvers).add((java.lang.Object) "io.quarkus.qute.runtime.extensions.TimeTemplateExtensions_Extension_ValueResolver_format_751439945e2ab1b1668ce644124b107cc3b9867b");
        ((java.util.Collection) resolvers).add((java.lang.Object) "io.quarkus.qute.runtime.extensions.TimeTemplateExtensions_Extension_ValueResolver_format_9d2fa65ff1dc33288b60815fc775a809a8f911d2");
        ((java.util.Collection) resolvers).add((java.lang.Object) "io.quarkus.qute.runtime.extensions.StringTemplateExtensions_Namespace_Extension_ValueResolver_3442496b96dd01591a8cd44b1eec1368ab728aba_3");
        ((java.util.Collection) resolvers).add((java.lang.Object) "io.quarkus.qute.runtime.extensions.MapTemplateExtensions_Extension_ValueResolver_get_bc0571c57a00283edd7750dce31b35b7894dab35");
        // slots[2] aliases this same list, and createContext receives it as its first argument.
        slots[2] = resolvers;
        // One template path, "index.html", becomes the second argument.
        slots[3] = new java.util.ArrayList(1);
        Object templatePaths = slots[3];
        ((java.util.Collection) templatePaths).add((java.lang.Object) "index.html");
        slots[4] = templatePaths;
        // The third argument is this new empty list, passed through its alias slots[6].
        slots[5] = new java.util.ArrayList();
        slots[6] = slots[5];
        // The map is created before its value list. It is filled only once the variants list is
        // complete, then aliased into slots[10].
        slots[9] = new java.util.HashMap();
        // This is the variant list for template id "index". It holds the single file "index.html",
        // so the map below becomes {index=[index.html]}.
        slots[7] = new java.util.ArrayList(1);
        Object variants = slots[7];
        ((java.util.Collection) variants).add((java.lang.Object) "index.html");
        slots[8] = variants;
        ((java.util.Map) slots[9]).put((java.lang.Object) "index",
                (java.lang.Object) slots[8]);
        slots[10] = slots[9];
        // The recorder is created only after every argument is ready.
        slots[0] = new io.quarkus.qute.runtime.QuteRecorder();
        Object recorder = slots[0];
        // The arguments are, in order, the resolver names, the template paths, the empty list and
        // the variants map.
        context.putValue("proxykey78", (java.lang.Object) ((io.quarkus.qute.runtime.QuteRecorder) recorder).createContext(
                (java.util.List) slots[2],
                (java.util.List) slots[4],
                (java.util.List) slots[6],
                (java.util.Map) slots[10]));

    }
}
