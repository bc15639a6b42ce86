/*
 * When a server-side player joins a level, sends the client one cooldown packet for each active
 * cooldown, so restored cooldowns also show on the client.
 */
package com.welvefen.itemcooldownfix.event;

import net.minecraft.network.protocol.game.ClientboundCooldownPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemCooldowns;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = "itemcooldownfix")
public class CommonEvents {

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Other entities, and players that are not ServerPlayer, are ignored because only a
        // ServerPlayer has a connection to send through.
        if (event.getEntity() instanceof ServerPlayer player) {
            ItemCooldowns itemCooldowns = player.getCooldowns();
            //Send the remaining time of every active cooldown to the client
            itemCooldowns.cooldowns.forEach((item, itemCooldown) -> {
                // The packet takes the remaining duration, computed the same way as when saving.
                player.connection.send(new ClientboundCooldownPacket(item, itemCooldown.endTime - itemCooldowns.tickCount));
            });
        }
    }
}
