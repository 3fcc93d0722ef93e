// Stand-in for Forge's RegisterGuiOverlaysEvent: mod-bus event where mods add layers to the in-game GUI.
package net.minecraftforge.client.event;

import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final ForgeGui gui;

    public RegisterGuiOverlaysEvent(ForgeGui gui) { this.gui = gui; }

    /** The overlay is drawn after, and over, every other layer. */
    public void registerAboveAll(String id, IGuiOverlay overlay) { gui.overlays().add(overlay); }
}
