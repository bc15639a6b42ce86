package com.welvefen.itemcooldownfix.events;

import com.welvefen.itemcooldownfix.ItemCooldownFix;
import net.minecraft.network.protocol.game.ClientboundCooldownPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemCooldowns;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = ItemCooldownFix.MODID)
public class CommonEvents {
    /**
     * Fires on every level join, so the client is sent its cooldowns again after each dimension
     * change, not only at login.
     */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) { // make sure the entity that joined is a player
            final ItemCooldowns itemCooldowns = player.getCooldowns(); // get its Cooldowns instance
            // The packet carries remaining ticks, not endTime: endTime 140 at tickCount 100 sends
            // 40.
            itemCooldowns.cooldowns.forEach( // for every cooldown currently active:
                    (identifier, instance) -> player.connection.send( // send a packet updating its cooldown...
                            new ClientboundCooldownPacket(
                                    identifier,
                                    instance.endTime() - itemCooldowns.tickCount // using the value the server is currently using
                            )
                    )
            );
        }
    }
}
