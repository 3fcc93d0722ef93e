// Stand-in for Minecraft's Stat: one counted statistic (a stat type and its subject).
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {}
