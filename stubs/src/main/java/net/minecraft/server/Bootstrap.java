// Stand-in for Minecraft's Bootstrap: makes the game's own registry entries exist before mods load.
package net.minecraft.server;

public class Bootstrap {
    private static boolean done;

    /** bootStrap */
    public static synchronized void m_135870_() {
        if (done) return;
        done = true;
    }
}
