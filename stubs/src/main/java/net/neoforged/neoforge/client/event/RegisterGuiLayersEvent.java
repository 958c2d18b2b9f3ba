// Stand-in of NeoForge's RegisterGuiLayersEvent for this project's example: not NeoForge's code.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Couches du HUD dans l'ordre de dessin (la dernière par-dessus). */
public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final LinkedHashMap<ResourceLocation, LayeredDraw.Layer> layers;

    // stand-in: for the example (starts from the vanilla layers, in order)
    public RegisterGuiLayersEvent(LinkedHashMap<ResourceLocation, LayeredDraw.Layer> layers) {
        this.layers = layers;
    }

    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
        if (layers.containsKey(id)) throw new IllegalArgumentException("Layer already registered: " + id);
        layers.put(id, layer);
    }
}
