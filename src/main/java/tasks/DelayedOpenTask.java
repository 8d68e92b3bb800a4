package tasks;

import app.web.UiTask;
import com.mibevan.android.MainActivity;

/**
 * Opens a post's page in my-posts once page 1 has started loading.
 */
public final class DelayedOpenTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final String postId;

    public DelayedOpenTask(int mode, MainActivity activity, String postId) {
        this.mode = mode;
        this.activity = activity;
        this.postId = postId;
    }

    @Override
    public final void run() {
        // This runs on whatever thread runs this task. The delay comes from whoever schedules it.
        new UiTask(activity, postId, 0).run();
    }
}
