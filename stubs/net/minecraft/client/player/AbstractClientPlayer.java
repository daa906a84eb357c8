// Stand-in for Minecraft's AbstractClientPlayer.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.Team;

public class AbstractClientPlayer extends Player {
    private final Team team;
    private final boolean showsName;
    private final boolean crouching;

    /**
     * Takes the team, name-shown and crouch answers directly, and the getters return them
     * unchanged. The game's client player is built from a level and a profile, and these values
     * follow its live state.
     */
    public AbstractClientPlayer(Team team, boolean showsName, boolean crouching) {
        this.team = team;
        this.showsName = showsName;
        this.crouching = crouching;
    }

    public Team m_5647_() {
        return team;
    }

    public boolean m_6052_() {
        return showsName;
    }

    public boolean m_6047_() {
        return crouching;
    }
}
