/*
 * Feeds id=ticks arguments through the mod's paths in turn and prints each result: five ticks of
 * countdown, a save, a read into a new player at tick 1000, a join to a level that sends the
 * cooldowns, and a CODEC round trip through ItemCooldownSaveable onto a new player at tick 0.
 */
package com.welvefen.itemcooldownfix;

import static com.welvefen.itemcooldownfix.util.ItemCooldownSaveable.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

// The README's start: the host's part, on cooldowns given as id=ticks.
public class Example {
    public static void main(String[] args) throws Exception {
        // Must come before addFreshEntity, because it registers the mod's subscribers on
        // NeoForge.EVENT_BUS, where the join event is posted.
        ModLoader.load(Dist.DEDICATED_SERVER);
        System.out.println("1. mod loaded on a dedicated server");
        Level level = new Level();
        ServerPlayer player = new ServerPlayer(level, null);
        for (String arg : args) {
            String[] cooldown = arg.split("=");
            player.getCooldowns().addCooldown(Identifier.parse(cooldown[0]), Integer.parseInt(cooldown[1]));
        }
        // A cooldown ending at or before tick 5, such as shield=5, is dropped here, while
        // ender_pearl=20 stays.
        for (int tick = 0; tick < 5; tick++) {
            player.getCooldowns().tick();
        }
        System.out.println("2. at tick 5: " + player.getCooldowns().cooldowns);
        CompoundTag save = new CompoundTag();
        player.addAdditionalSaveData(new ValueOutput(save));
        System.out.println("3. saved: " + save);
        player = new ServerPlayer(level, null);
        player.getCooldowns().tickCount = 1000;
        player.readAdditionalSaveData(new ValueInput(save));
        System.out.println("4. read at tick 1000: " + player.getCooldowns().cooldowns);
        level.addFreshEntity(player);
        System.out.println("5. sent on joining a level: " + player.connection);
        var saveables = mapItemCooldowns(player.getCooldowns()).stream().map(saveable -> CODEC.decode(CODEC.encode(saveable))).toList();
        player = new ServerPlayer(level, null);
        // The rebased copy keeps only the remaining ticks, so ender_pearl=20, read as (1000,
        // 1015), arrives as (0, 15).
        setItemCooldowns(player.getCooldowns(), saveables);
        System.out.println("6. through ItemCooldownSaveable and its CODEC, at tick 0: " + player.getCooldowns().cooldowns);
    }
}
