/*
 * Registers one menu type, a chest screen of six rows over a ChestMenu. Its factory needs no data
 * from the opener and builds its own empty container.
 */
package org.Brilavel.systemorion.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {
    /**
     * Holds only static registry fields, so it is never instantiated.
     */
    private ModMenus() {}

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "systemorion");

    /** Big chest (54 slots) */
    public static final int CHEST_ROWS = 6;

    /**
     * The factory ignores the extra data buffer and builds a new empty container of 6 × 9 = 54
     * slots. That size must match the row count passed with it, since ChestMenu expects rows × 9
     * slots. It reads this same holder, which resolves because the lambda runs only after
     * registration.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<ChestMenu>> GUILD_CHEST =
            MENUS.register("guild_chest",
                    () -> IMenuTypeExtension.create(
                            (windowId, inv, data) -> new ChestMenu(
                                    ModMenus.GUILD_CHEST.get(),
                                    windowId,
                                    inv,
                                    new SimpleContainer(CHEST_ROWS * 9),
                                    CHEST_ROWS
                            )
                    ));
}
