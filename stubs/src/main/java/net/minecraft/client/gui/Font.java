// Stand-in for Minecraft's Font: the text renderer handle passed to drawing calls.
package net.minecraft.client.gui;

public class Font {}
