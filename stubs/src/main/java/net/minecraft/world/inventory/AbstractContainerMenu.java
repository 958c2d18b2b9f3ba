// Stand-in of Minecraft's AbstractContainerMenu for this project's example: not the game's code.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike the game's menu, this stub has no carried-stack synchronisation, no stillValid check and
 * no data slots; it keeps only the slot list and the held stack.
 */
public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) { return slots.get(index); }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public void removed(Player player) {
    }

    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }

    /** Un clic dans le menu : prendre, poser, échanger ou compléter une pile (PICKUP), ou maj-clic (QUICK_MOVE). */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // A shift-click runs quickMoveStack only once here, while the game's menu calls it again
        // as long as it keeps returning the same item.
        if (type == ClickType.QUICK_MOVE && slotId >= 0 && slotId < slots.size()) {
            quickMoveStack(player, slotId);
            return;
        }
        // Click types other than PICKUP and QUICK_MOVE are ignored here, while the game also
        // handles swapping, throwing, cloning, drag-crafting and pick-up-all.
        if (type != ClickType.PICKUP) return;
        if (slotId == -999) { // hors de la fenêtre : la pile tenue est jetée
            // The held stack is only cleared here, while the game drops it into the world as an
            // item entity.
            carried = ItemStack.EMPTY;
            return;
        }
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        ItemStack in = slot.getItem();
        if (carried.isEmpty()) {
            if (!in.isEmpty()) {
                carried = in.split(button == 0 ? in.getCount() : (in.getCount() + 1) / 2);
                slot.set(in.isEmpty() ? ItemStack.EMPTY : in);
            }
        } else if (in.isEmpty()) {
            if (slot.mayPlace(carried)) slot.set(carried.split(button == 0 ? carried.getCount() : 1));
        } else if (ItemStack.isSameItem(in, carried)) {
            int n = Math.min(button == 0 ? carried.getCount() : 1, in.getMaxStackSize() - in.getCount());
            if (n > 0) {
                in.grow(n);
                carried.shrink(n);
                slot.set(in);
            }
        } else if (slot.mayPlace(carried)) {
            slot.set(carried);
            carried = in;
        }
        if (carried.isEmpty()) carried = ItemStack.EMPTY;
    }

    /** Déplace la pile vers les cases [from, to) : d'abord sur les piles identiques, puis dans les vides. */
    protected boolean moveItemStackTo(ItemStack stack, int from, int to, boolean reverse) {
        int before = stack.getCount();
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++)
            for (int k = 0; k < to - from && !stack.isEmpty(); k++) {
                Slot s = slots.get(reverse ? to - 1 - k : from + k);
                ItemStack in = s.getItem();
                if (pass == 0 && !in.isEmpty() && ItemStack.isSameItem(in, stack)) {
                    int n = Math.min(stack.getCount(), in.getMaxStackSize() - in.getCount());
                    if (n > 0) { in.grow(n); stack.shrink(n); s.set(in); }
                } else if (pass == 1 && in.isEmpty() && s.mayPlace(stack)) {
                    s.set(stack.split(stack.getCount()));
                }
            }
        return stack.getCount() != before;
    }
}
