/*
 * Drives image saving on Robolectric the way a game does. PluginClass.SaveImageToGallery answers
 * "saved" and starts an intent, and building SaveImageActivity from that intent does the write the
 * tests check. The shared game activity and the insert list of its shadow content resolver let
 * each test inspect both the launched intent and the MediaStore rows. Order matters: the intent
 * must be taken from the game before SaveImageActivity is built with it.
 */
package unity3d.estudioegg.com.unityplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;

@RunWith(RobolectricTestRunner.class)
public class SaveImageActivityTest {

	/**
	 * A fresh host activity per test, since JUnit builds a new test instance for each test method.
	 */
	private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Insert statements recorded by the shadow resolver; the tests read the list after saving to
	 * count MediaStore rows.
	 */
	private final List<InsertStatement> rows = shadowOf(game.getContentResolver()).getInsertStatements();

	@Test
	public void savesWhatPluginClassHandsItAndFinishes() throws Exception {
		byte[] bytes = new byte[2_000_000];
		assertEquals("saved", PluginClass.SaveImageToGallery(game, "pic", bytes));
		Intent intent = shadowOf(game).getNextStartedActivity();
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// The parcelled intent stays under 1,000,000 bytes, so the 2,000,000-byte image cannot
		// travel inside it whole.
		assertTrue(parcel.dataSize() < 1_000_000);
		// Building the activity with the started intent runs the save.
		Activity activity = Robolectric.buildActivity(SaveImageActivity.class, intent).setup().get();
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pic.png");
		assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
		assertEquals(1, rows.size());
		ContentValues row = rows.get(0).getContentValues();
		assertEquals(file.getPath(), row.get(MediaStore.Images.ImageColumns.DATA));
		assertEquals("image/png", row.get(MediaStore.Images.Media.MIME_TYPE));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void prefersTheCeibalFolderAndReplacesTheSameName() throws Exception {
		// When this folder exists it is used instead of Pictures, and the second save of pic
		// overwrites {1, 2} with {3}.
		File folder = new File(Environment.getExternalStorageDirectory(), "CEIBAL/Mis Fotos");
		folder.mkdirs();
		SaveImageActivity.SaveImageToGallery(game, "pic", new byte[] {1, 2});
		SaveImageActivity.SaveImageToGallery(game, "pic", new byte[] {3});
		assertArrayEquals(new byte[] {3}, Files.readAllBytes(new File(folder, "pic.png").toPath()));
	}

	@Test
	public void onlyLogsAnIOException() {
		// The missing subfolder makes the write fail, yet the call still answers saved and adds no
		// row.
		assertEquals("saved", SaveImageActivity.SaveImageToGallery(game, "missing/pic", new byte[] {1}));
		assertTrue(rows.isEmpty());
	}
}
