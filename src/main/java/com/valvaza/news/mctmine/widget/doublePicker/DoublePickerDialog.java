/*
 * A two-wheel picker drawn directly into the host Activity's content view rather than in a
 * separate window. The first wheel lists countries and the second lists the provinces of the
 * chosen country; both start at the signed-in user's saved country and province. The constructor
 * builds the overlay, fills the wheels and loads the animations. show adds the overlay and
 * animates it in, and dismiss animates it out, removing it when the animation ends. Confirm
 * reports both selected strings (an empty string for an empty list) to the pick listener. The
 * context must be an Activity.
 */
package com.valvaza.news.mctmine.widget.doublePicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valvaza.news.mctmine.model.UserInfoBean;
import com.valvaza.news.mctmine.widget.doublePicker.WheelView.view.WheelView;
import com.valvaza.news.mctmine.widget.doublePicker.gesture.WheelScrollCallback;
import com.valvaza.news.mctutils.AppInitializer;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DoublePickerDialog {
    /**
     * Used as the content container's layout parameters. initContainer changes its gravity from
     * BOTTOM to CENTER and adds side margins before applying it.
     */
    private final FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM);
    private Context context;
    private String title;
    private WheelView firstWheel, secondWheel;
    private OnPickerDismissListener dismissListener;
    private OnDoublePickedListener pickListener;
    /**
     * Untyped lists of Strings. provinces is rebuilt whenever the first wheel changes country, and
     * confirm checks both lists to decide whether a wheel has a selection.
     */
    private List provinces;
    private List countries;
    private ViewGroup parentView;
    private ViewGroup alertRoot;
    private ViewGroup contentContainer;
    private Animation centerInAnim;
    private Animation centerOutAnim;
    private Animation contentInAnim;
    private Animation contentOutAnim;
    /**
     * True from the start of dismiss until the overlay is removed. While it is true, a second
     * dismiss returns at once instead of restarting the hide animations.
     */
    private boolean animating;
    private int gravity = Gravity.CENTER;

    /*构造*/
    public DoublePickerDialog(String title, Context context,
                              OnDoublePickedListener listener) {
        this.context = context;
        this.title = title;
        this.pickListener = listener;
        init();
        initAnimations();
    }

    /* 获取文本元素最大的高度*/
    private int measureMaxTextHeight(List<String> provinces, List<String> cities) {
        // The text size comes from pickerview_textsize, and the app's default font replaces the
        // MONOSPACE typeface set just above. The result is the tallest text bounding box over both
        // lists, or 0 when both are null or empty; for example, heights 18 and 22 give 22.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextScaleX(1.1f);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.pickerview_textsize));
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), AppInitializer.getDefaultFontPath()));

        int maxHeight = 0;
        if (provinces != null) {
            Rect rect = new Rect();
            for (int i = 0; i < provinces.size(); i++) {
                String provinceItem = provinces.get(i);
                paint.getTextBounds(provinceItem, 0, provinceItem.length(), rect);
                int height = rect.height();
                if (height > maxHeight)
                    maxHeight = height;
            }
        }
        if (cities != null){
            Rect rect = new Rect();
            for (int i = 0; i < cities.size(); i++) {
                String cityItem = cities.get(i);
                paint.getTextBounds(cityItem, 0, cityItem.length(), rect);
                int height = rect.height();
                if (height > maxHeight)
                    maxHeight = height;
            }
        }
        return maxHeight;
    }

    private List getCountries(Context context) {
        List countries = new ArrayList();
        // Countries come from the county string array in resource order, and the returned list is
        // never null.
        countries.addAll(Arrays.asList(context.getResources().getStringArray(R.array.county)));
        return countries;
    }

    private List getProvinces(Context context, String country) {
        List provinces = new ArrayList();
        // Only the country equal to the cambodia string resource gets provinces. Any other name,
        // including an empty one, gets an empty list. country must be non-null.
        if (country.equals(AppUtils.getString2(R.string.cambodia)))
            provinces.addAll(Arrays.asList(context.getResources().getStringArray(R.array.provinces)));
        return provinces;
    }

    private void setupWheelView(LayoutInflater layoutInflater, String title) {
        // Inflating with contentContainer as root attaches the layout to it and returns
        // contentContainer itself, so the lookups below search the whole container.
        ViewGroup group = (ViewGroup) layoutInflater.inflate(R.layout.view_double_pick_data,
                contentContainer);
        TextView titleView = group.findViewById(R.id.tv_title);
        firstWheel = group.findViewById(R.id.loop_first_values);
        titleView.setText(title);
        secondWheel = group.findViewById(R.id.loop_second_values);
        firstWheel.setCyclic(false);
        secondWheel.setCyclic(false);
        group.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        group.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss only starts the hide animation, so the wheels can still be read here.
                // The listener is called before the overlay is actually removed.
                dismiss();
                String firstSelected = countries == null || countries.size() <= 0 ? "" :
                        (String) firstWheel.getItems().get(firstWheel.getCurrentItem());
                String secondSelected = provinces == null || provinces.size() <= 0 ? "" :
                        (String) secondWheel.getItems().get(secondWheel.getCurrentItem());
                pickListener.onPicked(firstSelected, secondSelected);
            }
        });
        String userCountry = UserInfoBean.getCountryName(UserSession.getCountryId());
        countries = getCountries(this.context);
        String userProvince = UserSession.getProvinceName();
        provinces = getProvinces(this.context, userCountry);

        // Heights are measured over all countries and the full province list of that one country,
        // not the user's current provinces. This gives both wheels one row height that still fits
        // after the country is switched.
        List<String> cambodiaProvinces = getProvinces(this.context, AppUtils.getString2(R.string.cambodia));
        int maxHeight = measureMaxTextHeight(countries, cambodiaProvinces);

        if (countries != null) {
            firstWheel.setMaxTextHeight(maxHeight);
            firstWheel.setItems(countries);
            // The first country is the fallback when the session country is not in the list. This
            // loop stops at the first match.
            int position = 0;
            for (int i = 0; i < countries.size(); i++) {
                if (userCountry.equals(countries.get(i))) {
                    position = i;
                    break;
                }
            }
            firstWheel.setCurrentItem(position);
        } else
            firstWheel.setVisibility(View.GONE);
        if (provinces !=null && !provinces.isEmpty()) {
            secondWheel.setMaxTextHeight(maxHeight);
            secondWheel.setItems(provinces);
            // This loop has no break, so the last equal entry wins. The position stays 0 when the
            // saved province is absent.
            int position = 0;
            for (int i = 0; i < provinces.size(); i++) {
                if (userProvince.equals(provinces.get(i))) {
                    position = i;
                }
            }
            secondWheel.setCurrentItem(position);
        }
        else
            secondWheel.setVisibility(View.GONE);
        // Each offset change re-reads the current country and rebuilds the province list. The
        // second wheel is hidden for a country without provinces and refilled for one that has
        // them.
        firstWheel.setOnItemSelectedListener(new WheelScrollCallback() {

            @Override
            public void onOffsetChanged(int offset) {
                String country = (String) firstWheel.getItems().get(firstWheel.getCurrentItem());
                provinces = getProvinces(context, country);
                if (provinces.isEmpty() || provinces == null)
                    secondWheel.setVisibility(View.GONE);
                else {
                    secondWheel.setVisibility(View.VISIBLE);
                    secondWheel.setItems(provinces);
                }
            }
        });
    }

    private void init() {
        initContainer();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        setupWheelView(layoutInflater, title);
    }

    private void showView(View view) {
        // The overlay is added on top of the Activity content. The background animation plays on
        // the whole overlay, and the centre animation plays on the content container.
        parentView.addView(view);
        alertRoot.startAnimation(contentInAnim);
        contentContainer.startAnimation(centerInAnim);
    }

    public void dismiss() {
        if (animating) return;
        centerOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting defers removal until the animation callback has returned, so the view
                // tree is not changed during the callback. animating is cleared, and the dismiss
                // listener is told, only after the removal.
                parentView.post(new Runnable() {
                    @Override
                    public void run() {
                        parentView.removeView(alertRoot);
                        animating = false;
                        if (dismissListener != null) dismissListener.onDismissed(DoublePickerDialog.this);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Only the centre-out animation has a listener, so its end alone decides when the overlay
        // is removed.
        contentContainer.startAnimation(centerOutAnim);
        alertRoot.startAnimation(contentOutAnim);
        animating = true;
    }

    /**
     * 创建显示动画
     *
     * @return 显示动画对象
     */
    public Animation createShowAnimation() {
        int nextInAnimRes = AnimationResolver.getAnimRes(gravity, true);
        return AnimationUtils.loadAnimation(context, nextInAnimRes);
    }

    /**
     * 创建隐藏动画
     *
     * @return 隐藏动画对象
     */
    public Animation createHideAnimation() {
        int nextOutAnimRes = AnimationResolver.getAnimRes(gravity, false);
        return AnimationUtils.loadAnimation(context, nextOutAnimRes);
    }

    protected void initAnimations() {
        centerInAnim = createShowAnimation();
        centerOutAnim = createHideAnimation();
        contentInAnim = AnimationUtils.loadAnimation(context, R.anim.alertview_bgin);
        contentOutAnim = AnimationUtils.loadAnimation(context, R.anim.alertview_bgout);
    }

    protected void initContainer() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The cast requires an Activity context. parentView is that window's android.R.id.content
        // frame.
        View decorView = ((Activity) context).getWindow().getDecorView();
        parentView = decorView.findViewById(android.R.id.content);
        alertRoot = (ViewGroup) layoutInflater.inflate(R.layout.layout_alert_view, parentView, false);
        alertRoot.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        View layoutBG = alertRoot.findViewById(R.id.outmost_container);
        // Any touch on the dimmed background starts dismiss, even the first down event. Returning
        // false leaves the event unconsumed.
        layoutBG.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        contentContainer = alertRoot.findViewById(R.id.content_container);
        contentContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //消耗掉Touch事件，防止事件冒泡
                return true;
            }
        });

        // Gravity and margins are set on the shared params before they are applied, so the content
        // sits centred with margin_alert_left_right on each side.
        contentParams.gravity = Gravity.CENTER;
        int hMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_alert_left_right);
        contentParams.setMargins(hMargin, 0, hMargin, 0);
        contentContainer.setLayoutParams(contentParams);
        gravity = Gravity.CENTER;
    }

    public boolean isShowing() {
        // Whether the picker is showing is judged by whether the background view is attached under
        // the content view, not by a flag. It therefore turns false only after the posted removal.
        return parentView.findViewById(R.id.outmost_container) != null;
    }

    public void show() {
        // A second show while the overlay is still attached does nothing, which keeps alertRoot
        // from being added to a parent twice.
        if (isShowing()) return;
        showView(alertRoot);
    }
}
