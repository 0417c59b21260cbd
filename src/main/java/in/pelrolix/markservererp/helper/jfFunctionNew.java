/*
 * Declares an empty helper class with no fields or methods.
 */
package in.pelrolix.markservererp.helper;

public class jfFunctionNew {
}
