package unnamed;

/**
 * The location-settings response a task completes with.
 */
public class SettingsResponse {
    public SettingsResult response;
}
