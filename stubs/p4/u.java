// Stand-in for a push library's message encoder: writes a message's text as UTF-8.
package p4;

import java.nio.charset.StandardCharsets;

public final class u {
    public static final f4.g_2 a = (message, stream) -> stream.write(((q4.b_2) message).text.getBytes(StandardCharsets.UTF_8));

    private u() { }
}
