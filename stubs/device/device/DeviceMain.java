// Device stand-in (not part of the app): README's start. Checks that the manifest's application and launcher
// classes are in the build, then runs the device (Device) under Robolectric.
package device;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Reads the package, application and launcher activity names from src/main/AndroidManifest.xml,
 * prefixing relative names with the package, exits with 1 when either class won't load, then runs
 * Device under JUnit and exits 0 or 1.
 */
public final class DeviceMain {
    public static void main(String[] args) throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        String pkg = find(manifest, "package=\"([^\"]+)\"");
        String application = find(manifest, "<application[^>]*android:name=\"([^\"]+)\"");
        String launcher = find(manifest, "<activity[^>]*android:name=\"([^\"]+)\"[^>]*>\\s*<intent-filter>(?:(?!</activity>).)*LAUNCHER");
        for (String name : new String[] {application, launcher}) {
            String className = name.startsWith(".") ? pkg + name : name;
            try {
                Class.forName(className, false, DeviceMain.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                System.out.println(className + " is not in the build yet: the app cannot start.");
                System.exit(1);
            }
        }
        Result result = new JUnitCore().run(Device.class);
        for (Failure f : result.getFailures()) System.out.println("the device stopped: " + f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(text);
        if (!m.find()) throw new IllegalStateException("the manifest lacks " + regex);
        return m.group(1);
    }
}
