/*
 * Drawable that shows one child chosen by the view's current state. StateDrawableState keeps a
 * state-set array per child, indexOfStateSet returns the first that matches, and onStateChange
 * selects that child, falling back to the wildcard entry. Drawables built from one state share its
 * arrays until mutate() copies them, and the two-argument constructor and applyTheme both re-run
 * the selection.
 */
package drawable;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

@SuppressLint("RestrictedAPI")
public class StateDrawable extends ContainerDrawable {

    /**
     * Typed view of the constant state, assigned in setConstantState only when the state is a
     * StateDrawableState.
     */
    public StateDrawableState state;
    /**
     * Guards mutate() so the state arrays are copied at most once per drawable.
     */
    public boolean mutated;

    public StateDrawable() { }

    public StateDrawable(StateDrawableState state, Resources res) {
        // Wraps a copy owned by this drawable; the copy shares stateSets with the given state,
        // then the child for the current state is chosen.
        setConstantState(new StateDrawableState(state, this, res));
        onStateChange(getState());
    }

    @Override
    public final void applyTheme(Resources.Theme t) {
        super.applyTheme(t);
        // Re-chooses the child after theme values change.
        onStateChange(getState());
    }

    @Override
    public ContainerState cloneConstantState() {
        return newConstantState();
    }

    @Override
    public void setConstantState(ContainerState state) {

        this.constantState = state;

        final int idx = index;
        if (idx >= 0) {
            // The drawable at the current index is rebuilt from the new state and passed to
            // onDrawableSet.
            final Drawable d = state.createDrawable(index);
            currentDrawable = d;
            if (d != null) {
                onDrawableSet(d);
            }
        }

        // Cleared after the state swap so nothing from the old state is kept here.
        cachedDrawable = null;

        if (state instanceof StateDrawableState) {
            this.state = (StateDrawableState) state;
        }
    }

    public StateDrawableState newConstantState() {
        // A null Resources is passed, so the copy is built without resources.
        return new StateDrawableState(state, this, null);
    }

    @Override
    public boolean isStateful() {
        // Always true, so the framework calls onStateChange whenever the view's state changes.
        return true;
    }

    @Override
    public Drawable mutate() {

        if (!mutated) {
            super.mutate();
            // Copies the state arrays so later edits stay with this drawable and do not reach
            // other drawables built from the same state.
            state.mutate();
            mutated = true;
        }

        return this;
    }

    @Override
    public boolean onStateChange(int[] stateSet) {

        boolean changed = super.onStateChange(stateSet);

        // With stateSets {pressed} and the wildcard, a pressed state returns 0, while an
        // enabled-only state fails entry 0 and returns 1.
        int idx = state.indexOfStateSet(stateSet);

        // Fall back to the wildcard entry when no state set matches
        if (idx < 0) {
            idx = state.indexOfStateSet(StateSet.WILD_CARD);
        }

        // selectDrawable is the left operand, so it always runs; the result is true when either it
        // or the superclass reports a change.
        return selectDrawable(idx) || changed;
    }

    public static class StateDrawableState extends ContainerState {
        public int[][] stateSets;

        public StateDrawableState(StateDrawableState orig, StateDrawable owner,
                                  Resources res) {
            super(orig, owner, res);

            if (orig != null) {
                // A copy shares the original's arrays; mutate() later gives it its own copies.
                stateSets = orig.stateSets;
            } else {
                // One null slot per entry of children, to be filled per child.
                stateSets = new int[children.length][];
            }
        }

        @Override
        public void mutate() {
            // Deep copy: each inner array is cloned and null entries stay null, so the order of
            // the loop does not matter.
            final int N = stateSets.length;
            int[][] nstateSets = new int[N][];

            for (int i = N-1; i >= 0; i--) {
                nstateSets[i] = (stateSets[i] != null) ? stateSets[i].clone() : null;
            }

            stateSets = nstateSets;
        }

        public final int indexOfStateSet(int[] stateSet) {

            final int[][] stateSets = this.stateSets;

            // Scans only the first index entries, and the first match wins, so earlier entries
            // take precedence over the wildcard.
            for (int i = 0, N = index; i < N; i++) {
                if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                    return i;
                }
            }

            return -1;
        }

        @Override
        public Drawable newDrawable() {
            // Each call builds a new StateDrawable that wraps its own copy of this state.
            return new StateDrawable(this, null);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new StateDrawable(this, res);
        }
    }
}
