// Stand-in for Minecraft's Language: en_us strings from every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Language {
    private static Language instance;
    private final Map<String, String> strings;

    private Language(Map<String, String> strings) { this.strings = strings; }

    /**
     * Reads every namespace's en_us file found on the class path once, whatever language is
     * chosen. When two files share a key, the file read last wins.
     */
    public static synchronized Language getInstance() {
        if (instance == null) {
            Map<String, String> m = new HashMap<>();
            forEachResource(p -> p.matches("assets/[^/]+/lang/en_us\\.json"), (p, text) ->
                    JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(e -> m.put(e.getKey(), e.getValue().getAsString())));
            instance = new Language(m);
        }
        return instance;
    }

    public String getOrDefault(String key) { return strings.getOrDefault(key, key); }

    public static void forEachResource(Predicate<String> filter, BiConsumer<String, String> action) {
        try {
            // Roots come from class path entries plus the jar or folder behind each assets and
            // data resource. The set drops repeats, so each root is scanned, and its files
            // reported, only once.
            Set<Path> roots = new LinkedHashSet<>();
            for (String e : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
                if (!e.isBlank()) roots.add(Path.of(e).toAbsolutePath().normalize());
            }
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            for (String top : List.of("assets", "data")) {
                for (URL u : Collections.list((cl != null ? cl : Language.class.getClassLoader()).getResources(top))) {
                    URLConnection c = u.openConnection();
                    if (c instanceof JarURLConnection j) roots.add(Path.of(j.getJarFileURL().toURI()).toAbsolutePath().normalize());
                    else if ("file".equals(u.getProtocol())) roots.add(Path.of(u.toURI()).getParent().toAbsolutePath().normalize());
                }
            }
            for (Path root : roots) {
                if (Files.isDirectory(root)) {
                    for (String top : List.of("assets", "data")) {
                        if (!Files.isDirectory(root.resolve(top))) continue;
                        try (Stream<Path> s = Files.walk(root.resolve(top))) {
                            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                                String rel = root.relativize(f).toString().replace(File.separatorChar, '/');
                                if (filter.test(rel)) action.accept(rel, Files.readString(f));
                            }
                        }
                    }
                } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
                    try (ZipFile z = new ZipFile(root.toFile())) {
                        for (ZipEntry e : Collections.list(z.entries())) {
                            if (!e.isDirectory() && filter.test(e.getName())) {
                                action.accept(e.getName(), new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
