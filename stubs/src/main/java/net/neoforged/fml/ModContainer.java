// Stand-in for FML's ModContainer: the loaded mod.
package net.neoforged.fml;

public record ModContainer(String modId) {}
