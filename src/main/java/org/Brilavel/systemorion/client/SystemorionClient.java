/*
 * Client-only entry point of the systemorion mod; its constructor registers NeoForge's generic
 * ConfigurationScreen as this mod's config screen.
 */
package org.Brilavel.systemorion.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = "systemorion", dist = Dist.CLIENT)
public class SystemorionClient {

    public SystemorionClient(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
}
