// Stand-in for Minecraft's Team.
package net.minecraft.world.scores;

public record Team(String m_5758_, Visibility m_7470_) {
    public enum Visibility {
        ALWAYS, NEVER
    }
}
