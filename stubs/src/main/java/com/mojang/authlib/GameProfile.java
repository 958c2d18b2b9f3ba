// Stand-in of Mojang's GameProfile for this project's example: not Mojang's code.
package com.mojang.authlib;

import java.util.UUID;

/**
 * Keeps only an id and a name, without the property map of authlib's GameProfile.
 */
public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() { return id; }
    public String getName() { return name; }

    @Override
    public boolean equals(Object o) {
        return o instanceof GameProfile g && g.id.equals(id) && g.name.equals(name);
    }

    @Override
    public int hashCode() { return id.hashCode() * 31 + name.hashCode(); }

    @Override
    public String toString() { return "GameProfile[id=" + id + ", name=" + name + "]"; }
}
