// Stand-in for Hide Mob Nametags' NametagHider: it hides every label it is given.
package com.mrbysco.hidemobnametags;

import net.minecraftforge.client.event.RenderNameTagEvent;

public class NametagHider {
    public static void hideNametag(RenderNameTagEvent event) {
        event.hidden = true;
    }
}
