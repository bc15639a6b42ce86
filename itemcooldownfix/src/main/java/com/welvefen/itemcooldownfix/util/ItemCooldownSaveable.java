/*
 * Converts an item cooldown table to and from a list of records holding each group's remaining
 * ticks, with a codec for storing that list. Restoring starts each entry at the current tick, so
 * the original start time is lost.
 */
package com.welvefen.itemcooldownfix.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemCooldowns;

public record ItemCooldownSaveable(Identifier identifier, int cooldownTime) {
    public static final Codec<ItemCooldownSaveable> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Identifier.CODEC.fieldOf("identifier").forGetter(ItemCooldownSaveable::identifier),
            Codec.INT.fieldOf("cooldownTime").forGetter(ItemCooldownSaveable::cooldownTime))
            .apply(instance, ItemCooldownSaveable::new));

    public static List<ItemCooldownSaveable> mapItemCooldowns (ItemCooldowns cooldowns) {
        ArrayList<ItemCooldownSaveable> cooldownList = new ArrayList<>(cooldowns.cooldowns.size());
        // Remaining time is end time minus the current tick, e.g. end 130 at tick 100 saves 30.
        cooldowns.cooldowns.forEach((identifier, cooldownInstance) -> cooldownList.add(new ItemCooldownSaveable(identifier, cooldownInstance.endTime() - cooldowns.tickCount)));
        return cooldownList;
    }

    public static void setItemCooldowns (ItemCooldowns cooldowns, List<ItemCooldownSaveable> cooldownList) {
        // Map put replaces any existing entry for the same identifier; a saved 30 restored at tick
        // 500 runs from 500 to 530.
        cooldownList.forEach(ic -> cooldowns.cooldowns.put(ic.identifier(), new ItemCooldowns.CooldownInstance(cooldowns.tickCount, cooldowns.tickCount + ic.cooldownTime())));
    }
}
