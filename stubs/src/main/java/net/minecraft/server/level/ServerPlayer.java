// Stand-in for Minecraft's ServerPlayer: the mixin's target; its connection is the list of what it is sent.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ServerPlayer extends Player {
    public final Connection connection = new Connection();

    public ServerPlayer(Level level, GameProfile gameProfile) {
        super(level, gameProfile);
    }

    public void readAdditionalSaveData(ValueInput input) {}

    public void addAdditionalSaveData(ValueOutput output) {}

    public static class Connection extends ArrayList<Object> {
        public void send(Object packet) { add(packet); }
    }
}
