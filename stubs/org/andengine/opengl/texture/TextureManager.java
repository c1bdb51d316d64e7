package org.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for AndEngine's TextureManager: knows which textures are loaded. */
public class TextureManager {
	private final Set<ITexture> mLoadedTextures = new HashSet<ITexture>();

	public void loadTexture(final ITexture pTexture) {
		this.mLoadedTextures.add(pTexture);
	}

	public void unloadTexture(final ITexture pTexture) {
		this.mLoadedTextures.remove(pTexture);
	}
}
