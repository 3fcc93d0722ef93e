// Stand-in for FML's ParallelDispatchEvent: the base of the setup events.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {}
