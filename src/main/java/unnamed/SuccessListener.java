/*
 * Receives a success result, such as a settings response or a location.
 */
package unnamed;

public interface SuccessListener {
    void onLocation(Object result);
}
