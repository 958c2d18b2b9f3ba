// Stand-in of Minecraft's SoundEvents for this project's example: not the game's code.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    private SoundEvents() {}

    public static final SoundEvent AMETHYST_BLOCK_CHIME = create("block.amethyst_block.chime");
    public static final SoundEvent BEACON_ACTIVATE = create("block.beacon.activate");
    public static final SoundEvent BEACON_DEACTIVATE = create("block.beacon.deactivate");
    public static final SoundEvent BEACON_POWER_SELECT = create("block.beacon.power_select");
    public static final SoundEvent ENDERMAN_TELEPORT = create("entity.enderman.teleport");
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = create("ui.toast.challenge_complete");

    /**
     * Events are created without being registered in this stub, whereas the game registers each
     * one in the sound event registry.
     */
    private static SoundEvent create(String name) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name));
    }
}
