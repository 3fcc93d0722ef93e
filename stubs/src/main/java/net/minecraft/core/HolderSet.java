// Stand-in for Minecraft's HolderSet: the values of a tag, as loaded from data.
package net.minecraft.core;

import java.util.List;
import java.util.stream.Stream;

public interface HolderSet<T> {
    /** stream */
    Stream<Holder<T>> m_203614_();

    /** contains */
    boolean m_203333_(Holder<T> holder);

    class Named<T> implements HolderSet<T> {
        private final List<Holder<T>> contents;

        public Named(List<T> values) {
            this.contents = values.stream().<Holder<T>>map(Holder.Direct::new).toList();
        }

        @Override
        public Stream<Holder<T>> m_203614_() { return contents.stream(); }

        @Override
        public boolean m_203333_(Holder<T> holder) {
            return contents.stream().anyMatch(h -> h.m_203334_() == holder.m_203334_());
        }
    }
}
