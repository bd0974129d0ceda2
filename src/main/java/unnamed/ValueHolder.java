/*
 * A mutable box for any one value, null until it is set.
 */
package unnamed;

public class ValueHolder {
    public Object value;
}
