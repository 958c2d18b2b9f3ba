// Stand-in of NeoForge's ModList for this project's example: not NeoForge's code.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final List<ModContainer> mods = new ArrayList<>();

    public static ModList get() { return INSTANCE; }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return mods.stream().filter(m -> m.getModId().equals(modId)).findFirst();
    }

    // stand-in: for the example (its loader adds each mod it loads)
    public List<ModContainer> getSortedMods() { return mods; }
}
