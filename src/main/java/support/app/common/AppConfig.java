package support.app.common;

/**
 * App-wide state read by the wallet screen.
 */
public class AppConfig {
    public static int state = 0;
}
