// Stand-in for Forge's eventbus BusBuilder: builds the stand-in's EventBus.
package net.minecraftforge.eventbus.api;

public final class BusBuilder {
    public static BusBuilder builder() { return new BusBuilder(); }

    public IEventBus build() { return new net.minecraftforge.eventbus.EventBus(); }
}
