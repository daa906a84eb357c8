// Stand-in for Minecraft's PlayerRenderer: it only records that the name label was drawn.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

public class PlayerRenderer {
    public boolean drawn;

    public void m_7649_(AbstractClientPlayer player, Component component, PoseStack stack,
            MultiBufferSource source, int light) {
        drawn = true;
    }
}
