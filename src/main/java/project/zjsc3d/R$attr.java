/*
 * Declares an empty final class in this package, with no members.
 */
package project.zjsc3d;

public final class R$attr {}
