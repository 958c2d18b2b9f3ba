package org.Brilavel.systemorion;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.Brilavel.systemorion.client.ClientConfig;
import org.Brilavel.systemorion.network.ModNetwork;
import org.Brilavel.systemorion.registry.ModBlocks;
import org.Brilavel.systemorion.registry.ModCreativeTabs;
import org.Brilavel.systemorion.registry.ModItems;
import org.Brilavel.systemorion.registry.ModMenus;

/**
 * Point d'entrée du mod (client et serveur) : confie au jeu les registres, les paquets et les réglages.
 * Les autres abonnés s'inscrivent eux-mêmes par @EventBusSubscriber.
 */
@Mod("systemorion")
public class Systemorion {
    public static final Logger LOGGER = LoggerFactory.getLogger("systemorion");

    public Systemorion(IEventBus modBus, ModContainer container) {
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModCreativeTabs.TABS.register(modBus);
        ModMenus.MENUS.register(modBus);
        modBus.addListener(ModNetwork::register);
        container.registerConfig(ModConfig.Type.SERVER, Config.SPEC);
        container.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
    }
}
