package org.andengine.audio;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for AndEngine's audio entities. Nothing is heard here: play, pause and volume are
 * kept as state.
 */
public abstract class BaseAudioEntity {
	private boolean mPlaying;
	private float mVolume = 1;

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public float getVolume() {
		return this.mVolume;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	/** Opens the asset once, so a missing file fails as loading it would. */
	public static void checkAsset(final Context pContext, final String pAssetPath) throws IOException {
		final InputStream in = pContext.getAssets().open(pAssetPath);
		in.close();
	}
}
