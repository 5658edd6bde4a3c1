/*
 * Saves PNG bytes to a file on external storage and registers it with the media store so it shows
 * in the gallery. Launched by intent, the activity reads a name and a map key, takes the bytes out
 * of the shared static map, saves them and finishes at once, showing no screen.
 */
package unity3d.estudioegg.com.unityplugin;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SaveImageActivity extends Activity {

	/**
	 * Static so the launching code and this activity share it; entries are removed when read, so
	 * each key yields its bytes once.
	 */
	static final Map<String, byte[]> images = new ConcurrentHashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The key must still be present: a null array fails at the first log line of the save
		// method.
		SaveImageToGallery(this, getIntent().getStringExtra("name"), images.remove(getIntent().getStringExtra("img")));
		finish();
	}

    public static String SaveImageToGallery(Activity activity, String name, byte[] img) {

        Log.i("STEP FILE", "BEGIN " + img.toString());        

        // Prefer the CEIBAL photo folder when it exists, otherwise the public Pictures directory
        File file;
        File eggFolder = new File(Environment.getExternalStorageDirectory() + "/CEIBAL/Mis Fotos");
        if (eggFolder.exists() && eggFolder.isDirectory()) {
            file = new File(Environment.getExternalStorageDirectory() + "/CEIBAL/Mis Fotos/", name + ".png");
        } else {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name + ".png");
        }
        
        Log.i("STEP FILE", file.toString());

        // A file with the same name is overwritten.
        if (file.exists()) file.delete();
                
        
        try (FileOutputStream fos = new FileOutputStream(file.getPath())) {
        	
        	Log.i("STEP SAVE", "OPEN FILE OUTPUS STREAM");
        	
            
            Log.i("STEP SAVE", fos.toString());
            
            fos.write(img);
            
            Log.i("STEP SAVE", "WRITE");
            
            // Closing here completes the file before the media store row points at it.
            fos.close();
            
            Log.i("STEP SAVE", "CLOSE");
            
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // The absolute path tells the media store which file the row describes.
            image.put(MediaStore.Images.ImageColumns.DATA, file.getPath());
            activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
            
            Log.i("STEP SAVE", "SAVED TO GALLERY");
            
        } catch (IOException e) {
            // Failures are only logged; the caller still gets "saved".
            Log.e("PictureDemo", "Exception in photoCallback", e);
        }

        return "saved";
    }
}
