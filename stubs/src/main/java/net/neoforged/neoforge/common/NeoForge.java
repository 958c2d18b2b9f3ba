// Stand-in of NeoForge's NeoForge class for this project's example: not NeoForge's code.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public final class NeoForge {
    private NeoForge() {}

    /** Bus du jeu : refuse les événements du bus des mods. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().classChecker(c -> {
        if (IModBusEvent.class.isAssignableFrom(c))
            throw new IllegalArgumentException(c + " belongs on the mod bus, not the game bus");
    }).build();
}
