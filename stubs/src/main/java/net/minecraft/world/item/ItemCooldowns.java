// Stand-in for Minecraft's ItemCooldowns, public as the mod's access transformer makes it.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class ItemCooldowns {
    public final Map<Identifier, CooldownInstance> cooldowns = new LinkedHashMap<>();
    public int tickCount;

    /**
     * Only stores the entry, while Minecraft's addCooldown also calls onCooldownStarted.
     */
    public void addCooldown(Identifier identifier, int ticks) {
        cooldowns.put(identifier, new CooldownInstance(tickCount, tickCount + ticks));
    }

    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(instance -> instance.endTime() <= tickCount);
    }

    public record CooldownInstance(int startTime, int endTime) {}
}
