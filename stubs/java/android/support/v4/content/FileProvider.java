/* Stand-in for the support library's FileProvider (not in support-v4 r7): builds the content Uri only. */
package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {
	public static Uri getUriForFile(Context context, String authority, File file) {
		// Unlike FileProvider, no configured path is checked: any file gives a Uri with its
		// absolute path.
		return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
	}
}
