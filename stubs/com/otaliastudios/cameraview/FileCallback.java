// Stand-in for a camera library's callback for a picture saved to a file (null when it failed).
package com.otaliastudios.cameraview;

import java.io.File;

public interface FileCallback {
    void onFileReady(File file);
}
