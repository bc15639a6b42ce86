package com.welvefen.itemcooldownfix.mixin;

import com.mojang.authlib.GameProfile;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Reads and saves data about ItemCooldowns
@Mixin(ServerPlayer.class)
public abstract class MixinServerPlayer extends Player {
    public MixinServerPlayer(Level level, GameProfile gameProfile) {
        super(level, gameProfile);
    }

    /**
     * Runs after the rest of the player's save data has been read.
     */
    @Inject(
            at = @At(value = "TAIL"),
            method = "Lnet/minecraft/server/level/ServerPlayer;readAdditionalSaveData(Lnet/minecraft/world/level/storage/ValueInput;)V",
            cancellable = false
    )
    private void readAdditionalSaveData(ValueInput input, CallbackInfo callback) {
        Optional<CompoundTag> cooldownTagOptional =
                input.read("cooldownInstances", CompoundTag.CODEC); // get the cooldown tag data
        // A save without this tag leaves the cooldown map as it is.
        if (cooldownTagOptional.isPresent()) { // did the tag exist in the save file?
            final CompoundTag cooldownTag = cooldownTagOptional.get(); // get the cooldown tag data

            final ListTag cooldownTags = cooldownTag.getListOrEmpty("cooldownInstanceList"); // get the data

            final ItemCooldowns cooldowns = this.getCooldowns(); // store the player's Cooldowns instance
            cooldownTags.forEach(
                    (cooldown) -> { // for every Tag data in the List we grabbed:
                        // Every element must be a compound; any other tag type makes this cast
                        // throw.
                        CompoundTag cooldownTagElement = (CompoundTag) cooldown; // cast into a CompoundTag
                        // Start is reset to the current tick, so the saved remainder becomes the
                        // whole span: 40 loaded at tickCount 7 gives 7 to 47. A missing item falls
                        // back to minecraft:air, and a missing time to 0, which ends as it starts.
                        // A repeated identifier replaces the earlier entry.
                        cooldowns.cooldowns.put( // add a new Cooldown entry...
                                Identifier.parse(
                                        cooldownTagElement.getStringOr(
                                                "cooldownItem",
                                                "minecraft:air"
                                        )
                                ),
                                new ItemCooldowns.CooldownInstance(
                                        cooldowns.tickCount, // get the current tick of the Cooldowns instance
                                        cooldowns.tickCount + cooldownTagElement.getIntOr(
                                                "cooldownTime",
                                                0
                                        ) // ...and add the remaining cooldown time to that value
                                )
                        );
                    }
            );
        }
    }

    @Inject(
            at = @At(value = "TAIL"),
            method = "Lnet/minecraft/server/level/ServerPlayer;addAdditionalSaveData(Lnet/minecraft/world/level/storage/ValueOutput;)V",
            cancellable = false
    )
    private void addAdditionalSaveData(ValueOutput output, CallbackInfo callback) {
        final ListTag cooldownTags = new ListTag(); // store a new CooldownTag ListTag

        final ItemCooldowns cooldowns = this.getCooldowns(); // store the player's Cooldowns instance
        // Only remaining ticks are stored, since endTime is measured against this instance's
        // tickCount: endTime 500 at tickCount 460 stores 40.
        cooldowns.cooldowns.forEach(
                (identifier, cooldownInstance) -> { // for every Cooldown instance:
                    CompoundTag cooldownTag = new CompoundTag(); // create a new CompoundTag
                    cooldownTag.putString("cooldownItem", identifier.toString()); // add an entry
                    cooldownTag.putInt(
                            "cooldownTime",
                            cooldownInstance.endTime() - cooldowns.tickCount
                    ); // add an entry
                    cooldownTags.add(cooldownTag); // add that CompoundTag to the ListTag object
                }
        );

        // Written even when there are no cooldowns, so the tag is always present after a save; an
        // empty list adds nothing on load.
        final CompoundTag listCompound = new CompoundTag();
        listCompound.put("cooldownInstanceList", cooldownTags);

        output.store("cooldownInstances", CompoundTag.CODEC, listCompound);
    }
}
