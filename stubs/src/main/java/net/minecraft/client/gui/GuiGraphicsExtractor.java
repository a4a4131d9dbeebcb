// Stand-in for Minecraft's GuiGraphicsExtractor: records drawn text (translated) and texture blits.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    public record Text(String text, int x, int y, int color) {}
    public final List<Text> texts = new ArrayList<>();
    public final List<Identifier> blits = new ArrayList<>();

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) { texts.add(new Text(text.getString(), x, y, color)); }

    public void textWithWordWrap(Font font, Component text, int x, int y, int width, int color) { texts.add(new Text(text.getString(), x, y, color)); }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        // Throws for a texture absent from the classpath, where the game draws its missing-texture
        // image instead.
        if (GuiGraphicsExtractor.class.getClassLoader().getResource(path) == null) throw new IllegalStateException("Missing texture " + texture);
        blits.add(texture);
    }
}
