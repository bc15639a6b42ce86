/*
 * Makes item cooldowns survive a player's save and reload by mixing extra steps into
 * ServerPlayer's save-data methods. On save, each active cooldown is written as an item id plus
 * its remaining ticks into a "cooldownInstances" list. On load, that list is read back and each
 * entry becomes a new cooldown that starts at the current tick count. The two methods must keep
 * the same key names, because the list is the only state they share.
 */
package com.welvefen.itemcooldownfix.mixin;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public abstract class MixinServerPlayer extends Player {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Required by the compiler because the class extends Player; the Mixin applies this class's
     * injected methods to ServerPlayer.
     */
    public MixinServerPlayer(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(level, pos, yRot, gameProfile);
    }

    @Inject(at = @At("TAIL"), method = "Lnet/minecraft/server/level/ServerPlayer;readAdditionalSaveData(Lnet/minecraft/nbt/CompoundTag;)V", cancellable = false)
    private void readAdditionalSaveData(CompoundTag compound, CallbackInfo ci) {
        // Runs after the vanilla load; a missing key or entries of another tag type give an empty
        // list, so nothing is restored.
        ListTag listTag = compound.getList("cooldownInstances", Tag.TAG_COMPOUND);
        ItemCooldowns itemCooldowns = this.getCooldowns();
        // Fallback key used when an entry's "cooldownItem" fails to parse. For example, a saved
        // cooldownTime of 40 with tickCount at 1000 becomes a cooldown from 1000 to 1040.
        ResourceLocation location = BuiltInRegistries.ITEM.getKey(Items.AIR);
        //Restore each saved remaining time relative to the current tick count
        listTag.forEach((itemCooldown) -> itemCooldowns.cooldowns.put(
            BuiltInRegistries.ITEM.get(ResourceLocation.CODEC.
                parse(NbtOps.INSTANCE, ((CompoundTag) itemCooldown).get("cooldownItem")).resultOrPartial(LOGGER::error).orElse(location)),
            new ItemCooldowns.CooldownInstance(itemCooldowns.tickCount,
                itemCooldowns.tickCount + ((CompoundTag) itemCooldown).getInt("cooldownTime"))));
    }

    @Inject(at = @At("TAIL"), method = "Lnet/minecraft/server/level/ServerPlayer;addAdditionalSaveData(Lnet/minecraft/nbt/CompoundTag;)V", cancellable = false)
    private void addAdditionalSaveData(CompoundTag compound, CallbackInfo ci) {
        ListTag listTag = new ListTag();
        ItemCooldowns itemCooldowns = this.getCooldowns();
        // Walks every cooldown currently held by the player, with no filter on how much time is
        // left.
        itemCooldowns.cooldowns.forEach((item, itemCooldown) -> {
            CompoundTag cooldownTag = new CompoundTag();
            //This should not fail
            ResourceLocation.CODEC.encodeStart(NbtOps.INSTANCE, BuiltInRegistries.ITEM.getKey(item)).
                    resultOrPartial(LOGGER::error).
                    ifPresent(location -> cooldownTag.put("cooldownItem", location));
            // Stores remaining ticks rather than the absolute end, so the load step can add it to
            // whatever the tick count is then; an end of 1040 at tick 1000 saves 40.
            cooldownTag.putInt("cooldownTime", itemCooldown.endTime - itemCooldowns.tickCount);
            listTag.add(cooldownTag);
        });
        // The key must match the one the load step reads.
        compound.put("cooldownInstances", listTag);
    }

}
