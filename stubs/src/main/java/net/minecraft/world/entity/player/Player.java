// Stand-in of Minecraft's Player for this project's example: not the game's code.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory;
    private final FoodData foodData;
    private final SimpleContainer enderChest;
    public int experienceLevel, totalExperience;
    public float experienceProgress;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    protected GameType gameMode = GameType.SURVIVAL;
    protected int permissionLevel;

    /** Les messages de chat et d'action bar reçus, dans l'ordre. */
    public final List<Component> chat = new ArrayList<>(); // stand-in: for the example
    public final List<Component> actionBar = new ArrayList<>(); // stand-in: for the example

    protected Player(Level level, GameProfile profile) {
        this(level, profile, null);
    }

    /** Copie côté client d'un joueur : même identité, mêmes inventaires, nourriture et effets ; l'état se recopie par syncFrom. */
    protected Player(Level level, Player shared) { // stand-in: for the client's player
        this(level, shared.profile, shared);
    }

    private Player(Level level, GameProfile profile, Player shared) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        this.uuid = profile.getId();
        this.inventory = shared == null ? new Inventory(this) : shared.inventory;
        this.foodData = shared == null ? new FoodData() : shared.foodData;
        this.enderChest = shared == null ? new SimpleContainer(27) : shared.enderChest;
        this.inventoryMenu = new InventoryMenu(inventory);
        this.containerMenu = inventoryMenu;
        if (shared != null) {
            adoptIdentity(shared);
            effects = shared.effects;
            syncFrom(shared);
        }
    }

    /** Recopie la position, la vie, l'XP, le mode de jeu et les droits du joueur donné. */
    protected void syncFrom(Player p) { // stand-in: for the client's player
        moveTo(p.getX(), p.getY(), p.getZ(), p.getYRot(), p.getXRot());
        setHealth(p.getHealth());
        setAbsorptionAmount(p.getAbsorptionAmount());
        setAirSupply(p.getAirSupply());
        setDeltaMovement(p.getDeltaMovement());
        tickCount = p.tickCount;
        experienceLevel = p.experienceLevel;
        experienceProgress = p.experienceProgress;
        totalExperience = p.totalExperience;
        gameMode = p.gameMode;
        permissionLevel = p.getPermissionLevel();
        setInvisible(p.isInvisible());
    }

    public GameProfile getGameProfile() { return profile; }
    @Override public Component getName() { return Component.literal(profile.getName()); }
    @Override public String getScoreboardName() { return profile.getName(); }
    /**
     * Fixed even when crouching or swimming, while Minecraft lowers the eyes in those poses.
     */
    @Override public float getEyeHeight() { return 1.62f; }

    public Inventory getInventory() { return inventory; }
    public FoodData getFoodData() { return foodData; }
    public SimpleContainer getEnderChestInventory() { return enderChest; }

    @Override public ItemStack getMainHandItem() { return inventory.getSelected(); }
    @Override public ItemStack getOffhandItem() { return inventory.offhand.get(0); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack);
        else inventory.offhand.set(0, stack);
    }

    public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    /**
     * Fixed at 4.5 here, while Minecraft reads the block interaction range attribute, which
     * creative mode raises to 5.
     */
    public double blockInteractionRange() { return 4.5; }
    @Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
    @Override public boolean isPickable() { return super.isPickable() && !isSpectator(); }
    public int getPermissionLevel() { return permissionLevel; }
    public boolean hasPermissions(int level) { return getPermissionLevel() >= level; }

    // --- Expérience ---

    public int getXpNeededForNextLevel() {
        return experienceLevel >= 30 ? 112 + (experienceLevel - 30) * 9
                : experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }

    public void giveExperiencePoints(int xp) {
        experienceProgress += (float) xp / getXpNeededForNextLevel();
        totalExperience = Math.max(0, Math.min(Integer.MAX_VALUE - xp, totalExperience) + xp);
        while (experienceProgress < 0) {
            float points = experienceProgress * getXpNeededForNextLevel();
            if (experienceLevel > 0) {
                giveExperienceLevels(-1);
                experienceProgress = 1 + points / getXpNeededForNextLevel();
            } else {
                giveExperienceLevels(-1);
                experienceProgress = 0;
            }
        }
        while (experienceProgress >= 1) {
            experienceProgress = (experienceProgress - 1) * getXpNeededForNextLevel();
            giveExperienceLevels(1);
            experienceProgress /= getXpNeededForNextLevel();
        }
    }

    public void giveExperienceLevels(int levels) {
        experienceLevel = Math.max(0, experienceLevel + levels);
        if (experienceLevel == 0 && levels < 0) {
            experienceProgress = 0;
            totalExperience = 0;
        }
    }

    // --- Minage ---

    public boolean hasCorrectToolForDrops(BlockState state) {
        return !state.requiresCorrectToolForDrops() || getMainHandItem().isCorrectToolForDrops(state);
    }

    /** Vitesse de minage : l'objet en main, accélérée par Célérité, ralentie par Fatigue. */
    public float getDestroySpeed(BlockState state) {
        float speed = getMainHandItem().getDestroySpeed(state);
        MobEffectInstance haste = getEffect(MobEffects.DIG_SPEED);
        if (haste != null) speed *= 1f + (haste.getAmplifier() + 1) * 0.2f;
        MobEffectInstance fatigue = getEffect(MobEffects.DIG_SLOWDOWN);
        // Fatigue III and above give 0.027 and 0.0081 here, while Minecraft uses 0.0027 and
        // 0.00081; this stub also skips the slowdowns for being underwater or off the ground.
        if (fatigue != null) speed *= (float) Math.pow(0.3, Math.min(4, fatigue.getAmplifier() + 1));
        return speed;
    }

    // --- Messages et menus ---

    @Override
    public void sendSystemMessage(Component message) {
        // Messages are only stored in lists here, while Minecraft's server player sends them to
        // the client.
        chat.add(message);
    }

    public void displayClientMessage(Component message, boolean overlay) {
        (overlay ? actionBar : chat).add(message);
    }

    public OptionalInt openMenu(MenuProvider provider) {
        return OptionalInt.empty();
    }

    public void closeContainer() {
        containerMenu = inventoryMenu;
    }
}
