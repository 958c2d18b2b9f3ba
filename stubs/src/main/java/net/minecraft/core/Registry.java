// Stand-in of Minecraft's Registry for this project's example: not the game's code.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A map id <-> value. The vanilla entries are put in by the classes that declare them (Blocks, Items...),
 * loaded on the first lookup; the mod's own by its DeferredRegisters.
 */
public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final String bootstrapClass;
    private boolean booted;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();

    // stand-in: for BuiltInRegistries (defaultId: the entry get returns for an unknown id, or null;
    // bootstrapClass: the class whose loading registers the vanilla entries, or null)
    public Registry(ResourceKey<? extends Registry<T>> key, String defaultId, String bootstrapClass) {
        this.key = key;
        this.defaultId = defaultId == null ? null : ResourceLocation.withDefaultNamespace(defaultId);
        this.bootstrapClass = bootstrapClass;
    }

    private void boot() {
        if (booted || bootstrapClass == null) return;
        booted = true;
        try {
            Class.forName(bootstrapClass, true, Registry.class.getClassLoader());
        } catch (ClassNotFoundException ignored) {
            // nothing declares vanilla entries of this registry
        }
    }

    // stand-in: for Blocks, Items... and DeferredRegister
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        registry.put(id, value);
        return value;
    }

    // stand-in: for MobEffects
    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return registry.put(id, value);
    }

    private Holder.Reference<T> put(ResourceLocation id, T value) {
        Holder.Reference<T> old = byId.get(id);
        if (old != null) ids.remove(old.value());
        Holder.Reference<T> ref = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byId.put(id, ref);
        ids.put(value, id);
        return ref;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /** The entry of this id; for an unknown id, the registry's default entry (e.g. air) or null. */
    public T get(ResourceLocation id) {
        boot();
        Holder.Reference<T> ref = byId.get(id);
        if (ref == null && defaultId != null) ref = byId.get(defaultId);
        return ref == null ? null : ref.value();
    }

    /** The id of this entry; for an unregistered one, the default id (or null). */
    public ResourceLocation getKey(T value) {
        boot();
        ResourceLocation id = ids.get(value);
        return id != null ? id : defaultId;
    }

    public boolean containsKey(ResourceLocation id) {
        boot();
        return byId.containsKey(id);
    }

    // stand-in: for RegistryAccess
    public HolderLookup.RegistryLookup<T> asLookup() {
        return new HolderLookup.RegistryLookup<>() {
            @Override public Optional<Holder.Reference<T>> get(ResourceKey<T> k) {
                boot();
                return Optional.ofNullable(byId.get(k.location()));
            }
        };
    }

    @Override public Iterator<T> iterator() {
        boot();
        return byId.values().stream().map(Holder.Reference::value).iterator();
    }

    @Override public String toString() { return "Registry[" + key.location() + "]"; }
}
