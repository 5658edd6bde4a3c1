// Plays Unity's part: calls the plug-in as a Unity script does, on Robolectric as the Android device.
package unity3d.estudioegg.com.unityplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the plug-in outside Unity, taking its inputs from the system properties number, name and
 * img.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Integer.parseInt throws if number is missing or not an int.
		System.out.println(PluginClass.GetTextFromPlugin(Integer.parseInt(System.getProperty("number"))));
		System.out.println(PluginClass.SaveImageToGallery(activity, System.getProperty("name"), Files.readAllBytes(Paths.get(System.getProperty("img")))));
		// The write happens once SaveImageActivity is built from the intent the plug-in started.
		Robolectric.buildActivity(SaveImageActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
		// Prints each MediaStore row the save inserted.
		shadowOf(activity.getContentResolver()).getInsertStatements().forEach(row -> System.out.println(row.getContentValues()));
	}
}
