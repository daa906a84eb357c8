/*
 * Cancels PlayerRenderer's m_7649_ call at its start for any player whose title should stay
 * hidden. The handler passes only the player to a static predicate and cancels on true. The
 * predicate checks the player's team, then, only when sneakynametag is loaded, the client's
 * current hit result.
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

@Mixin(value = PlayerRenderer.class, priority = 2000)
public abstract class PlayerRendererMixin {
    /**
     * With remap off, Mixin matches this literal name and descriptor, so they must equal the
     * runtime method exactly.
     */
    @Inject(
            method = "m_7649_(Lnet/minecraft/client/player/AbstractClientPlayer;Lnet/minecraft/network/chat/Component;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void jlfTitleVisibility$hideWithNametag(
            AbstractClientPlayer player,
            Component component,
            PoseStack stack,
            MultiBufferSource source,
            int light,
            CallbackInfo info
    ) {
        if (jlfTitleVisibility$shouldHide(player)) {
            info.cancel();
        }
    }

    private static boolean jlfTitleVisibility$shouldHide(AbstractClientPlayer player) {
        Team team = player.m_5647_();
        if (team != null) {
            // A team named exactly invisibleTeam hides the player whatever its visibility setting;
            // a null name simply fails the match.
            if ("invisibleTeam".equals(team.m_5758_())) {
                return true;
            }
            Team.Visibility visibility = team.m_7470_();
            // The enum constant is matched by name, so only NEVER hides here; any other visibility
            // falls through to the sneakynametag check.
            if (visibility != null && "NEVER".equals(visibility.name())) {
                return true;
            }
        }

        // With sneakynametag loaded, the title is only shown while the player is looked at directly
        if (ModList.get().isLoaded("sneakynametag")) {
            HitResult hit = Minecraft.m_91087_().f_91077_;
            boolean targeted = hit != null
                    && hit.m_6662_() == HitResult.Type.ENTITY
                    && hit instanceof EntityHitResult
                    && ((EntityHitResult) hit).m_82443_() == player;

            // Visible only if all three hold: the crosshair is on this exact player, m_6052_ is
            // true and m_6047_ is false; a targeted player with m_6047_ true stays hidden.
            if (!targeted
                    || !player.m_6052_()
                    || player.m_6047_()) {
                return true;
            }
        }
        return false;
    }
}
