// Stand-in of Minecraft's Holder for this project's example: not the game's code.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** A reference to a value, usually a registry entry. */
public interface Holder<T> {
    T value();

    /** A registry entry: its key and its value. Equal when the keys are. */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }

        @Override public T value() { return value; }
        @Override public boolean equals(Object o) { return o instanceof Reference<?> r && r.key.equals(key); }
        @Override public int hashCode() { return key.hashCode(); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
