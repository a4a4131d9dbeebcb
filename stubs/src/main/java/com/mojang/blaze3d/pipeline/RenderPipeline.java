// Stand-in for Blaze3D's RenderPipeline: a named drawing pipeline (drawing itself is recorded, not done).
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String location) {}
