/*
 * Checks the mod's three cooldown paths on a ServerPlayer: saving remaining ticks, reading them
 * back against the current tick with fallbacks, and sending them as packets when the player joins
 * a level. player() gives each test a fresh player with the same two cooldowns, and save() returns
 * what addAdditionalSaveData writes.
 */
package com.welvefen.itemcooldownfix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundCooldownPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemCooldowns.CooldownInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.Test;

class ItemCooldownFixTest {
    static final Identifier PEARL = Identifier.parse("ender_pearl"), SHIELD = Identifier.parse("shield");

    // 20 ticks on a pearl and 100 on a shield, given 5 ticks ago
    static ServerPlayer player() {
        ServerPlayer player = new ServerPlayer(new Level(), null);
        player.getCooldowns().addCooldown(PEARL, 20);
        player.getCooldowns().addCooldown(SHIELD, 100);
        // Moving the clock after adding the cooldowns leaves 15 ticks on the pearl and 95 on the
        // shield.
        player.getCooldowns().tickCount = 5;
        return player;
    }

    static CompoundTag save(ServerPlayer player) {
        CompoundTag save = new CompoundTag();
        player.addAdditionalSaveData(new ValueOutput(save));
        return save;
    }

    @Test
    void savesRemainingTicksEvenWithNoCooldown() {
        // Saved times are the end minus the current tick, 20-5 and 100-5, and a player with no
        // cooldowns still writes an empty list.
        assertEquals("{cooldownInstances={cooldownInstanceList=[{cooldownItem=minecraft:ender_pearl, cooldownTime=15}, "
                + "{cooldownItem=minecraft:shield, cooldownTime=95}]}}", save(player()).toString());
        assertEquals("{cooldownInstances={cooldownInstanceList=[]}}", save(new ServerPlayer(new Level(), null)).toString());
    }

    @Test
    void loadsFromTheCurrentTickWithFallbacks() {
        CompoundTag save = save(player());
        ((CompoundTag) save.get("cooldownInstances")).getListOrEmpty("cooldownInstanceList").add(new CompoundTag());
        ServerPlayer player = player(); // holds the same ids: the save's replace them
        player.getCooldowns().tickCount = 1000;
        player.readAdditionalSaveData(new ValueInput(save));
        // Remaining ticks are rebased on the reader's clock: 1000+15, 1000+95 and 1000+0.
        var loaded = Map.of(PEARL, new CooldownInstance(1000, 1015), SHIELD, new CooldownInstance(1000, 1095),
                Identifier.parse("air"), new CooldownInstance(1000, 1000));
        assertEquals(loaded, player.getCooldowns().cooldowns);
        // A save without the cooldown key leaves the loaded cooldowns as they were.
        player.readAdditionalSaveData(new ValueInput(new CompoundTag()));
        assertEquals(loaded, player.getCooldowns().cooldowns);
    }

    @Test
    void sendsRemainingTicksOnJoiningALevel() throws Exception {
        ModLoader.load(Dist.DEDICATED_SERVER);
        ServerPlayer player = player();
        new Level().addFreshEntity(player);
        // The player gets one packet per cooldown, in insertion order, each carrying the remaining
        // ticks rather than the end tick.
        assertEquals(List.of(new ClientboundCooldownPacket(PEARL, 15), new ClientboundCooldownPacket(SHIELD, 95)), player.connection);
    }
}
