// Stands in for BadgeView's QBadgeView: a red dot or number drawn in the target view's overlay, at its top-right corner
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final View.OnLayoutChangeListener relayout = (v, l, t, r, b, ol, ot, or, ob) -> place();
    private View target;
    private int number;
    private float offsetX, offsetY;

    private final Drawable badge = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            if (number == 0) return;
            float cx = getBounds().exactCenterX(), cy = getBounds().exactCenterY();
            paint.setColor(0xFFE84E40);
            canvas.drawCircle(cx, cy, getBounds().height() / 2f, paint);
            if (number > 0) {
                paint.setColor(Color.WHITE);
                canvas.drawText(text(), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        offsetX = offsetY = 1 * density;
    }

    private String text() {
        return number > 99 ? "99+" : String.valueOf(number);
    }

    private void place() {
        if (target == null) return;
        float h = number > 0 ? paint.getTextSize() * 1.6f : 8 * density;
        float w = number > 0 ? Math.max(h, paint.measureText(text()) + h / 2) : h;
        int right = Math.round(target.getWidth() - offsetX);
        int top = Math.round(offsetY);
        badge.setBounds(Math.round(right - w), top, right, Math.round(top + h));
        target.invalidate();
    }

    @Override
    public Badge bindTarget(View target) {
        if (this.target != null) {
            this.target.getOverlay().remove(badge);
            this.target.removeOnLayoutChangeListener(relayout);
        }
        this.target = target;
        // The badge is drawn in the target's overlay and the view tree stays as it is, unlike
        // BadgeView's QBadgeView, which puts a container in the target's place in its parent.
        target.getOverlay().add(badge);
        target.addOnLayoutChangeListener(relayout);
        place();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        float unit = isDpValue ? density : 1;
        this.offsetX = offsetX * unit;
        this.offsetY = offsetY * unit;
        place();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        number = badgeNumber;
        place();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored, so the badge vanishes at once, whereas BadgeView's
        // QBadgeView plays a hide animation when it is true.
        setBadgeNumber(0);
    }
}
