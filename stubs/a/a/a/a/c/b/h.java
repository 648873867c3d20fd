// Replacement for an obfuscated helper of the Mi pay SDK (not served): a text file in the app's
// files folder: read, write, delete.
package a.a.a.a.c.b;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class h {

    public static String b(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean a(Context context, String name, String text) {
        if (text == null) {
            return false;
        }
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean a(Context context, String name) {
        return context.deleteFile(name);
    }
}
