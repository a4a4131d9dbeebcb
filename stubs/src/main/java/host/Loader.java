// Host-only: the Fabric Loader part; reads every fabric.mod.json on the class path, names mixin configs and runs entrypoints.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class Loader {
    private static final ClassLoader LOADER = Loader.class.getClassLoader();

    private Loader() {
    }

    static List<JsonObject> mods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(LOADER.getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read fabric.mod.json", e);
        }
        return mods;
    }

    static List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonObject mod : mods()) {
            if (!mod.has("mixins")) continue;
            // Any environment key is ignored, so client-only mixin configs are listed too, unlike
            // Fabric Loader.
            for (JsonElement e : mod.getAsJsonArray("mixins")) configs.add(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
        }
        return configs;
    }

    static void initializeMods() {
        List<JsonObject> mods = mods();
        for (Object entry : entrypoints(mods, "main")) ((ModInitializer) entry).onInitialize();
        for (Object entry : entrypoints(mods, "client")) ((ClientModInitializer) entry).onInitializeClient();
    }

    private static List<Object> entrypoints(List<JsonObject> mods, String kind) {
        List<Object> out = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject points = mod.getAsJsonObject("entrypoints");
            if (points == null || !points.has(kind)) continue;
            for (JsonElement e : points.getAsJsonArray(kind)) {
                String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                try {
                    // Only a class name with an accessible no-arg constructor works; Fabric's
                    // default adapter also accepts Class::member references, and any adapter key
                    // is ignored.
                    out.add(Class.forName(name, true, LOADER).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, ex);
                }
            }
        }
        return out;
    }
}
