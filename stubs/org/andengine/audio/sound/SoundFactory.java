package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

import org.andengine.audio.BaseAudioEntity;

/** Stand-in for AndEngine's SoundFactory: sounds load from below one asset folder. */
public final class SoundFactory {
	private static String sAssetBasePath = "";

	private SoundFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/** A missing asset throws IOException. */
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext,
			final String pAssetPath) throws IOException {
		BaseAudioEntity.checkAsset(pContext, sAssetBasePath + pAssetPath);
		final Sound sound = new Sound();
		pSoundManager.mSounds.add(sound);
		return sound;
	}
}
