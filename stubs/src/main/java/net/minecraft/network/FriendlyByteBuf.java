// Stand-in for Minecraft's FriendlyByteBuf: a real growable byte buffer (big-endian), read back
// in the order written.
package net.minecraft.network;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Minecraft's FriendlyByteBuf reads and writes one Netty buffer, but this stub keeps two: one made
 * without bytes can only be written, and one made from bytes can only be read.
 */
public class FriendlyByteBuf {
    private ByteBuffer out = ByteBuffer.allocate(256);
    private ByteBuffer in;

    public FriendlyByteBuf() {}

    public FriendlyByteBuf(byte[] data) { in = ByteBuffer.wrap(data); }

    private ByteBuffer room(int n) {
        if (out.remaining() < n) {
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(out.capacity() * 2, out.position() + n));
            out.flip();
            bigger.put(out);
            out = bigger;
        }
        return out;
    }

    /** The bytes written so far. */
    public byte[] array() {
        // Holds only the bytes written so far, whereas Netty's ByteBuf.array() gives the whole
        // backing array.
        byte[] data = new byte[out.position()];
        out.duplicate().flip().get(data);
        return data;
    }

    public FriendlyByteBuf writeByte(int v) { room(1).put((byte) v); return this; }

    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }

    public FriendlyByteBuf writeInt(int v) { room(4).putInt(v); return this; }

    public FriendlyByteBuf writeLong(long v) { room(8).putLong(v); return this; }

    public FriendlyByteBuf writeFloat(float v) { room(4).putFloat(v); return this; }

    public FriendlyByteBuf writeDouble(double v) { room(8).putDouble(v); return this; }

    public byte readByte() { return in.get(); }

    public boolean readBoolean() { return in.get() != 0; }

    public int readInt() { return in.getInt(); }

    public long readLong() { return in.getLong(); }

    public float readFloat() { return in.getFloat(); }

    public double readDouble() { return in.getDouble(); }

    /** writeUtf */
    public FriendlyByteBuf m_130070_(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // The length takes four bytes here, where Minecraft writes the byte length as a VarInt.
        writeInt(bytes.length);
        room(bytes.length).put(bytes);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        byte[] bytes = new byte[readInt()];
        in.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** writeUUID */
    public FriendlyByteBuf m_130077_(UUID uuid) {
        writeLong(uuid.getMostSignificantBits());
        return writeLong(uuid.getLeastSignificantBits());
    }

    /** readUUID */
    public UUID m_130259_() { return new UUID(readLong(), readLong()); }

    /** writeNbt: null is written as an empty marker */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) return writeByte(0);
        writeByte(10);
        writeTag(tag);
        return this;
    }

    /** readNbt */
    public CompoundTag m_130260_() { return readByte() == 0 ? null : (CompoundTag) readTag(10); }

    /** writeItem: whether there is a stack; then its item, count and share tag (Forge's getShareTag) */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        if (stack.m_41619_()) return writeBoolean(false);
        writeBoolean(true);
        // The item goes out as its id text, where Minecraft writes the item's numeric registry id
        // as a VarInt.
        m_130070_(String.valueOf(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_())));
        writeByte(stack.m_41613_());
        return m_130079_(stack.m_41720_().getShareTag(stack));
    }

    /** readItem: the stack built from item and count, its share tag read back through readShareTag */
    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(m_130277_()));
        ItemStack stack = new ItemStack(item, readByte());
        item.readShareTag(stack, m_130260_());
        return stack;
    }

    private void writeTag(Tag tag) {
        if (tag instanceof CompoundTag c) {
            writeInt(c.m_128431_().size());
            for (String key : c.m_128431_()) {
                Tag child = c.m_128423_(key);
                writeByte(child.m_7060_());
                m_130070_(key);
                writeTag(child);
            }
        } else if (tag instanceof ListTag l) {
            writeInt(l.size());
            for (Tag child : l) {
                // Each element carries its own type byte, where Minecraft's ListTag writes one
                // element type for the whole list.
                writeByte(child.m_7060_());
                writeTag(child);
            }
        } else if (tag instanceof StringTag s) {
            m_130070_(s.value());
        } else if (tag instanceof IntArrayTag a) {
            int[] data = a.m_128648_();
            writeInt(data.length);
            for (int v : data) writeInt(v);
        } else if (tag instanceof NumericTag n) {
            switch (n.m_7060_()) {
                case 1 -> writeByte(n.value().byteValue());
                case 3 -> writeInt(n.value().intValue());
                case 4 -> writeLong(n.value().longValue());
                case 5 -> writeFloat(n.value().floatValue());
                default -> writeDouble(n.value().doubleValue());
            }
        }
    }

    private Tag readTag(int type) {
        switch (type) {
            case 10 -> {
                CompoundTag c = new CompoundTag();
                for (int i = readInt(); i > 0; i--) {
                    int childType = readByte();
                    String key = m_130277_();
                    c.m_128365_(key, readTag(childType));
                }
                return c;
            }
            case 9 -> {
                ListTag l = new ListTag();
                for (int i = readInt(); i > 0; i--) l.add(readTag(readByte()));
                return l;
            }
            case 8 -> { return new StringTag(m_130277_()); }
            case 11 -> {
                int[] data = new int[readInt()];
                for (int i = 0; i < data.length; i++) data[i] = readInt();
                return new IntArrayTag(data);
            }
            default -> {
                CompoundTag holder = new CompoundTag();
                switch (type) {
                    case 1 -> holder.m_128344_("v", readByte());
                    case 3 -> holder.m_128405_("v", readInt());
                    case 4 -> holder.m_128356_("v", readLong());
                    case 5 -> holder.m_128350_("v", readFloat());
                    default -> holder.m_128347_("v", readDouble());
                }
                return holder.m_128423_("v");
            }
        }
    }
}
