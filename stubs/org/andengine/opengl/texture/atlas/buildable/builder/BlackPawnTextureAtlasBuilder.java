package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * Stand-in for AndEngine's BlackPawnTextureAtlasBuilder. It packs with the binary-tree method
 * that carries this name: the largest source first, each into the first free box that holds it,
 * the rest of the box split into the part beside it and the part below it.
 */
public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends BitmapTextureAtlas>
		implements ITextureAtlasBuilder<S, T> {
	private final int mBorderSpacing, mSourceSpacing, mSourcePadding;

	public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing,
			final int pTextureAtlasSourceSpacing, final int pTextureAtlasSourcePadding) {
		this.mBorderSpacing = pTextureAtlasBorderSpacing;
		this.mSourceSpacing = pTextureAtlasSourceSpacing;
		this.mSourcePadding = pTextureAtlasSourcePadding;
	}

	@Override
	public void build(final T pTextureAtlas, final List<S> pSources) throws TextureAtlasBuilderException {
		final List<S> sources = new ArrayList<S>(pSources);
		// Largest area first, unlike AndEngine's builder, which puts the widest source first and
		// breaks ties by height.
		Collections.sort(sources, (a, b) -> Integer.compare(b.getTextureWidth() * b.getTextureHeight(),
				a.getTextureWidth() * a.getTextureHeight()));
		final Node root = new Node(this.mBorderSpacing, this.mBorderSpacing,
				pTextureAtlas.getWidth() - 2 * this.mBorderSpacing, pTextureAtlas.getHeight() - 2 * this.mBorderSpacing);
		final int extra = this.mSourceSpacing + 2 * this.mSourcePadding;
		for (final S source : sources) {
			final Node node = root.insert(source.getTextureWidth() + extra, source.getTextureHeight() + extra);
			if (node == null) {
				throw new TextureAtlasBuilderException("Could not fit all the sources into the "
						+ pTextureAtlas.getWidth() + "x" + pTextureAtlas.getHeight() + " atlas.");
			}
			pTextureAtlas.addTextureAtlasSource(source, node.mX + this.mSourcePadding, node.mY + this.mSourcePadding);
		}
	}

	private static final class Node {
		final int mX, mY, mWidth, mHeight;
		Node mBeside, mBelow;
		boolean mUsed;

		Node(final int pX, final int pY, final int pWidth, final int pHeight) {
			this.mX = pX;
			this.mY = pY;
			this.mWidth = pWidth;
			this.mHeight = pHeight;
		}

		Node insert(final int pWidth, final int pHeight) {
			if (this.mUsed) {
				final Node node = this.mBeside.insert(pWidth, pHeight);
				return node != null ? node : this.mBelow.insert(pWidth, pHeight);
			}
			if (pWidth > this.mWidth || pHeight > this.mHeight) {
				return null;
			}
			// The split is always the same: beside the source and as tall as it, then the full
			// width below. AndEngine's node instead cuts along the side with more room left.
			this.mUsed = true;
			this.mBeside = new Node(this.mX + pWidth, this.mY, this.mWidth - pWidth, pHeight);
			this.mBelow = new Node(this.mX, this.mY + pHeight, this.mWidth, this.mHeight - pHeight);
			return this;
		}
	}
}
