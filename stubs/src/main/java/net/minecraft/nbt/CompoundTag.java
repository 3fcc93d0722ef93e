// Stand-in for Minecraft's CompoundTag: named tags; getters give 0/""/empty for a missing key
// or one of another type, as the game's do.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    /**
     * Keys iterate in insertion order; Minecraft's CompoundTag keeps them in a HashMap, whose
     * order is not insertion order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte m_7060_() { return 10; }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    /** getAllKeys */
    public Set<String> m_128431_() { return tags.keySet(); }

    public boolean isEmpty() { return tags.isEmpty(); }

    /** put */
    public Tag m_128365_(String key, Tag value) { return tags.put(key, Objects.requireNonNull(value)); }

    /** get */
    public Tag m_128423_(String key) { return tags.get(key); }

    /** contains */
    public boolean m_128441_(String key) { return tags.containsKey(key); }

    /** contains(key, type): type 99 matches any number */
    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        if (tag == null) return false;
        return tag.m_7060_() == type || (type == 99 && tag instanceof NumericTag);
    }

    /** remove */
    public void m_128473_(String key) { tags.remove(key); }

    private Number number(String key) { return tags.get(key) instanceof NumericTag n ? n.value() : 0; }

    /** putByte */
    public void m_128344_(String key, byte value) { tags.put(key, new NumericTag(1, value)); }

    /** putInt */
    public void m_128405_(String key, int value) { tags.put(key, new NumericTag(3, value)); }

    /** putLong */
    public void m_128356_(String key, long value) { tags.put(key, new NumericTag(4, value)); }

    /** putFloat */
    public void m_128350_(String key, float value) { tags.put(key, new NumericTag(5, value)); }

    /** putDouble */
    public void m_128347_(String key, double value) { tags.put(key, new NumericTag(6, value)); }

    /** putBoolean */
    public void m_128379_(String key, boolean value) { m_128344_(key, (byte) (value ? 1 : 0)); }

    /** putString */
    public void m_128359_(String key, String value) { tags.put(key, new StringTag(value)); }

    /** putIntArray */
    public void m_128385_(String key, int[] value) { tags.put(key, new IntArrayTag(value)); }

    /** putUUID */
    public void m_128362_(String key, UUID value) { tags.put(key, NbtUtils.m_129226_(value)); }

    /** getByte */
    public byte m_128445_(String key) { return number(key).byteValue(); }

    /** getInt */
    public int m_128451_(String key) { return number(key).intValue(); }

    /** getFloat */
    public float m_128457_(String key) { return number(key).floatValue(); }

    /** getDouble */
    public double m_128459_(String key) { return number(key).doubleValue(); }

    /** getBoolean */
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }

    /** getString */
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }

    /** getIntArray */
    public int[] m_128465_(String key) { return tags.get(key) instanceof IntArrayTag a ? a.m_128648_() : new int[0]; }

    /** hasUUID */
    public boolean m_128403_(String key) { return tags.get(key) instanceof IntArrayTag a && a.m_128648_().length == 4; }

    /** getUUID */
    public UUID m_128342_(String key) { return NbtUtils.m_129233_(tags.get(key)); }

    /** getCompound */
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /** getList(key, element type) */
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type)) return l;
        return new ListTag();
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    /**
     * Gives the map's text form, not the SNBT text that Minecraft's toString gives.
     */
    @Override
    public String toString() { return tags.toString(); }
}
