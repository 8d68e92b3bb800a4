// Stand-in for a top-banner library: the banner itself, an icon beside a title and a text.
package banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class BannerView extends LinearLayout {
    public final ImageView icon;
    public final TextView title;
    public final TextView text;

    public BannerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding * 2, padding, padding);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(padding * 2, padding * 2));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(16);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        texts.addView(title);
        texts.addView(text);
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }
}
