// Stand-in of Minecraft's Inventory for this project's example: not the game's code.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** 36 cases (0 à 8 : la barre), 4 d'armure, 1 de seconde main. */
public class Inventory implements Container {
    public static final int SLOT_OFFHAND = 40;

    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
    public int selected;

    public Inventory(Player player) {
    }

    public Component getDisplayName() {
        return Component.translatable("container.inventory");
    }

    public ItemStack getSelected() {
        return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.EMPTY;
    }

    /** Range la pile : d'abord sur les piles du même objet, puis dans les cases vides. Vrai si tout est rangé. */
    public boolean add(ItemStack stack) {
        // Merging starts at slot 0 here, while Minecraft first tops up the selected slot and the
        // offhand; an empty stack also returns true here but false in Minecraft.
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++)
            for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
                ItemStack s = items.get(i);
                if (pass == 0 && !s.isEmpty() && ItemStack.isSameItem(s, stack)) {
                    int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                    if (n > 0) { s.grow(n); stack.shrink(n); }
                } else if (pass == 1 && s.isEmpty()) {
                    items.set(i, stack.split(Math.min(stack.getCount(), stack.getMaxStackSize())));
                }
            }
        return stack.isEmpty();
    }

    private List<ItemStack> list(int slot) {
        return slot < 36 ? items : slot < 40 ? armor : offhand;
    }

    private int index(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
    }

    @Override public int getContainerSize() { return 41; }

    @Override public ItemStack getItem(int slot) {
        return slot >= 0 && slot < 41 ? list(slot).get(index(slot)) : ItemStack.EMPTY;
    }

    @Override public ItemStack removeItemNoUpdate(int slot) {
        ItemStack s = getItem(slot);
        if (!s.isEmpty()) setItem(slot, ItemStack.EMPTY);
        return s;
    }

    @Override public void setItem(int slot, ItemStack stack) {
        if (slot >= 0 && slot < 41) list(slot).set(index(slot), stack);
    }

    /**
     * Does nothing here, while Minecraft counts each change.
     */
    @Override public void setChanged() { }

    @Override public void clearContent() {
        Collections.fill(items, ItemStack.EMPTY);
        Collections.fill(armor, ItemStack.EMPTY);
        Collections.fill(offhand, ItemStack.EMPTY);
    }
}
