/*
 * Hands a file on disk to another activity. The path must name an existing regular file; its URI,
 * an action and a MIME type (both from StringDecryptor) go into an Intent that carries read-URI
 * permission and a new-task flag. Any failure, including a missing file, is caught and printed
 * rather than thrown to the caller.
 */
package common_tools.toolsset.ishouy.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.crypto.StringDecryptor;

import java.io.File;

public class APKUtils {

    public static void installApk(Context context, String filePath) {
        try {
            File file = new File(filePath);
            // On API 24 and above a FileProvider content URI is used, with an authority built from
            // the package name, because plain file URIs cannot be passed to other apps there.
            if (file.exists() && file.isFile()) {
                // 7.0
                // androidX
                Uri uri = Build.VERSION.SDK_INT >= 24 ?
                        FileProvider.getUriForFile(context,
                                context.getPackageName() + StringDecryptor.decrypt("", ""), file) :
                        Uri.fromFile(file);
                Intent intent = new Intent(StringDecryptor.decrypt("", ""));
                intent.setDataAndType(
                        uri, StringDecryptor.decrypt("", ""));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
            } else {
                throw new IllegalArgumentException(StringDecryptor.decrypt("", ""));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
