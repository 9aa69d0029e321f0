package pritatra.privacy.toupin;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * On a device Retrofit delivers its callbacks on the main thread, because it sees the Dalvik VM. Every
 * Robolectric run (tests and ScreenRunner) loads Retrofit in its sandbox (instrumentedPackages in
 * robolectric.properties) and lets that copy pick its platform as on a device.
 */
public class RetrofitAsOnDevice implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
