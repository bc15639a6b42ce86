// Stand-in for Minecraft's Player: holds the item cooldowns.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    /**
     * Ignores both arguments, unlike Minecraft's constructor.
     */
    public Player(Level level, GameProfile gameProfile) {}

    public ItemCooldowns getCooldowns() { return cooldowns; }
}
