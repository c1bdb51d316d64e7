package com.ralvitix.hucchavenkat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
