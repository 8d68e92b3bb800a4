/*
 * Runnable that performs one of four deferred actions chosen by type, casting target and payload
 * to the classes each branch needs. Type 0 shows an update note on MainActivity, 1 finishes a
 * JobService job, 2 installs a provider into a DeferredProvider, and any other value runs a
 * Sequencer into a CompletionSource.
 */
package app.web;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.view.View;

import com.mibevan.android.MainActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import completion.CompletionSource;
import components.DeferredProvider;
import handlers.PendingHandler;
import inject.ValueProvider;
import java.util.Objects;
import work.Sequencer;

public final class ActionRunnable implements Runnable {
	/**
	 * Only 0, 1 and 2 have their own branch; every other value, negative included, takes the
	 * default branch.
	 */
	public final int type;
    public final Object target;
    public final Object payload;

    public ActionRunnable(int type, Object action, Object args) {
    	this.type = type;
        this.target = action;
        this.payload = args;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                final MainActivity activity = (MainActivity) this.target;
                final String script = (String) this.payload;
                // These are view calls, so a type-0 instance has to run on the UI thread.
                activity.updateNoteText.setText(script);
                activity.updateLayout.setVisibility(View.VISIBLE);
                break;
            }

            case 1: {
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters parameters = (JobParameters) this.payload;
                // Passing false reports the job as done with no reschedule.
                jobService.jobFinished(parameters, false);
                break;
            }

            case 2: {
                DeferredProvider holder = (DeferredProvider) this.target;
                ValueProvider lazy = (ValueProvider) this.payload;

                // A second call throws here, before any field changes, so the first provider stays
                // in place.
                if (holder.delegate != DeferredProvider.NOT_PROVIDED) {
                    throw new IllegalStateException("provide() can be called only once.");
                }

                PendingHandler pending;

                // The pending handler is read and cleared, and the delegate published, under one
                // lock; handle() runs after the lock is released.
                synchronized(holder) {
                    pending = holder.pendingHandler;
                    holder.pendingHandler = null;
                    holder.delegate = lazy;
                }
                // Handlers that were waiting get the provider; throws NullPointerException when no
                // pending handler was set.
                pending.handle(lazy);
                break;
            }

            default: {
                Sequencer sequencer = (Sequencer) this.target;
                CompletionSource job = (CompletionSource) this.payload;
                // This sits outside the try, so a null sequencer throws to the caller instead of
                // failing the job.
                Objects.requireNonNull(sequencer);

                try {
                    final Object result = sequencer.compute();
                    job.setResult(result);
                } catch (Exception failure) {
                    // Only Exception is caught; an Error from compute() propagates and neither
                    // result nor exception is set.
                    job.task.setException(failure);
                }

                break;
            }
        }
    }
}
