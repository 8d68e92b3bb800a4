// Stand-in for a top-banner library: builds a banner and shows it over the top of an
// activity's content for a few seconds.
package banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class BannerBuilder {
    public static final long DURATION_MS = 3000;

    public final Activity activity;
    public final BannerView view;

    private BannerBuilder(Activity activity) {
        this.activity = activity;
        this.view = new BannerView(activity);
    }

    public static BannerBuilder create(Activity activity) {
        return new BannerBuilder(activity);
    }

    public BannerBuilder setTitle(CharSequence title) {
        view.title.setText(title);
        return this;
    }

    public BannerBuilder setText(CharSequence text) {
        view.text.setText(text);
        return this;
    }

    public BannerBuilder setBackgroundColorRes(int colorRes) {
        view.setBackgroundColor(activity.getResources().getColor(colorRes, activity.getTheme()));
        return this;
    }

    public BannerView show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        view.postDelayed(() -> content.removeView(view), DURATION_MS);
        return view;
    }
}
