package org.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AndEngine's SoundManager: holds the sounds the game has loaded. */
public class SoundManager {
	final List<Sound> mSounds = new ArrayList<Sound>();
}
