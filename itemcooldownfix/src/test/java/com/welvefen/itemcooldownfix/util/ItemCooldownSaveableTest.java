/*
 * Checks that ItemCooldownSaveable stores remaining ticks, with 20 minus tick 1 giving 19, keeps
 * them through its CODEC, and rebases them on a later clock, with tick 100 giving (100, 119).
 */
package com.welvefen.itemcooldownfix.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemCooldowns;
import org.junit.jupiter.api.Test;

class ItemCooldownSaveableTest {
    @Test
    void keepsRemainingTicksThroughItsCodecAndRebasesThem() {
        ItemCooldowns cooldowns = new ItemCooldowns();
        cooldowns.addCooldown(Identifier.parse("ender_pearl"), 20);
        cooldowns.tickCount = 1;
        Object tag = ItemCooldownSaveable.CODEC.encode(ItemCooldownSaveable.mapItemCooldowns(cooldowns).get(0));
        // The codec names its id field identifier, unlike the player save, which uses
        // cooldownItem.
        assertEquals("{identifier=minecraft:ender_pearl, cooldownTime=19}", tag.toString());
        cooldowns.tickCount = 100;
        ItemCooldownSaveable.setItemCooldowns(cooldowns, List.of(ItemCooldownSaveable.CODEC.decode(tag)));
        assertEquals(Map.of(Identifier.parse("ender_pearl"), new ItemCooldowns.CooldownInstance(100, 119)), cooldowns.cooldowns);
    }
}
