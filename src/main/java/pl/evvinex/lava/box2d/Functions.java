/*
 * Declares an empty class with no fields or methods.
 */
package pl.evvinex.lava.box2d;

public class Functions
{
}
