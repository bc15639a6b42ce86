// Stand-in for Minecraft's Level: adding an entity fires EntityJoinLevelEvent.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class Level {
    public void addFreshEntity(Entity entity) { NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity)); }
}
