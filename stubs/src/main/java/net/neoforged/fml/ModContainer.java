// Stand-in of NeoForge's ModContainer for this project's example: not NeoForge's code.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforgespi.language.IModInfo;

public class ModContainer {
    private record Info(String getModId, String getDisplayName) implements IModInfo {}

    private final IModInfo info;
    private final IEventBus eventBus;
    private final List<ModConfig> configs = new ArrayList<>();
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    // stand-in: for the example (built by its loader)
    public ModContainer(String modId, String displayName, IEventBus eventBus) {
        this.info = new Info(modId, displayName);
        this.eventBus = eventBus;
    }

    public String getModId() { return info.getModId(); }

    public IModInfo getModInfo() { return info; }

    public IEventBus getEventBus() { return eventBus; }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        // Only stores the config here; NeoForge's registerConfig also hands it to its config
        // tracker, which loads the file.
        configs.add(new ModConfig(type, spec, getModId()));
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensions.put(point, extension);
    }

    // stand-in: for the example
    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(point.cast(extensions.get(point)));
    }

    // stand-in: for the example
    public List<ModConfig> getConfigs() { return configs; }
}
