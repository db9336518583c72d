/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package fenriLio;

public class perfiles {
}
