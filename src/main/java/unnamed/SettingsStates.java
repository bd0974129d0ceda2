package unnamed;

/**
 * Which location providers can be used.
 */
public class SettingsStates {
    public boolean gpsUsable;
    public boolean networkUsable;
}
