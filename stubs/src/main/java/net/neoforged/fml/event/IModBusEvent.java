// Stand-in of NeoForge's IModBusEvent for this project's example: not NeoForge's code.
package net.neoforged.fml.event;

/** Marque les événements du bus du mod. */
public interface IModBusEvent {
}
