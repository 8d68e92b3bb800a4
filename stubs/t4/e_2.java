// Stand-in for a camera library's file writer: writes a picture's bytes to a file, then calls
// back on the handler with the file, or with null when it could not be written.
package t4;

import android.os.Handler;

import com.otaliastudios.cameraview.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class e_2 implements Runnable {
    public final byte[] data;
    public final File file;
    public final Handler handler;
    public final FileCallback callback;

    public e_2(byte[] data, File file, Handler handler, FileCallback callback) {
        this.data = data;
        this.file = file;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        File written = file;
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            written = null;
        }
        final File result = written;
        handler.post(() -> callback.onFileReady(result));
    }
}
