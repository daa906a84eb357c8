// Stand-in for Forge's RenderNameTagEvent.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.Entity;

public class RenderNameTagEvent {
    private final Entity entity;

    /**
     * A plain flag stands in for the event result; in Forge, a DENY result is what hides the
     * label.
     */
    public boolean hidden;

    public RenderNameTagEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
