package org.andengine.opengl.texture;

/** Stand-in for AndEngine's ITexture: something that is loaded before it is shown. */
public interface ITexture {
	void load();

	void unload();
}
