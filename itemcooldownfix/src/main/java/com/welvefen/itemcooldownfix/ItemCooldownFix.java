/*
 * Declares the mod's entry point, loaded only on dedicated servers; its constructor does no setup.
 */
package com.welvefen.itemcooldownfix;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod(value = ItemCooldownFix.MODID, dist = Dist.DEDICATED_SERVER)
public class ItemCooldownFix {
    /**
     * The event subscriber's annotation uses this identifier to attach its player-join handler to
     * this mod.
     */
    public static final String MODID = "itemcooldownfix";

    public ItemCooldownFix(IEventBus modEventBus, ModContainer modContainer) {}
}
