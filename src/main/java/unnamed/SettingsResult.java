/*
 * Wraps the SettingsStates; states stays null until a caller sets it.
 */
package unnamed;

public class SettingsResult {
    public SettingsStates states;
}
