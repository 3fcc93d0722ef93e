// Stand-in for Forge's ForgeConfigSpec: the builder calls the mod makes, and values read from
// the loaded TOML (night-config), checked against their defaults and ranges.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import net.minecraftforge.fml.config.IConfigSpec;

import java.util.*;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    @Override
    public boolean correct(CommentedConfig target) {
        boolean changed = false;
        for (ConfigValue<?> value : values) {
            Object stored = target.get(value.path);
            // A missing or failing value goes back to its default, so an int range 1 to 10 holding
            // 15 becomes the default, and keys no value defines stay in place; Forge clamps a
            // ranged number to the nearest bound (15 becomes 10) and removes unknown keys.
            if (stored == null || !value.validator.test(stored)) {
                target.set(value.path, value.defaultValue instanceof Enum<?> e ? e.name() : value.defaultValue);
                changed = true;
            }
        }
        for (Map.Entry<List<String>, String> comment : comments.entrySet()) {
            if (!Objects.equals(target.getComment(comment.getKey()), comment.getValue())) {
                target.setComment(comment.getKey(), comment.getValue());
            }
        }
        return changed;
    }

    @Override
    public void acceptConfig(CommentedConfig loaded) {
        // A copy is kept, so set() changes only that copy and never the loaded config, whereas
        // Forge keeps and writes to the loaded config itself.
        this.config = loaded == null ? null : CommentedConfig.copy(loaded);
        values.forEach(v -> v.cached = null);
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private String pendingComment;
        private ForgeConfigSpec built;

        public Builder comment(String... lines) {
            pendingComment = String.join("\n", lines);
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(split(path));
            takeComment(List.copyOf(currentPath));
            return this;
        }

        public Builder pop() { return pop(1); }

        public Builder pop(int count) {
            if (count > currentPath.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when only " + currentPath.size() + " exist");
            for (int i = 0; i < count; i++) currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return define(path, defaultValue, o -> o != null && defaultValue.getClass().isAssignableFrom(o.getClass()));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            // For a Boolean default the validator passed in is ignored and any Boolean passes,
            // whereas Forge uses the given validator.
            if (defaultValue instanceof Boolean) {
                @SuppressWarnings("unchecked")
                ConfigValue<T> v = (ConfigValue<T>) add(new BooleanValue(this, fullPath(path), (Boolean) defaultValue));
                return v;
            }
            return add(new ConfigValue<>(this, fullPath(path), defaultValue, validator));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(this, fullPath(path), defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            // Any whole-valued number passes, so a stored 5.0 reads as 5, whereas Forge's range
            // also requires the number's own class, Integer here.
            return add(new IntValue(this, fullPath(path), defaultValue, o -> o instanceof Number n && n.longValue() >= min && n.longValue() <= max && n.doubleValue() == n.longValue()));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(this, fullPath(path), defaultValue, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(this, fullPath(path), defaultValue, o -> o instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            Class<V> type = defaultValue.getDeclaringClass();
            return add(new EnumValue<>(this, fullPath(path), defaultValue, type, o -> {
                if (type.isInstance(o)) return true;
                if (!(o instanceof String s)) return false;
                return Arrays.stream(type.getEnumConstants()).anyMatch(c -> c.name().equalsIgnoreCase(s));
            }));
        }

        public ForgeConfigSpec build() {
            built = new ForgeConfigSpec(List.copyOf(values), Map.copyOf(comments));
            values.forEach(v -> v.spec = built);
            return built;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            takeComment(value.path);
            return value;
        }

        private void takeComment(List<String> path) {
            if (pendingComment != null) comments.put(path, pendingComment);
            pendingComment = null;
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            return List.copyOf(full);
        }

        private static List<String> split(String path) { return Arrays.asList(path.split("\\.")); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final T defaultValue;
        final Predicate<Object> validator;
        ForgeConfigSpec spec;
        T cached;

        ConfigValue(Builder parent, List<String> path, T defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        @Override
        public T get() {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            if (cached == null) {
                Object raw = spec.config.get(path);
                // A stored value that fails its check reads as the default here, whereas Forge's
                // get does no check and returns whatever correct left.
                cached = raw == null || !validator.test(raw) ? defaultValue : convert(raw);
            }
            return cached;
        }

        @SuppressWarnings("unchecked")
        protected T convert(Object raw) { return (T) raw; }

        public void set(T value) {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot set config value before config is loaded.");
            spec.config.set(path, value instanceof Enum<?> e ? e.name() : value);
            cached = null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder parent, List<String> path, Boolean defaultValue) {
            super(parent, path, defaultValue, o -> o instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder parent, List<String> path, Integer defaultValue, Predicate<Object> validator) {
            super(parent, path, defaultValue, validator);
        }

        @Override
        protected Integer convert(Object raw) { return ((Number) raw).intValue(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder parent, List<String> path, Double defaultValue, Predicate<Object> validator) {
            super(parent, path, defaultValue, validator);
        }

        @Override
        protected Double convert(Object raw) { return ((Number) raw).doubleValue(); }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        private final Class<T> type;

        EnumValue(Builder parent, List<String> path, T defaultValue, Class<T> type, Predicate<Object> validator) {
            super(parent, path, defaultValue, validator);
            this.type = type;
        }

        @Override
        protected T convert(Object raw) {
            if (type.isInstance(raw)) return type.cast(raw);
            for (T c : type.getEnumConstants()) {
                if (c.name().equalsIgnoreCase((String) raw)) return c;
            }
            return defaultValue;
        }
    }
}
