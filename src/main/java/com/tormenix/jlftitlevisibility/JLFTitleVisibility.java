/*
 * Registers the mod with Forge under the jlf_title_visibility identifier.
 */
package com.tormenix.jlftitlevisibility;

import net.minecraftforge.fml.common.Mod;

@Mod(JLFTitleVisibility.MOD_ID)
public final class JLFTitleVisibility {
    public static final String MOD_ID = "jlf_title_visibility";
}
