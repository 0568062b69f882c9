/*
 * Boxes a single mutable int so that it can be stored in collections that only take objects.
 */
package dormerix.project_gameplay;

/**
 * One int in a Vector, such as a queued achievement id.
 */
public class ListInt
{
    public int nValue;
}
