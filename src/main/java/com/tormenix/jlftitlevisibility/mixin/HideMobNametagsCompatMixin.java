/*
 * Cancels the hideNametag handler of NametagHider whenever the event's entity is a Player, so that
 * handler acts only on other entities. @Pseudo lets this mixin target that class even though it
 * belongs to another mod.
 */
package com.tormenix.jlftitlevisibility.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderNameTagEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.mrbysco.hidemobnametags.NametagHider", remap = false)
public abstract class HideMobNametagsCompatMixin {

    @Inject(
            method = "hideNametag(Lnet/minecraftforge/client/event/RenderNameTagEvent;)V",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void jlfTitleVisibility$ignorePlayers(RenderNameTagEvent event, CallbackInfo ci) {
        // Non-player entities fall through and the handler runs as normal.
        if (event.getEntity() instanceof Player) {
            ci.cancel();
        }
    }
}
