package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's AnimatedSprite: a sprite one tile of a tiled region in size, showing
 * one tile at a time; an animation steps through a run of tiles, each for its own duration.
 */
public class AnimatedSprite extends Sprite {
	private final TiledTextureRegion mTiledTextureRegion;
	private int mCurrentTileIndex;

	private boolean mAnimationRunning, mAnimationStarted;
	private long[] mFrameDurations;
	private int mFirstTileIndex, mFrameCount, mCurrentFrame;
	private boolean mLoop;
	private float mAnimationMillis;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTiledTextureRegion = pTiledTextureRegion;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	/**
	 * Throws for a tile outside the region's tiles, unlike AndEngine's TiledSprite, which sets the
	 * index without a range check.
	 */
	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		if (pCurrentTileIndex < 0 || pCurrentTileIndex >= this.mTiledTextureRegion.getTileCount()) {
			throw new IndexOutOfBoundsException("Tile " + pCurrentTileIndex + " of "
					+ this.mTiledTextureRegion.getTileCount());
		}
		this.mCurrentTileIndex = pCurrentTileIndex;
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex,
			final boolean pLoop) {
		this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop, null);
	}

	/** Shows tiles pFirstTileIndex to pLastTileIndex, tile i for pFrameDurations[i] milliseconds. */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex,
			final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.mFrameDurations = pFrameDurations;
		this.mFirstTileIndex = pFirstTileIndex;
		this.mFrameCount = pLastTileIndex - pFirstTileIndex + 1;
		this.mLoop = pLoop;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationMillis = 0;
		this.mCurrentFrame = 0;
		this.mAnimationStarted = false;
		this.mAnimationRunning = true;
		this.setCurrentTileIndex(pFirstTileIndex);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mAnimationRunning) {
			this.onUpdateAnimation(pSecondsElapsed * 1000);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	private void onUpdateAnimation(final float pMillisElapsed) {
		final int loopCount = this.mLoop ? IAnimationListener.LOOP_CONTINUOUS : 0;
		if (!this.mAnimationStarted) {
			this.mAnimationStarted = true;
			if (this.mAnimationListener != null) {
				this.mAnimationListener.onAnimationStarted(this, loopCount);
			}
		}
		long totalMillis = 0;
		for (int i = 0; i < this.mFrameCount; i++) {
			totalMillis += this.mFrameDurations[i];
		}
		this.mAnimationMillis += pMillisElapsed;
		if (this.mAnimationMillis >= totalMillis) {
			if (!this.mLoop) {
				this.mAnimationRunning = false;
				this.showFrame(this.mFrameCount - 1);
				if (this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationFinished(this);
				}
				return;
			}
			while (this.mAnimationMillis >= totalMillis) {
				this.mAnimationMillis -= totalMillis;
				if (this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationLoopFinished(this, loopCount, loopCount);
				}
			}
		}
		int frame = 0;
		for (long frameEnd = this.mFrameDurations[0]; frameEnd <= this.mAnimationMillis; frameEnd += this.mFrameDurations[frame]) {
			frame++;
		}
		this.showFrame(frame);
	}

	private void showFrame(final int pFrame) {
		if (pFrame != this.mCurrentFrame) {
			final int oldFrame = this.mCurrentFrame;
			this.mCurrentFrame = pFrame;
			this.setCurrentTileIndex(this.mFirstTileIndex + pFrame);
			if (this.mAnimationListener != null) {
				this.mAnimationListener.onAnimationFrameChanged(this, oldFrame, pFrame);
			}
		}
	}

	public interface IAnimationListener {
		int LOOP_CONTINUOUS = -1;

		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
