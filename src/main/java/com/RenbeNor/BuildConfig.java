package com.RenbeNor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
