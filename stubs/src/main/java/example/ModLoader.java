// The example's loader: plays FML's part for this project's example; not NeoForge's code.
package example;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Finds the mods through their META-INF/neoforge.mods.toml, scans the classes beside it for @Mod and
 * @EventBusSubscriber (reading the class files), builds and wires them, then fires the loading events
 * in FML's order. The example is client and server in one process: its side is Dist.CLIENT.
 */
public final class ModLoader {
    private static final Dist DIST = Dist.CLIENT;
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    /** A class carrying one of the two annotations, with the annotation's values (arrays as lists). */
    private record Annotated(String className, String annotation, Map<String, Object> values, String defaultModId) {}

    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    private final LinkedHashMap<ResourceLocation, LayeredDraw.Layer> guiLayers = new LinkedHashMap<>();

    public ModLoader(Path gameDir) {
        FMLPaths.setGameDir(gameDir);
    }

    /** Every loading step, in order, up to the payload handlers (commands come with the server). */
    public void load() throws IOException, ReflectiveOperationException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Annotated> found = new ArrayList<>();
        Map<String, byte[]> data = new LinkedHashMap<>();
        // Mods come from every neoforge.mods.toml resource visible to the context class loader,
        // and their containers are built here; FML instead discovers mod files in the mods folder.
        for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Map<String, String> ids = readModsToml(toml);
            if (ids.isEmpty()) continue;
            for (Map.Entry<String, String> e : ids.entrySet()) {
                ModContainer c = new ModContainer(e.getKey(), e.getValue(),
                        BusBuilder.builder().markerType(IModBusEvent.class).build());
                mods.put(c.getModId(), c);
                ModList.get().getSortedMods().add(c);
            }
            scan(toml, ids.keySet().iterator().next(), found, data);
        }
        construct(found, loader);
        subscribe(found, loader);

        // Registries: blocks, then items, then every other one.
        List<ResourceKey<? extends Registry<?>>> keys = new ArrayList<>(List.of(Registries.BLOCK, Registries.ITEM));
        for (Registry<?> r : BuiltInRegistries.REGISTRY) if (!keys.contains(r.key())) keys.add(r.key());
        for (ResourceKey<? extends Registry<?>> key : keys) postAll(new RegisterEvent(key));
        blockTags(data);

        // Every config of every mod is loaded here from the config folder, whatever its type;
        // NeoForge loads server configs only when a world starts, from that world's serverconfig
        // folder.
        for (ModContainer c : mods.values())
            for (ModConfig cfg : c.getConfigs())
                cfg.getSpec().load(FMLPaths.CONFIGDIR.get().resolve(cfg.getFileName()));

        // Only the client setup event is posted: FML posts FMLCommonSetupEvent before it, and no
        // mod receives that event here.
        postAll(new FMLClientSetupEvent());
        postAll(new RegisterKeyMappingsEvent());
        for (ResourceLocation id : VanillaGuiLayers.ORDER) guiLayers.put(id, (g, delta) -> {});
        postAll(new RegisterGuiLayersEvent(guiLayers));
        postAll(new RegisterMenuScreensEvent());
        postAll(new RegisterPayloadHandlersEvent());
    }

    /** Called by the host when the server starts, with the server's dispatcher. */
    public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** The GUI layers in drawing order: the vanilla ones (drawing nothing) then the mods'. */
    public LinkedHashMap<ResourceLocation, LayeredDraw.Layer> getGuiLayers() { return guiLayers; }

    /** The mod list's config button: the screen of the mod's IConfigScreenFactory, if it has one. */
    public Optional<Screen> configScreen(String modId, Screen parent) {
        ModContainer c = mods.get(modId);
        if (c == null) return Optional.empty();
        return c.getCustomExtension(IConfigScreenFactory.class).map(f -> f.createScreen(c, parent));
    }

    /** Sets a config value by its dotted path: false when the value is refused; unknown path: exception. */
    public boolean setConfig(String path, String text) {
        for (ModContainer c : mods.values())
            for (ModConfig cfg : c.getConfigs()) {
                ModConfigSpec spec = cfg.getSpec();
                if (spec.getValues().stream().anyMatch(v -> v.dottedPath().equals(path))) return spec.set(path, text);
            }
        throw new IllegalArgumentException("Unknown config key: " + path);
    }

    private <E extends Event> E postAll(E event) {
        for (ModContainer c : mods.values()) c.getEventBus().post(event);
        return event;
    }

    // ---- @Mod and @EventBusSubscriber ----

    private void construct(List<Annotated> found, ClassLoader loader) throws ReflectiveOperationException {
        List<Annotated> entries = new ArrayList<>();
        for (Annotated a : found) if (a.annotation().equals(MOD) && onThisSide(a.values().get("dist"))) entries.add(a);
        // Entry points for both sides first, then the side-specific ones.
        entries.sort((x, y) -> Boolean.compare(x.values().containsKey("dist"), y.values().containsKey("dist")));
        for (Annotated a : entries) {
            ModContainer c = mods.get((String) a.values().get("value"));
            if (c == null) throw new IllegalStateException(a.className() + ": @Mod of a mod missing from neoforge.mods.toml");
            Class<?> cls = Class.forName(a.className(), true, loader);
            Constructor<?> chosen = null;
            for (Constructor<?> k : cls.getConstructors()) {
                boolean ok = true;
                for (Class<?> p : k.getParameterTypes())
                    ok &= p == IEventBus.class || p == ModContainer.class || p == Dist.class;
                if (ok && (chosen == null || k.getParameterCount() > chosen.getParameterCount())) chosen = k;
            }
            if (chosen == null) throw new IllegalStateException(cls + " has no constructor taking IEventBus, ModContainer, Dist");
            Object[] args = new Object[chosen.getParameterCount()];
            for (int i = 0; i < args.length; i++) {
                Class<?> p = chosen.getParameterTypes()[i];
                args[i] = p == IEventBus.class ? c.getEventBus() : p == ModContainer.class ? c : DIST;
            }
            chosen.newInstance(args);
        }
    }

    private void subscribe(List<Annotated> found, ClassLoader loader) throws ClassNotFoundException {
        for (Annotated a : found) {
            if (!a.annotation().equals(SUBSCRIBER) || !onThisSide(a.values().get("value"))) continue;
            String modId = (String) a.values().getOrDefault("modid", a.defaultModId());
            ModContainer c = mods.get(modId);
            if (c == null) continue;
            IEventBus bus = "MOD".equals(a.values().get("bus")) ? c.getEventBus() : NeoForge.EVENT_BUS;
            bus.register(Class.forName(a.className(), true, loader));
        }
    }

    private static boolean onThisSide(Object dists) {
        return dists == null || ((List<?>) dists).contains(DIST.name());
    }

    // ---- reading neoforge.mods.toml and the class files ----

    /** modId -> displayName of each [[mods]] entry. */
    private static Map<String, String> readModsToml(URL url) throws IOException {
        // Reads the file line by line rather than parsing TOML. Only key = value lines under a
        // [[mods]] header count, and one quote is stripped from each end of a value. displayName
        // falls back to the modId, so a mod without one maps to itself, as in "x" -> "x".
        Map<String, String> ids = new LinkedHashMap<>();
        String id = null;
        boolean inMods = false;
        try (InputStream in = url.openStream()) {
            for (String line : new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).split("\n")) {
                String l = line.strip();
                if (l.startsWith("[")) {
                    inMods = l.equals("[[mods]]");
                    id = null;
                    continue;
                }
                int eq = l.indexOf('=');
                if (!inMods || eq < 0) continue;
                String key = l.substring(0, eq).strip();
                String val = l.substring(eq + 1).strip().replaceAll("^[\"']|[\"']$", "");
                if (key.equals("modId")) {
                    id = val;
                    ids.put(id, id);
                } else if (key.equals("displayName") && id != null) {
                    ids.put(id, val);
                }
            }
        }
        return ids;
    }

    /** The mods' data/<ns>/tags/block/<path>.json files, as the game loads them with the world: each listed block joins the tag. */
    private static void blockTags(Map<String, byte[]> data) {
        java.util.regex.Pattern tagFile = java.util.regex.Pattern.compile("data/([^/]+)/tags/block/(.+)\\.json");
        for (Map.Entry<String, byte[]> e : data.entrySet()) {
            java.util.regex.Matcher m = tagFile.matcher(e.getKey());
            if (!m.matches()) continue;
            net.minecraft.tags.TagKey<net.minecraft.world.level.block.Block> tag = net.minecraft.tags.TagKey.create(Registries.BLOCK,
                    ResourceLocation.fromNamespaceAndPath(m.group(1), m.group(2)));
            com.google.gson.JsonObject json = com.google.gson.JsonParser.parseString(new String(e.getValue(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            // Tag references (strings starting with #) and object entries are skipped, and the
            // file's replace flag is ignored; the game resolves references into their blocks and
            // honours both.
            for (com.google.gson.JsonElement v : json.getAsJsonArray("values"))
                if (v.isJsonPrimitive() && !v.getAsString().startsWith("#"))
                    BuiltInRegistries.BLOCK.get(ResourceLocation.parse(v.getAsString())).tags.add(tag);
        }
    }

    private static void scan(URL toml, String defaultModId, List<Annotated> out, Map<String, byte[]> data) throws IOException {
        if (toml.getProtocol().equals("jar")) {
            JarFile jar;
            try {
                jar = new JarFile(Path.of(((JarURLConnection) toml.openConnection()).getJarFileURL().toURI()).toFile());
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
            try (jar) {
                for (JarEntry e : Collections.list(jar.entries())) {
                    if (e.getName().startsWith("data/") && e.getName().endsWith(".json"))
                        try (InputStream in = jar.getInputStream(e)) { data.put(e.getName(), in.readAllBytes()); }
                    if (!e.getName().endsWith(".class") || e.getName().endsWith("module-info.class")) continue;
                    try (InputStream in = jar.getInputStream(e)) {
                        read(in.readAllBytes(), defaultModId, out);
                    }
                }
            }
            return;
        }
        Path root;
        try {
            root = Path.of(toml.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : files.sorted().toList())
                if (root.relativize(p).toString().replace('\\', '/').startsWith("data/") && p.toString().endsWith(".json"))
                    data.put(root.relativize(p).toString().replace('\\', '/'), Files.readAllBytes(p));
                else if (p.toString().endsWith(".class") && !p.endsWith("module-info.class"))
                    read(Files.readAllBytes(p), defaultModId, out);
        }
    }

    private static void read(byte[] bytes, String defaultModId, List<Annotated> out) {
        ClassReader reader = new ClassReader(bytes);
        String className = reader.getClassName().replace('/', '.');
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (!descriptor.equals(MOD) && !descriptor.equals(SUBSCRIBER)) return null;
                Map<String, Object> values = new HashMap<>();
                out.add(new Annotated(className, descriptor, values, defaultModId));
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override public void visit(String name, Object value) { values.put(name, value); }

                    @Override public void visitEnum(String name, String desc, String value) { values.put(name, value); }

                    @Override public AnnotationVisitor visitArray(String name) {
                        List<Object> list = new ArrayList<>();
                        values.put(name, list);
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override public void visit(String n, Object value) { list.add(value); }

                            @Override public void visitEnum(String n, String desc, String value) { list.add(value); }
                        };
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
