// Stand-in for BadgeView (q.rorbin.badgeview.QBadgeView), which no registry serves: draws, in its
// target's overlay and while this view is visible, a number, a text or a dot in a filled circle at a
// corner of the target. A number of 0 shows nothing, a negative number a dot, more
// than 99 "99+". The badge cannot be dragged away, so the drag listener is kept but never called.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View implements Badge {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable badgeBackground;
    private int badgeNumber;
    private String badgeText;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;
    private View targetView;
    private OnDragStateChangedListener dragStateChangedListener;

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(toPx(11, TypedValue.COMPLEX_UNIT_SP));
    }

    private float toPx(float value, int unit) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    /** Draws the badge over the target from now on. */
    public Badge bindTarget(View target) {
        // The stub draws through the target's overlay and leaves the view tree unchanged, unlike
        // BadgeView, which replaces the target in its parent with a container holding both the
        // target and the badge.
        if (targetView != null) {
            targetView.getOverlay().remove(overlay);
        }
        targetView = target;
        target.getOverlay().add(overlay);
        target.invalidate();
        return this;
    }

    private final Drawable overlay = new ColorDrawable(Color.TRANSPARENT) {
        @Override
        public void draw(Canvas canvas) {
            if (getVisibility() == VISIBLE && targetView != null) {
                drawBadge(canvas, targetView.getWidth(), targetView.getHeight());
            }
        }
    };

    @Override
    public void invalidate() {
        super.invalidate();
        if (targetView != null) {
            targetView.invalidate();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        invalidate();
    }

    public View getTargetView() {
        return targetView;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        badgeNumber = badgeNum;
        badgeText = null;
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public Badge setBadgeText(String text) {
        badgeText = text;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? toPx(size, TypedValue.COMPLEX_UNIT_SP) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        badgeBackground = null;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackground(Drawable drawable) {
        badgeBackground = drawable;
        invalidate();
        return this;
    }

    /**
     * This stub accepts any gravity, while BadgeView throws IllegalStateException for combinations
     * outside its fixed set of corners, edges and center.
     */
    @Override
    public Badge setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float x, float y, boolean isDpValue) {
        offsetX = isDpValue ? toPx(x, TypedValue.COMPLEX_UNIT_DIP) : x;
        offsetY = isDpValue ? toPx(y, TypedValue.COMPLEX_UNIT_DIP) : y;
        invalidate();
        return this;
    }

    /**
     * The listener is stored but never called, since this stub cannot be dragged; in BadgeView, a
     * non-null listener makes the badge draggable.
     */
    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        dragStateChangedListener = listener;
        return this;
    }

    /**
     * The animate flag is ignored and the number is simply cleared, whereas BadgeView with animate
     * set to true plays an explode animation before hiding.
     */
    @Override
    public void hide(boolean animate) {
        setBadgeNumber(0);
    }

    /** What the badge shows: its text, "99+" for large numbers, "" for a dot, null for nothing. */
    private String shownText() {
        if (badgeText != null) {
            return badgeText;
        }
        if (badgeNumber == 0) {
            return null;
        }
        if (badgeNumber < 0) {
            return "";
        }
        return badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
    }

    private void drawBadge(Canvas canvas, int targetWidth, int targetHeight) {
        String text = shownText();
        if (text == null) {
            return;
        }
        Rect bounds = new Rect();
        textPaint.getTextBounds(text.isEmpty() ? "0" : text, 0, Math.max(text.length(), 1), bounds);
        float padding = toPx(text.trim().isEmpty() ? 2 : 4, TypedValue.COMPLEX_UNIT_DIP);
        float height = text.trim().isEmpty() ? toPx(8, TypedValue.COMPLEX_UNIT_DIP) : bounds.height() + 2 * padding;
        float width = Math.max(height, text.trim().isEmpty() ? height : bounds.width() + 2 * padding);
        int horizontal = Gravity.getAbsoluteGravity(badgeGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = badgeGravity & Gravity.VERTICAL_GRAVITY_MASK;
        float left;
        if (horizontal == Gravity.LEFT) {
            left = offsetX;
        } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
            left = (targetWidth - width) / 2;
        } else {
            left = targetWidth - width - offsetX;
        }
        float top;
        if (vertical == Gravity.TOP) {
            top = offsetY;
        } else if (vertical == Gravity.CENTER_VERTICAL) {
            top = (targetHeight - height) / 2;
        } else {
            top = targetHeight - height - offsetY;
        }
        RectF badge = new RectF(left, top, left + width, top + height);
        if (badgeBackground != null) {
            badgeBackground.setBounds((int) badge.left, (int) badge.top, (int) badge.right, (int) badge.bottom);
            badgeBackground.draw(canvas);
        } else {
            canvas.drawRoundRect(badge, height / 2, height / 2, backgroundPaint);
        }
        if (!text.trim().isEmpty()) {
            canvas.drawText(text, badge.centerX(), badge.centerY() - bounds.exactCenterY(), textPaint);
        }
    }
}
