// Stands in for BadgeView's Badge interface
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge bindTarget(View target);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    /** -1 a dot, 0 nothing, above 0 the number */
    Badge setBadgeNumber(int badgeNumber);

    void hide(boolean animate);
}
