/*
 * Runs a text scene through the mod's two mixin handlers and reports whether each entity's name
 * label ends up drawn, one line per entity in input order. Input lines set the loaded mod ids, the
 * aimed target, and the players or mobs. The aim becomes the client's shared hit result. Each
 * entity gets a name-tag event; the compat handlers can cancel the Hide Mob Nametags hider for it.
 * Players still shown then pass the renderer handlers before the stub renderer marks them drawn.
 */
package com.tormenix.jlftitlevisibility;

import com.mrbysco.hidemobnametags.NametagHider;
import com.tormenix.jlftitlevisibility.mixin.HideMobNametagsCompatMixin;
import com.tormenix.jlftitlevisibility.mixin.PlayerRendererMixin;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.scores.Team;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Plays the game's part: Forge constructs the mod, and Mixin runs each handler at the head of its target. */
public final class Start {
    public static void main(String[] args) throws Exception {
        Class<?> mod = JLFTitleVisibility.class;
        // Builds the mod through its no-argument constructor, as Forge would, and throws if there
        // is none.
        mod.getDeclaredConstructor().newInstance();
        System.out.println("mod " + mod.getAnnotation(Mod.class).value());
        System.out.print(run(Files.readString(Path.of(args[0]))));
    }

    public static String run(String input) throws Exception {
        // The mod list is a static singleton, so without this clear, ids from an earlier run (as
        // between tests) would stay loaded.
        ModList.get().mods.clear();
        // Insertion order fixes the output order, and a repeated name replaces the entity but
        // keeps its first place.
        var entities = new LinkedHashMap<String, Entity>();
        String aim = "none";
        for (String line : input.split("\n")) {
            String[] f = line.split(" ");
            if (f[0].equals("mods")) {
                ModList.get().mods.addAll(Arrays.asList(f).subList(1, f.length));
            } else if (f[0].equals("aim")) {
                // A later aim line replaces an earlier one.
                aim = f[1];
            } else if (f[0].equals("player")) {
                // A player line gives the name, team, visibility, then the shown and crouch flags.
                // For example, "player b t NEVER shows stands" gives team t with NEVER, a shown
                // name and no crouch. A "-" team means no team, and a "-" visibility means null.
                Team team = f[2].equals("-") ? null
                        : new Team(f[2], f[3].equals("-") ? null : Team.Visibility.valueOf(f[3]));
                entities.put(f[1], new AbstractClientPlayer(team, f[4].equals("shows"), f[5].equals("crouches")));
            } else if (f[0].equals("mob")) {
                entities.put(f[1], new Entity());
            }
        }
        // An aim that names no entity still gives an entity hit, but with a null entity.
        Minecraft.m_91087_().f_91077_ = aim.equals("none") ? null
                : aim.equals("block") ? new HitResult(HitResult.Type.BLOCK) : new EntityHitResult(entities.get(aim));
        String out = "";
        for (String name : entities.keySet()) {
            Entity entity = entities.get(name);
            RenderNameTagEvent event = new RenderNameTagEvent(entity);
            // The compat handlers are invoked with a null target, so they must be static; a cancel
            // skips the hider for this entity only.
            if (ModList.get().isLoaded("hidemobnametags") && !cancelled(HideMobNametagsCompatMixin.class, null, event)) {
                NametagHider.hideNametag(event);
            }
            boolean drawn = !event.hidden;
            // Only players still shown after the event reach the renderer; mobs keep the event's
            // answer.
            if (drawn && entity instanceof AbstractClientPlayer player) {
                PlayerRenderer renderer = new PlayerRenderer();
                // A cancel leaves the renderer's drawn flag false, so the player counts as hidden.
                if (!cancelled(PlayerRendererMixin.class, new PlayerRendererMixin() { }, player, null, null, null, 0)) {
                    renderer.m_7649_(player, null, null, null, 0);
                }
                drawn = renderer.drawn;
            }
            out += name + (drawn ? " drawn\n" : " hidden\n");
        }
        return out;
    }

    /** True when the handler, run as Mixin runs it, cancelled its target. */
    private static boolean cancelled(Class<?> mixin, Object self, Object... args) throws Exception {
        // The info is cancellable, so a handler's cancel is recorded rather than rejected.
        CallbackInfo info = new CallbackInfo("head", true);
        // Mixin handlers take the target's arguments followed by the CallbackInfo, so the info
        // goes last.
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = info;
        // Every @Inject method runs, even after one has cancelled, and getDeclaredMethods gives
        // them in no fixed order.
        for (var handler : mixin.getDeclaredMethods()) {
            if (handler.isAnnotationPresent(Inject.class)) {
                handler.setAccessible(true);
                handler.invoke(self, all);
            }
        }
        return info.isCancelled();
    }
}
