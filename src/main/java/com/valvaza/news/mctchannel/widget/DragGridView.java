/*
 * Lets the user reorder a grid of channels by long-press dragging. A long press, installed on each
 * down event, lifts the item into a floating translucent ImageView added through WindowManager.
 * Move events reposition that window and, while no shift animation runs, slide the cells between
 * the start and the touched cell one slot along; when the target cell's animation ends, the
 * adapter exchanges the two positions. Cells below fixedCount and the cell at currentPosition can
 * neither be dragged nor passed over. On release the drop is tested against the paired
 * OtherGridView's area and reported to a DragStateListener.
 */
package com.valvaza.news.mctchannel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvaza.news.channel.adapter.DragGridAdapter;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

public class DragGridView extends GridView {
    
    private View dragView = null;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    private ViewGroup dragItemView;
    
    private OtherGridView otherGridView;
    
    /**
     * Adapter position of the dragged item: reset to startPosition on each move and set to the
     * target once a shift finishes. While it is -1, onTouchEvent skips drag handling.
     */
    public int dragPosition;
    /**
     * Cell under the finger at release; computed only for drops outside the other grid and
     * reported as onDragFinished's last argument.
     */
    private int downPosition;
    /**
     * Distance from the item's top-left corner to the press point, subtracted from raw coordinates
     * so the floating view keeps the same grip point under the finger.
     */
    private int offsetX;
    private int offsetY;
    public int downX;
    public int downY;
    private int itemHeight;
    private int itemWidth;
    /**
     * Positions are divided by this to find their row.
     */
    private int columnCount = 4;
    private int itemCount;
    private int remainder;
    private int rowCount;
    
    /**
     * Set when a shift animation starts and cleared when the target cell's animation ends; while
     * set, move events only move the floating view.
     */
    private boolean animating = false;
    /**
     * The floating copy is drawn at 1.2 times the item bitmap's size.
     */
    private double scale = 1.2;
    
    int rawOffsetX;
    int rawOffsetY;
    
    /**
     * Position where the current drag segment began; moved to targetPosition after each completed
     * shift so the next move is measured from there.
     */
    private int startPosition;
    private Vibrator vibrator;
    /**
     * Cell the dragged item occupies after the running shift; the end of its animation triggers
     * the adapter exchange.
     */
    private int targetPosition;
    
    // offsets when creating the move animation.
    private int animOffsetX = 15;
    private int animOffsetY = 15;
    /**
     * toString of the target cell's animation, used in onAnimationEnd to tell which of the
     * simultaneous animations completes the shift.
     */
    private String animationTag;
    
    // fixed channel count and current channel position.
    private int fixedCount = 0;
    /**
     * Position of the channel currently shown, set from outside; it can neither be dragged nor
     * moved across.
     */
    private int currentPosition = 0;
    
    // dragging data manipulate listener.
    private DragStateListener dragListener;
    private int animIndex;
    
    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public DragGridView(Context context) {
        super(context);
        init(context);
    }
    
    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    /**
     * Shared by all three constructors; gets the vibrator used for the 50 ms pulse at drag start.
     */
    public void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        animOffsetX = AppUtils.dpToPx(animOffsetX);
    }
    
    /** The grid of other channels; a drop over it counts as dragToOverlay. */
    public void setOtherGridView(OtherGridView otherGridView) {
        this.otherGridView = otherGridView;
    }

    public void setDragStateListener(DragStateListener listener) {
        this.dragListener = listener;
    }

    public void setFixedChannelSize(int size) {
        fixedCount = size;
    }
    
    /**
     * Only the raw screen coordinates matter: the window is placed at the raw point minus the grip
     * offset and drawn at 60% opacity.
     */
    private void moveDragView(int x, int y, int rawx, int rawy) {
        if (dragView != null) {
            WindowManager.LayoutParams layoutParams = this.layoutParams;
            layoutParams.alpha = 0.6f;
            layoutParams.x = rawx - offsetX;
            layoutParams.y = rawy - offsetY;
            windowManager.updateViewLayout(dragView, layoutParams);
        }
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits the size bits of a MeasureSpec, and AT_MOST lets the grid
        // take the height of all its rows instead of scrolling, so every cell stays a laid-out
        // child; handleDragMove indexes children by adapter position.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
    
    // Records the drop position and lets the adapter show the dropped item again.
    private void startDrag(int x, int y) {
        // pointToPosition gives -1 when the point is on no cell, and targetPosition takes the same
        // value.
        downPosition = pointToPosition(x, y);
        targetPosition = downPosition;
        DragGridAdapter adapter = (DragGridAdapter) getAdapter();
        adapter.setShowDropItem(true);
        adapter.notifyDataSetChanged();
    }
    
    private void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }
    
    /**
     * Reads the status bar height through reflection on the framework's internal dimen class; any
     * failure is printed and -1 returned.
     */
    private int getStatusHeight() {
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object o = clazz.newInstance();
            int temp = Integer.parseInt(clazz.getField("status_bar_height").get(o).toString());
            statusHeight = getResources().getDimensionPixelSize(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }
    
    private void resetAdapterDrag() {
        // hide the dragged item in the adapter while dragging.
        DragGridAdapter adapter = (DragGridAdapter) getAdapter();
        adapter.setShowDropItem(false);
    }
    
    /**
     * Hit test in screen coordinates: a box from the view's on-screen top-left corner, as wide as
     * its measured width and half the screen tall, edges included. Example: a view at (0, 800) on
     * a 2000 px screen accepts y from 800 to 1800.
     */
    private boolean isInsideOtherArea(View view, int x, int y) {
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        
        int px = position[0];
        int py = position[1];
        
        int width = view.getMeasuredWidth();
        int height = AppUtils.getScreenHeight() / 2;
        int px1 = px + width;
        int py1 = py + height;
        
        return (y >= py && y <= py1) && (x >= px && x <= px1);
    }
    
    /**
     * Replaces any existing floating view. The flags keep the copy from taking focus or touches,
     * so events still reach this grid, and it is positioned from the screen's top-left at the
     * touch point minus the grip offset.
     */
    public void createDragView(Bitmap bitmap, int x, int y) {
        removeDragView();
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = x - offsetX;
        layoutParams.y = y - offsetY;
        layoutParams.width = (int) (scale * bitmap.getWidth());
        layoutParams.height = (int) (scale * bitmap.getHeight());
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = 0;
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(imageView, layoutParams);
        dragView = imageView;
    }
    
    // Moves the items between the drag position and the touched position.
    public void handleDragMove(int x, int y) {
        // Adapter position under the finger, or -1 outside every cell.
        int movePosition = pointToPosition(x, y);
        
        if (movePosition == currentPosition) {
            return;
        }
        
        // cannot drag current fixed channels.
        if (movePosition <= fixedCount - 1 || movePosition == -1 || movePosition == dragPosition) {
            return;
        }

        // Nor past the current channel, which the cells in between would shift.
        if (Math.min(startPosition, movePosition) < currentPosition && currentPosition < Math.max(startPosition, movePosition)) {
            // Example: with the current channel at 3, dragging from 5 onto 2 stops here because 2
            // < 3 < 5.
            return;
        }
        
        targetPosition = movePosition;
        
        // restart from the original drag position.
        if (dragPosition != startPosition)
            dragPosition = startPosition;
        
        int num;
        
        // After the reset dragPosition equals startPosition, so num is the signed cell distance
        // from start to target, positive when dragging forward.
        if (dragPosition == startPosition || dragPosition != targetPosition) {
            num = (targetPosition - dragPosition);
        } else {
            num = 0;
        }
        
        if (num == 0) return;
        
        int absNum = Math.abs(num);
        
        if (movePosition == dragPosition) return;
        
        // Child index equals adapter position here because the grid lays out all its rows.
        ViewGroup moveView = (ViewGroup) getChildAt(dragPosition);
        moveView.setVisibility(View.INVISIBLE);
        // Translation values are fractions of each cell's own size: one item width plus
        // animOffsetX pixels across, one item height plus animOffsetY down.
        float x_vlaue = ((float) animOffsetX / itemWidth) + 1f;
        float y_vlaue = ((float) animOffsetY / itemHeight) + 1f;
        Log.d("x_vlaue", "x_vlaue = " + x_vlaue);
        float offsetX = 0f;
        float offsetY = 0f;
        
        for (int i = 0; i < absNum; i++) {
            // Dragging forward, cells after the start slide one slot back. Example with 4 columns,
            // start 1, target 5: cells 2, 3 and 5 move left, while cell 4, first in its row, moves
            // three slots right and one row up to the previous row's end.
            if (num > 0) {
                animIndex = dragPosition + i + 1;
                if (dragPosition / columnCount == animIndex / columnCount) {
                    // current row case.
                    offsetX = -x_vlaue;
                    offsetY = 0;
                } else {
                    if (animIndex % 4 == 0) {
                        // update to next line.
                        offsetX = x_vlaue * 3;
                        offsetY = -y_vlaue;
                    } else {
                        offsetX = -x_vlaue;
                        offsetY = 0;
                    }
                }
            } else {
                // Dragging backward mirrors this: cells slide one slot forward, and a cell at a
                // row's end moves three slots left and one row down to the next row's start.
                animIndex = dragPosition - i - 1;
                if (dragPosition / columnCount == animIndex / columnCount) {
                    offsetX = x_vlaue;
                    offsetY = 0;
                } else {
                    if ((animIndex + 1) % 4 == 0) {
                        // update to previous line.
                        offsetX = x_vlaue * -3;
                        offsetY = y_vlaue;
                    } else {
                        offsetX = x_vlaue;
                        offsetY = 0;
                    }
                }
            }
            
            ViewGroup view = (ViewGroup) getChildAt(animIndex);
            Animation animation = createMoveAnimation(offsetX, offsetY);
            view.startAnimation(animation);
            // Only the target cell's animation is tagged, so only its end commits the move.
            if (animIndex == targetPosition) {
                animationTag = animation.toString();
            }
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                
                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The adapter swaps the start and target items and both positions move to the
                    // target, starting a new segment; this is the only place animating is cleared.
                    if (animation.toString().equalsIgnoreCase(animationTag)) {
                        DragGridAdapter adapter = (DragGridAdapter) getAdapter();
                        adapter.exchange(startPosition, targetPosition);
                        startPosition = targetPosition;
                        dragPosition = targetPosition;
                        animating = false;
                    }
                }
            });
        }
    }
    
    /**
     * handleDragMove and the long-press check both read this to protect the current channel.
     */
    public void setCurrentPosition(int adapterPosition) {
        currentPosition = adapterPosition;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each down event records its point and installs a new long-click listener bound to this
        // event, so the listener reads the coordinates of the press that began it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            downX = ((int) ev.getX());
            downY = ((int) ev.getY());
            setOnItemClickListener(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }
    
    /**
     * Registers an item long-click listener that starts a drag from the given down event.
     */
    public void setOnItemClickListener(final MotionEvent ev) {
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view, int position, long id) {
                int xx = (int) ev.getX();
                int yy = (int) ev.getY();
                
                startPosition = position;
                if (dragListener != null) dragListener.onDragStarted(startPosition);
                dragPosition = position;
                
                // triggers the long-click event to drag item.
                if (startPosition > fixedCount - 1 && startPosition != currentPosition) {
                    // Child index here is adapter position minus the first visible position.
                    dragItemView =
                            (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());
                    TextView tv = (TextView) dragItemView.findViewById(R.id.text_item);
                    // The label is marked selected and disabled before the snapshot below, so the
                    // floating copy shows that state.
                    tv.setSelected(true);
                    tv.setEnabled(false);
                    itemHeight = dragItemView.getHeight();
                    itemWidth = dragItemView.getWidth();
                    itemCount = getCount();
                    // rowCount rounds up: 10 items in 4 columns give 2 full rows plus a remainder
                    // of 2, so 3 rows.
                    int i = itemCount / columnCount;
                    remainder = itemCount % columnCount;
                    if (remainder != 0) {
                        rowCount = i + 1;
                    } else {
                        rowCount = i;
                    }
                    if (dragPosition != -1) {
                        offsetX = (downX - dragItemView.getLeft());
                        offsetY = (downY - dragItemView.getTop());
                        rawOffsetX = ((int) (ev.getRawX() - xx));
                        rawOffsetY = ((int) (ev.getRawY() - yy));
                        // Destroying the old cache first makes getDrawingCache redraw the item's
                        // current look; the bitmap is copied from that cache.
                        dragItemView.destroyDrawingCache();
                        dragItemView.setDrawingCacheEnabled(true);
                        
                        Bitmap bm = Bitmap.createBitmap(dragItemView.getDrawingCache());
                        vibrator.vibrate(50);
                        
                        createDragView(bm, (int) ev.getRawX(), (int) ev.getRawY());
                        // The adapter hides the dragged item until startDrag shows it again on a
                        // drop outside the other grid.
                        resetAdapterDrag();
                        dragItemView.setVisibility(INVISIBLE);
                        animating = false;
                        // Stops parent views from taking over the gesture while the item is
                        // dragged.
                        requestDisallowInterceptTouchEvent(true);
                        // Returning true consumes the long click so no item click follows.
                        return true;
                    }
                }
                return false;

            }
        });
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Drag handling runs only while a floating view exists, from a successful long press until
        // release.
        if (dragView != null && dragPosition != -1) {
            super.onTouchEvent(ev);
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int rawX = (int) ev.getRawX();
            int rawY = (int) ev.getRawY();
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    int xx = (int) ev.getX();
                    downX = xx;
                    int yy = (int) ev.getY();
                    downY = yy;
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveDragView(x, y, rawX, rawY);
                    // Moves during a running shift only move the floating view; the grid catches
                    // up on the next move after the animation ends.
                    if (animating == false) {
                        handleDragMove(x, y);
                    }
                    pointToPosition(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Uses raw coordinates because the hit test works in screen space;
                    // setOtherGridView must have been called first.
                    boolean isInside =
                            isInsideOtherArea(otherGridView, Float.valueOf(ev.getRawX()).intValue(), Float.valueOf(ev.getRawY()).intValue());
                    // dropped outside the other grid.
                    if (!isInside) {
                        startDrag(x, y);
                        requestDisallowInterceptTouchEvent(false);
                    }
                    removeDragView();
                    // Reports whether the drop landed on the other grid, where this drag segment
                    // began, and downPosition, which is updated only for drops outside it; a
                    // listener must be set by this point.
                    dragListener.onDragFinished(isInside, startPosition, downPosition);
                    break;
                default:
                    break;
            }
            return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }
    
    /**
     * Offsets are multiples of the animated view's own size; fillAfter keeps each cell drawn at
     * its end position once the 300 ms run finishes.
     */
    public Animation createMoveAnimation(float x, float y) {
        Animation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, x,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, y);
        translate.setFillAfter(true);
        translate.setDuration(300);
        return translate;
    }
    
    /**
     * dragToOverlay is true when the drop landed inside the other grid's area.
     */
    public interface DragStateListener {
        void onDragStarted(int startPosition);
        
        void onDragFinished(boolean dragToOverlay, int startPosition, int targetPosition);
    }
}
