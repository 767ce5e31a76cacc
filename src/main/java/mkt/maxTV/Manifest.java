/*
 * Exposes one permission name as a string constant inside a nested permission class.
 */
package mkt.maxTV;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "mkt.maxTV.permission.C2D_MESSAGE";
  }
}
