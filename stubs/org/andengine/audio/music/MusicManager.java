package org.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AndEngine's MusicManager: holds the music the game has loaded. */
public class MusicManager {
	final List<Music> mMusics = new ArrayList<Music>();
}
