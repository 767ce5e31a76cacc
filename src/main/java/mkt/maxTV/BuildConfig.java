package mkt.maxTV;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
