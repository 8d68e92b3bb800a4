// Stand-in for a support library's drawable container (not served): it holds children in a
// shared constant state, and draws, sizes and passes state to the one selected.
package drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class ContainerDrawable extends Drawable {
    public ContainerState constantState;
    public int index = -1;
    public Drawable currentDrawable;
    public Drawable cachedDrawable;

    public abstract void setConstantState(ContainerState state);

    public abstract ContainerState cloneConstantState();

    @Override
    public ConstantState getConstantState() {
        return constantState;
    }

    public void onDrawableSet(Drawable d) {
        d.setState(getState());
        d.setLevel(getLevel());
        d.setBounds(getBounds());
    }

    /** Selects child idx (−1 for none); returns whether the selection changed. */
    public boolean selectDrawable(int idx) {
        if (idx == index) {
            return false;
        }
        index = idx;
        currentDrawable = idx >= 0 ? constantState.createDrawable(idx) : null;
        if (currentDrawable != null) {
            onDrawableSet(currentDrawable);
        }
        invalidateSelf();
        return true;
    }

    @Override
    public Drawable mutate() {
        // Clones and mutates the children on every call, unlike Android's DrawableContainer, which
        // does so only the first time.
        ContainerState clone = cloneConstantState();
        clone.mutate();
        setConstantState(clone);
        return this;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return currentDrawable != null && currentDrawable.setState(state);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (currentDrawable != null) {
            currentDrawable.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (currentDrawable != null) {
            currentDrawable.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return currentDrawable != null ? currentDrawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return currentDrawable != null ? currentDrawable.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        if (currentDrawable != null) {
            currentDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (currentDrawable != null) {
            currentDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return currentDrawable != null ? currentDrawable.getOpacity() : PixelFormat.TRANSPARENT;
    }

    /** The children, shared by every drawable made from this state; index is their count. */
    public abstract static class ContainerState extends ConstantState {
        public final ContainerDrawable owner;
        public Drawable[] children;
        public int index;

        public ContainerState(ContainerState orig, ContainerDrawable owner, Resources res) {
            this.owner = owner;
            if (orig != null) {
                children = orig.children.clone();
                index = orig.index;
            } else {
                children = new Drawable[10];
                index = 0;
            }
        }

        public Drawable createDrawable(int i) {
            return children[i];
        }

        public void mutate() {
            for (int i = 0; i < index; i++) {
                if (children[i] != null) {
                    children[i] = children[i].mutate();
                }
            }
        }

        @Override
        public int getChangingConfigurations() {
            // Always 0 here; the platform's container state reports the changing configurations of
            // itself and its children.
            return 0;
        }
    }
}
