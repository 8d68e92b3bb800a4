// Stand-in for a camera library's engine (there is no camera device here): it is bound while
// the view is open, and its scheduler holds tasks until the engine reaches their state.
package cameraengine;

import camerastate.EngineState;
import com.otaliastudios.cameraview.CameraView;

import java.util.ArrayList;
import java.util.List;

public final class CameraController {
    public final CameraView view;
    public final Scheduler scheduler = new Scheduler();
    public boolean snapshot;
    public EngineState state = EngineState.OFF;

    public CameraController(CameraView view) {
        this.view = view;
    }

    public void setState(EngineState state) {
        this.state = state;
        scheduler.runReady();
    }

    public final class Scheduler {
        private final List<EngineState> waitingStates = new ArrayList<>();
        private final List<Runnable> waitingTasks = new ArrayList<>();

        /**
         * The name is ignored, and a ready task runs at once on the caller's thread; the library
         * uses its own camera thread.
         */
        public void schedule(String name, EngineState state, Runnable task) {
            waitingStates.add(state);
            waitingTasks.add(task);
            runReady();
        }

        void runReady() {
            for (int i = 0; i < waitingTasks.size(); ) {
                if (state.compareTo(waitingStates.get(i)) >= 0) {
                    waitingStates.remove(i);
                    waitingTasks.remove(i).run();
                } else {
                    i++;
                }
            }
        }
    }
}
