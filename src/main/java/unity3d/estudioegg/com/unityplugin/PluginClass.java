package unity3d.estudioegg.com.unityplugin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class PluginClass {

	public static String GetTextFromPlugin(int numberFromUnity) {
		return "The number is " + numberFromUnity;
	}
	
	public static String SaveImageToGallery(Activity activity, String name, byte[] img){
		Intent intent = new Intent(activity, SaveImageActivity.class);
		intent.putExtra("name", name);
		// The bytes stay in this process under a key, as a full-screen PNG is too large for an intent.
		String key = name + System.nanoTime();
		SaveImageActivity.images.put(key, img);
		intent.putExtra("img", key);
        Log.i("ACTIVITY PASSED", activity.toString()); 
		// Returns as soon as the activity is started, so "saved" does not mean the image has been
		// written.
		activity.startActivity(intent);
		
		Log.i("SAVE DEBUG", "called activity");
		
		return "saved";
	}
}
