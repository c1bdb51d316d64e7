package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

/** Stand-in for AndEngine's ITextureAtlasBuilder: places sources in an atlas. */
public interface ITextureAtlasBuilder<S, T> {
	void build(T pTextureAtlas, List<S> pSources) throws TextureAtlasBuilderException;

	class TextureAtlasBuilderException extends Exception {
		private static final long serialVersionUID = 1L;

		public TextureAtlasBuilderException(final String pMessage) {
			super(pMessage);
		}
	}
}
