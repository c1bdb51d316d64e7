package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

import org.andengine.audio.BaseAudioEntity;

/** Stand-in for AndEngine's MusicFactory. */
public final class MusicFactory {
	private MusicFactory() {
	}

	/** The path is taken from the asset root. A missing asset throws IOException. */
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
			final String pAssetPath) throws IOException {
		BaseAudioEntity.checkAsset(pContext, pAssetPath);
		final Music music = new Music();
		pMusicManager.mMusics.add(music);
		return music;
	}
}
