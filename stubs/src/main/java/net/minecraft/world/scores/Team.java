// Stand-in for Minecraft's Team: a scoreboard team (the stand-in's entities have none).
package net.minecraft.world.scores;

public abstract class Team {
    /** isAlliedTo */
    public boolean m_83536_(Team other) { return other == this; }
}
