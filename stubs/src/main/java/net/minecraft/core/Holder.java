// Stand-in for Minecraft's Holder: a handle on a registry value.
package net.minecraft.core;

public interface Holder<T> {
    /** value */
    T m_203334_();

    record Direct<T>(T value) implements Holder<T> {
        @Override
        public T m_203334_() { return value; }
    }

    /** A registered value with its key. */
    record Reference<T>(net.minecraft.resources.ResourceKey<T> key, T value) implements Holder<T> {
        @Override
        public T m_203334_() { return value; }

        /** key */
        public net.minecraft.resources.ResourceKey<T> m_205785_() { return key; }
    }
}
