// Stand-in for an encoding library's encoder: writes a message to a stream.
package f4;

import java.io.IOException;
import java.io.OutputStream;

public interface g_2 {
    void a(Object message, OutputStream stream) throws IOException;
}
