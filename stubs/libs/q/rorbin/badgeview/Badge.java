// Stands in for BadgeView's Badge interface, under its real and renamed member names
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge bindTarget(View target);

    /** bindTarget */
    Badge e(View target);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    /** setGravityOffset */
    Badge c(float offsetX, float offsetY, boolean isDpValue);

    /** setBadgeNumber: -1 a dot, 0 nothing, above 0 the number */
    Badge a(int badgeNumber);

    /** hide */
    void b(boolean animate);
}
