// Stand-in of NeoForge's RegisterKeyMappingsEvent for this project's example: not NeoForge's code.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    private final List<KeyMapping> keys = new ArrayList<>();

    public void register(KeyMapping key) {
        keys.add(key);
    }

    // stand-in: for the example
    public List<KeyMapping> getKeyMappings() { return keys; }
}
