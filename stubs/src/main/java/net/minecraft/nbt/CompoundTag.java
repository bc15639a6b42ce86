// Stand-in for Minecraft's CompoundTag: named strings, ints and tags, in order.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;

/**
 * Prints as Java's map text, such as {a=1}, where Minecraft's CompoundTag prints SNBT.
 */
public class CompoundTag extends LinkedHashMap<String, Object> {
    public static final Codec<CompoundTag> CODEC = new Codec<>(tag -> tag, tag -> (CompoundTag) tag);

    public void putString(String key, String value) { put(key, value); }
    public void putInt(String key, int value) { put(key, value); }
    public String getStringOr(String key, String fallback) { return get(key) instanceof String value ? value : fallback; }
    public int getIntOr(String key, int fallback) { return get(key) instanceof Integer value ? value : fallback; }
    public ListTag getListOrEmpty(String key) { return get(key) instanceof ListTag list ? list : new ListTag(); }
}
