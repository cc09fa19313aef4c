/*
 * Holds the C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.torsator.hotvideoclip;

public final class Manifest {
 public static final class permission {
  public static final String C2D_MESSAGE="com.torsator.hotvideoclip.permission.C2D_MESSAGE";
 }
}
