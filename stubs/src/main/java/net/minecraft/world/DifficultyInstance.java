// Stand-in for Minecraft's DifficultyInstance: only the members this mod calls.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty difficulty;

    public DifficultyInstance(Difficulty difficulty) { this.difficulty = difficulty; }

    /** getDifficulty */
    public Difficulty m_19048_() { return difficulty; }
}
