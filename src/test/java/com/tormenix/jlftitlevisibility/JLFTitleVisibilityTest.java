/*
 * Checks that the mod's metadata names its id and both mixins, then traces scripted scenes through
 * Start.run to see which labels are drawn.
 */
package com.tormenix.jlftitlevisibility;

import static com.tormenix.jlftitlevisibility.Start.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormenix.jlftitlevisibility.mixin.HideMobNametagsCompatMixin;
import com.tormenix.jlftitlevisibility.mixin.PlayerRendererMixin;
import net.minecraftforge.fml.common.Mod;
import org.junit.jupiter.api.Test;

class JLFTitleVisibilityTest {
    /**
     * Loads the sneakynametag mod id and aims at the entity named a.
     */
    private static final String SNEAKY = "mods sneakynametag\naim a\n";
    /**
     * Player a with no team, a shown name and no crouch.
     */
    private static final String SHOWN = "player a - - shows stands\n";

    private String read(String resource) throws Exception {
        // Decodes the resource with the platform default charset.
        return new String(getClass().getResourceAsStream(resource).readAllBytes());
    }

    @Test
    void metadataNamesTheModAndBothMixins() throws Exception {
        String modId = JLFTitleVisibility.class.getAnnotation(Mod.class).value();
        assertTrue(read("/META-INF/mods.toml").contains("modId=\"" + modId + "\""));
        String config = read("/" + modId + ".mixins.json");
        assertTrue(config.contains("\"package\": \"" + PlayerRendererMixin.class.getPackageName() + "\""));
        // The literal requires PlayerRendererMixin to be listed directly before the compat mixin.
        assertTrue(config.contains("[\"PlayerRendererMixin\", \"" + HideMobNametagsCompatMixin.class.getSimpleName()));
    }

    @Test
    void invisibleTeamOrVisibilityNeverHidesTheLabel() throws Exception {
        // No mod ids are loaded here, so only the team decides: a and b are hidden, while c
        // (ALWAYS) and d (no team) are drawn.
        assertEquals("a hidden\nb hidden\nc drawn\nd drawn\n", run("player a invisibleTeam ALWAYS shows stands\n"
                + "player b t NEVER shows stands\nplayer c t ALWAYS shows stands\nplayer d - - shows stands"));
    }

    @Test
    void sneakyNametagShowsOnlyTheAimedPlayerThatShowsItsNameAndStands() throws Exception {
        // Both players show their names, but only the aimed a is drawn.
        assertEquals("a drawn\nb hidden\n", run(SNEAKY + SHOWN + "player b - - shows stands"));
        assertEquals("a hidden\n", run(SNEAKY + "player a - - shows crouches"));
        assertEquals("a hidden\n", run(SNEAKY + "player a - - hides stands"));
        // The later aim line overrides "aim a", so nothing aims at a.
        assertEquals("a hidden\n", run(SNEAKY + SHOWN + "aim block"));
        assertEquals("a hidden\n", run(SNEAKY + SHOWN + "aim none"));
    }

    @Test
    void hideMobNametagsSkipsOnlyPlayers() throws Exception {
        // The stub hider hides every label it gets, so a being drawn means the compat handler
        // cancelled it for the player, while mob z is still hidden.
        assertEquals("a drawn\nz hidden\n", run("mods hidemobnametags\n" + SHOWN + "mob z"));
    }

    @Test
    void teamRulesHideWithSneakyNametagAndNullVisibilityFallsThrough() throws Exception {
        assertEquals("a hidden\n", run(SNEAKY + "player a invisibleTeam ALWAYS shows stands"));
        // A null visibility leaves the sneaky rule in charge: aimed a is drawn and b is hidden.
        assertEquals("a drawn\nb hidden\n", run(SNEAKY + "player a t - shows stands\nplayer b t - shows stands"));
    }
}
