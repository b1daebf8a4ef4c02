// Stand-in for BadgeView (q.rorbin.badgeview.Badge), which no registry serves: the settings of a badge
// drawn on a target view.
package q.rorbin.badgeview;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Declares only part of the BadgeView library's Badge interface; methods such as bindTarget are
 * absent from this stub.
 */
public interface Badge {

    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    Badge setBadgeText(String badgeText);

    Badge setBadgeTextColor(int color);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeBackground(Drawable drawable);

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener listener);

    void hide(boolean animate);

    interface OnDragStateChangedListener {
        int STATE_START = 1;
        int STATE_DRAGGING = 2;
        int STATE_DRAGGING_OUT_OF_RANGE = 3;
        int STATE_CANCELED = 4;
        int STATE_SUCCEED = 5;

        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
