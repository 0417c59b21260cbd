/*
 * Declares an empty public helper class with no fields or methods.
 */
package in.pelrolix.markservererp.helper;

public class Download_GIF {
}
