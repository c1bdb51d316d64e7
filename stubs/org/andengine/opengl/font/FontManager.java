package org.andengine.opengl.font;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for AndEngine's FontManager: knows which fonts are loaded. */
public class FontManager {
	private final Set<Font> mLoadedFonts = new HashSet<Font>();

	public void loadFont(final Font pFont) {
		this.mLoadedFonts.add(pFont);
	}
}
