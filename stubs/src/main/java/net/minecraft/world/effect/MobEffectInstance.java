// Stand-in of Minecraft's MobEffectInstance for this project's example: not the game's code.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/** Un effet actif : durée en ticks (-1 : infinie), amplificateur, ambiant, visible, icône. */
public class MobEffectInstance implements Comparable<MobEffectInstance> {
    public static final int INFINITE_DURATION = -1;

    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;
    private boolean ambient, visible, showIcon;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isAmbient() { return ambient; }
    public boolean showIcon() { return showIcon; }
    public boolean isInfiniteDuration() { return duration == INFINITE_DURATION; }
    public boolean endsWithin(int ticks) { return !isInfiniteDuration() && duration <= ticks; }

    /** Fusionne un nouvel effet du même type : le plus fort, puis le plus long, l'emporte. */
    public boolean update(MobEffectInstance other) {
        // Here a weaker effect that lasts longer is simply dropped, while Minecraft keeps it as a
        // hidden effect that takes over once the stronger one runs out.
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && longer(other.duration, duration)) {
            duration = other.duration;
            changed = true;
        }
        if (changed || other.amplifier == amplifier) {
            changed |= ambient != other.ambient || visible != other.visible || showIcon != other.showIcon;
            ambient = other.ambient;
            visible = other.visible;
            showIcon = other.showIcon;
        }
        return changed;
    }

    private static boolean longer(int a, int b) {
        return b != INFINITE_DURATION && (a == INFINITE_DURATION || a > b);
    }

    /** Un tick : faux quand l'effet est fini. */
    public boolean tick() { // stand-in: called by LivingEntity
        // This stub only counts down, while Minecraft's tick also takes the entity and runs the
        // effect's per-tick action on it.
        if (isInfiniteDuration()) return true;
        return --duration > 0;
    }

    @Override
    public int compareTo(MobEffectInstance o) {
        if (ambient != o.ambient) return ambient ? 1 : -1;
        if (duration != o.duration) return Integer.compare(duration == -1 ? Integer.MAX_VALUE : duration,
                o.duration == -1 ? Integer.MAX_VALUE : o.duration);
        return effect.value().getDescriptionId().compareTo(o.effect.value().getDescriptionId());
    }

    @Override
    public String toString() {
        return effect.value().getDescriptionId() + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
