/*
 * Stops a player's name label from rendering by cancelling the injected PlayerRenderer method at
 * its head whenever jlfTitleVisibility$shouldHide returns true. That check looks at the player's
 * Team first. It then looks at the client's current hit result, but only when the sneakynametag
 * mod is loaded.
 */
package com.tormenix.jlftitlevisibility.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.scores.Team;
import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PlayerRenderer.class, priority = 500)
public abstract class PlayerRendererMixin {

    // Cancels the player's name label render whenever the nametag should be hidden.
    @Inject(
            method = "m_7649_(Lnet/minecraft/client/player/AbstractClientPlayer;Lnet/minecraft/network/chat/Component;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void jlfTitleVisibility$hideWithNametag(AbstractClientPlayer player, Component component,
            PoseStack poseStack, MultiBufferSource buffer, int light, CallbackInfo ci) {
        if (jlfTitleVisibility$shouldHide(player)) {
            ci.cancel();
        }
    }

    /**
     * Team rules return early, so the aim check runs only when the team gives no reason to hide.
     */
    private static boolean jlfTitleVisibility$shouldHide(AbstractClientPlayer player) {
        Team team = player.m_5647_();
        if (team != null) {
            if ("invisibleTeam".equals(team.m_5758_())) return true;
            Team.Visibility vis = team.m_7470_();
            // Matches the visibility constant by its name, and a null value skips this rule.
            if (vis != null && "NEVER".equals(vis.name())) return true;
        }
        // With SneakyNametag, hide unless the player is aimed at, shows its name and isn't crouching
        if (ModList.get().isLoaded("sneakynametag")) {
            var hit = Minecraft.m_91087_().f_91077_;
            // The pattern match makes sure the hit is an EntityHitResult before its entity is
            // compared by identity with this player.
            boolean isAim = hit != null && hit.m_6662_() == HitResult.Type.ENTITY
                    && hit instanceof EntityHitResult eh && eh.m_82443_() == player;
            // The label shows only if all three hold: aimed at, m_6052_ true and m_6047_ false.
            // For example, aimed at with m_6047_ true returns true and hides it.
            if (!(isAim && player.m_6052_() && !player.m_6047_())) return true;
        }
        return false;
    }
}
