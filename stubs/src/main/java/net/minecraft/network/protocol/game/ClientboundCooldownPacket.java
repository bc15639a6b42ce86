// Stand-in for Minecraft's ClientboundCooldownPacket: a cooldown and its remaining ticks.
package net.minecraft.network.protocol.game;

import net.minecraft.resources.Identifier;

public record ClientboundCooldownPacket(Identifier cooldownGroup, int duration) {}
