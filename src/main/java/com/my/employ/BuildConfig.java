package com.my.employ;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
