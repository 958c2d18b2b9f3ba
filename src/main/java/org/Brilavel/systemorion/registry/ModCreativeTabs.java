/*
 * Registers one creative-mode tab. Its title comes from a translation key, and both its icon and
 * its single entry are the guild stone item from ModItems.
 */
package org.Brilavel.systemorion.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "systemorion");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN = TABS.register("main", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.systemorion"))
            .icon(() -> ModItems.GUILD_STONE.get().getDefaultInstance())
            .displayItems((params, output) -> {
                // The tab's whole contents: one entry.
                output.accept(ModItems.GUILD_STONE.get());
            })
            .build());
}
