// Stand-in for Minecraft's MinecraftServer: only the members this mod calls. The stand-in runs
// one server per process (INSTANCE); the loader fills its data.
package net.minecraft.server;

import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {
    public static final MinecraftServer INSTANCE = new MinecraftServer();

    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final RecipeManager recipes = new RecipeManager();
    private final java.util.Queue<TickTask> tasks = new java.util.ArrayDeque<>();

    /** tell: queues a task; the level runs the queue at the start of its next tick */
    public void m_6937_(TickTask task) { tasks.add(task); }

    /** Stand-in: runs the queued tasks. */
    public void runAllTasks() { for (TickTask task; (task = tasks.poll()) != null; ) task.run(); }

    /** getAdvancements */
    public ServerAdvancementManager m_129889_() { return advancements; }

    /** getRecipeManager */
    public RecipeManager m_129894_() { return recipes; }
}
