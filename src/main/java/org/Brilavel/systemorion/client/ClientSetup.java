/*
 * Client-only mod-bus subscriber that wires the Orion client into the game. It registers three key
 * mappings, six HUD layers in stacking order, and the guild chest screen factory. On client setup
 * it adds a game-bus listener that replaces the vanilla inventory screen with the Orion one
 * whenever the INVENTORY toggle is on.
 */
package org.Brilavel.systemorion.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.Brilavel.systemorion.client.map.MiniMapHud;
import org.Brilavel.systemorion.client.map.Waypoints;
import org.Brilavel.systemorion.registry.ModMenus;

/**
 * Inscriptions côté client : écrans, touches et couches du HUD.
 */
@EventBusSubscriber(modid = "systemorion", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    private ClientSetup() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // l'inventaire (touche E) est remplacé par l'inventaire Orion,
        // sauf s'il est désactivé dans les réglages.
        NeoForge.EVENT_BUS.addListener(ClientSetup::onScreenOpening);
    }

    private static void onScreenOpening(ScreenEvent.Opening event) {
        // The toggle is checked on each opening, so switching it off restores the vanilla
        // inventory immediately.
        if (!ClientConfig.on(ClientConfig.INVENTORY)) return;
        if (event.getNewScreen() instanceof InventoryScreen &&
                !(event.getNewScreen() instanceof OrionInventoryScreen)) {
            LocalPlayer player = Minecraft.getInstance().player;
            // With no local player, the vanilla screen opens unchanged.
            if (player != null) event.setNewScreen(new OrionInventoryScreen(player));
        }
    }

    @SubscribeEvent
    public static void onKeys(RegisterKeyMappingsEvent event) {
        // Key mappings must be registered in this event, or the keys won't exist in the controls
        // menu.
        event.register(HudLayout.TOUCHE);
        event.register(MiniMapHud.TOUCHE_CARTE);
        event.register(Waypoints.TOUCHE_REPERE);
    }

    @SubscribeEvent
    public static void onGuiLayers(RegisterGuiLayersEvent event) {
        // Dans l'ordre d'empilement (le dernier s'affiche par-dessus).
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath(
                "systemorion", "block_hud"), BlockHud::dessiner);
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath(
                "systemorion", "target_hud"), TargetHud::dessiner);
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath(
                "systemorion", "player_hud"), PlayerHud::dessiner);
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath(
                "systemorion", "minimap"), MiniMapHud::dessiner);
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath(
                "systemorion", "effects"), EffectsHud::dessiner);
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath(
                "systemorion", "notifs"), OrionNotifs::dessiner);
    }

    @SubscribeEvent
    public static void onMenuScreens(RegisterMenuScreensEvent event) {
        // Links the guild chest menu type to the screen the client builds when the server opens
        // that menu.
        event.register(ModMenus.GUILD_CHEST.get(),
                (menu, inventory, title) -> new GuildChestScreen(menu, inventory, title));
    }
}
