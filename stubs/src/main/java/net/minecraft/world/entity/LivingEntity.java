// Stand-in of Minecraft's LivingEntity for this project's example: not the game's code.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

public abstract class LivingEntity extends Entity {
    private float health;
    private float absorption;
    private int airSupply = 300;
    private boolean dead;
    private Player lastHurtByPlayer;
    protected Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private ItemStack mainHand = ItemStack.EMPTY, offHand = ItemStack.EMPTY;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = getMaxHealth();
    }

    public float getHealth() { return health; }

    public void setHealth(float h) {
        health = Math.max(0, Math.min(getMaxHealth(), h));
        if (health > 0) dead = false;
    }

    public float getMaxHealth() { return getType().maxHealth; }
    public float getAbsorptionAmount() { return absorption; }
    public void setAbsorptionAmount(float a) { absorption = Math.max(0, a); }
    public int getArmorValue() { return getType().armor; }
    public int getAirSupply() { return airSupply; }
    public int getMaxAirSupply() { return 300; }
    public void setAirSupply(int air) { airSupply = air; }
    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }
    public ItemStack getMainHandItem() { return mainHand; }
    public ItemStack getOffhandItem() { return offHand; }

    public boolean isDeadOrDying() { return health <= 0; }

    @Override
    public boolean isAlive() { return !isRemoved() && health > 0; }

    @Override
    public boolean isPickable() { return !isRemoved(); }

    // --- Effets ---

    public boolean addEffect(MobEffectInstance e) {
        MobEffectInstance old = effects.get(e.getEffect().value());
        if (old == null) {
            effects.put(e.getEffect().value(), e);
            return true;
        }
        return old.update(e);
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect.value()); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect.value()); }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    public boolean removeAllEffects() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    @Override
    public void tick() {
        super.tick();
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); )
            if (!it.next().tick()) it.remove();
    }

    // --- Dégâts et mort ---

    /** Le dégât entame l'absorption puis la vie ; à zéro, l'entité meurt. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isRemoved() || dead || amount <= 0) return false;
        if (source.getEntity() instanceof Player p) lastHurtByPlayer = p;
        // The hit goes straight to absorption and health here, while Minecraft's hurt also applies
        // armor and Resistance and gives a short invulnerability after each hit.
        float rest = Math.max(0, amount - absorption);
        absorption = Math.max(0, absorption - amount);
        setHealth(health - rest);
        if (isDeadOrDying()) die(source);
        return true;
    }

    /** Annonce la mort (LivingDeathEvent) ; sauf annulation, une créature quitte le niveau. */
    public void die(DamageSource source) {
        if (dead) return;
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            if (health <= 0) setHealth(1);
            return;
        }
        dead = true;
        // A creature leaves the level at once here, while in Minecraft it stays for a death
        // animation of about a second and drops its loot.
        if (!(this instanceof Player)) discard();
    }

    /** Atterrissage après une chute (LivingFallEvent) : 1 point par bloc au-delà de 3. */
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        LivingFallEvent ev = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, distance, multiplier));
        if (ev.isCanceled()) return false;
        int damage = (int) Math.ceil((ev.getDistance() - 3f) * ev.getDamageMultiplier());
        return damage > 0 && hurt(source, damage);
    }

    public LivingEntity getKillCredit() { return lastHurtByPlayer; }
}
