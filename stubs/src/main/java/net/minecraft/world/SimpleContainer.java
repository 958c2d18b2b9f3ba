// Stand-in of Minecraft's SimpleContainer for this project's example: not the game's code.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Des cases d'objets de taille fixe ; chaque changement prévient les écouteurs. */
public class SimpleContainer implements Container {
    private final List<ItemStack> items;
    private final List<ContainerListener> listeners = new ArrayList<>();

    public SimpleContainer(int size) {
        items = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
    }

    public List<ItemStack> getItems() { return items; }

    public void addListener(ContainerListener l) { listeners.add(l); }

    @Override public int getContainerSize() { return items.size(); }

    @Override public ItemStack getItem(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY;
    }

    @Override public ItemStack removeItemNoUpdate(int slot) {
        ItemStack s = getItem(slot);
        if (s.isEmpty()) return ItemStack.EMPTY;
        items.set(slot, ItemStack.EMPTY);
        return s;
    }

    @Override public void setItem(int slot, ItemStack stack) {
        // The stack is stored exactly as given in this stub, whereas the game's SimpleContainer
        // first trims its count to the container's stack limit.
        items.set(slot, stack);
        setChanged();
    }

    @Override public void setChanged() {
        for (ContainerListener l : listeners) l.containerChanged(this);
    }

    @Override public void clearContent() {
        Collections.fill(items, ItemStack.EMPTY);
        setChanged();
    }
}
