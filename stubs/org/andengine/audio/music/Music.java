package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

/** Stand-in for AndEngine's Music: a track that may loop. */
public class Music extends BaseAudioEntity {
	private boolean mLooping;

	Music() {
	}

	public boolean isLooping() {
		return this.mLooping;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}
}
