/*
 * Runs a single posting form that serves several categories, chosen by releaseType (5, 1, 2, 3, 4,
 * 7, 8, 9, 10), and inflates a matching sub-form into the shared layout. On the first global
 * layout it either rebuilds a saved draft from the "release_draft" user preference or starts a new
 * ReleaseEntity. Child activities (photo picker, camera, type list, price editor, location editor,
 * estate image editor) send their picks back through onActivityResult, which updates both the
 * views and releaseEntity. Sending copies the views into releaseEntity (collectFormData), checks
 * per-category rules (validateRelease), uploads media through UploadPresenter, and, once
 * showUploadResults fires, builds a per-category payload in submitRelease for ReleasePresenter.
 * Leaving with content saves releaseEntity as JSON under the same preference key. A successful
 * post deletes that key.
 */
package com.valvaza.news.mctrelease.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.valvaza.news.event4.ToggleState;
import com.valvaza.news.event.LocationEvent;
import com.valvaza.news.event.LoginEvent;
import com.valvaza.news.event.NetworkStateEvent;
import com.valvaza.news.event.RefreshEvent;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.widget.SingleClickListener;
import com.valvaza.news.mctbase.widget.VoiceEditText;
import com.valvaza.news.mctbase.widget.VoiceInputDialog;
import com.valvaza.news.mctlogin.activity.LoginActivity;
import com.valvaza.news.mctrelease.entity.AdEntity;
import com.valvaza.news.mctrelease.entity.ContactEntity;
import com.valvaza.news.mctrelease.entity.LifeContactInfoEntity;
import com.valvaza.news.mctrelease.entity.LifeImageEntity;
import com.valvaza.news.mctrelease.entity.ProvinceEntity;
import com.valvaza.news.mctrelease.entity.ReleaseEntity;
import com.valvaza.news.mctrelease.entity.SeekHelpEntity;
import com.valvaza.news.mctrelease.entity.SendEntity;
import com.valvaza.news.mctrelease.entity.TipOffEntity;
import com.valvaza.news.mctrelease.entity.TypeEntity;
import com.valvaza.news.mctrelease.entity.UploadResultEntity;
import com.valvaza.news.mctrelease.widget.FocusTextView;
import com.valvaza.news.mctrelease.widget.ReleaseAlertDialogFragment;
import com.valvaza.news.mctrelease.widget.ReleaseExitDialog;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.GeoUtils;
import com.valvaza.news.mctutils.ImageCompressor;
import com.valvaza.news.mctutils.ActivityKeyboardAdjuster;
import com.valvaza.news.mctutils.FileUtils2;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.RegionUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.common.helper.LocationHelper;
import com.valvaza.news.mvvm.common.util.ValueSafeConvertor;
import com.valvaza.news.mvvm.module.publish.newsfeed.PublishNewsFeedActivity;
import com.valvaza.news.permission.WarnPermissionStore;
import com.valvaza.news.release.IndexHolder;
import com.valvaza.news.release.adapter.PhotoGridAdapter;
import com.valvaza.news.release.presenter.ReleasePresenter;
import com.valvaza.news.release.presenter.UploadPresenter;
import com.valvaza.news.release.util.DecimalInputFilter;
import com.valvaza.news.release.view.UploadView;
import com.valvaza.newslite.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.entity.PhotoParent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

/**
 * Acts as the UploadView that UploadPresenter reports progress, errors and results to. Also acts
 * as the touch listener that lets the multi-line content and estate description fields scroll
 * inside the outer NestedScrollView.
 */
public class ReleaseActivity extends BaseActivity<ReleasePresenter> implements UploadView, View.OnTouchListener {

    /**
     * Views bound by ButterKnife from activity_release. For the estate category (7),
     * setupEstateLayout replaces the scroll view's children, so most of these views are no longer
     * on screen, and estate lookups go through mScrollView.findViewById instead.
     */
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.edit_title)
    VoiceEditText mEditTitle;
    @BindView(R.id.edit_content)
    VoiceEditText mEditContent;
    @BindView(R.id.recycle_content)
    RecyclerView mRecycleContent;
    /**
     * Square tile that shows the chosen video's thumbnail. It is shown in place of the photo grid
     * whenever videoPath is set.
     */
    @BindView(R.id.rl_video)
    RelativeLayout mRlVideo;
    @BindView(R.id.iv_video_thumb)
    ImageView mIvThumb;
    @BindView(R.id.ll_release_type_content)
    LinearLayout mLlTypeContent;
    @BindView(R.id.tv_location_content)
    TextView mTvLocationContent;
    @BindView(R.id.tv_location_title)
    TextView mTvLocationTitle;
    @BindView(R.id.rl_parent)
    RelativeLayout mRlParent;
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;
    @BindView(R.id.ll_release_alert)
    LinearLayout mLlAlert;
    @BindView(R.id.titleLine)
    View mTitleLine;
    /**
     * Scrolling notice line in the alert banner. setupTypeLayout turns on its focus and selection
     * two seconds after the layout is built.
     */
    @BindView(R.id.tv_release_alert)
    FocusTextView mTvAlert;
    @BindView(R.id.rl_location)
    RelativeLayout mRlLocation;
    @BindView(R.id.iv_location_right_arrow)
    ImageView mIvLocationArrow;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.iv_video_delete)
    ImageView mIvVideoDelete;
    /**
     * Character counter under the content field. It is made visible only for types 5 and 9.
     */
    @BindView(R.id.tvCount)
    TextView tvCount;


    /**
     * Local path of the selected video. An empty string means no video, and every check in this
     * class compares against "" rather than relying on null alone.
     */
    private String videoPath = "";
    /**
     * Local paths of the selected photos. initImageList hands this same list object to
     * PhotoGridAdapter, so adding to it and then notifying the adapter updates the grid. The
     * estate branches of onActivityResult assign a new list instead.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private PhotoGridAdapter imageAdapter;
    /**
     * Contact entries built from the phone, WeChat, email and Facebook fields. collectFormData
     * clears and rebuilds it on every call.
     */
    private ArrayList<ContactEntity> contactEntities = new ArrayList<>();
    /**
     * Uploads photo or video files. Its callbacks arrive through the UploadView methods below, and
     * showUploadResults then calls submitRelease.
     */
    private UploadPresenter releasePublisher;
    /**
     * Set to 1 or 2 by the job form's radio buttons. collectFormData reads the checked radio
     * button directly when it fills releaseEntity.
     */
    private int jobType;
    /**
     * Category of the form. It defaults to 5 and is replaced by the "release_type" intent extra,
     * or by the draft's category when restoring.
     */
    private int releaseType = 5;
    /**
     * Set to true when a located or chosen country equals the R.string.china text. It is passed to
     * EditLocationActivity when the location editor is opened.
     */
    private boolean isChinaRegion = false;
    /**
     * Holds the image-compression subscriptions and is shared with PhotoGridAdapter. onDestroy
     * clears it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept as a field so the listener can remove itself after its first call.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Country, province and street parts of the location. They are combined into the location
     * label and into releaseEntity's area and address fields.
     */
    private String countryName;
    private String provinceName;
    private String detailAddress;
    /**
     * Whether the last location editor result chose a province. It decides whether that result's
     * province id and coordinates are stored, and it is passed back when the editor is reopened.
     */
    private boolean isChoosingProvince;
    /**
     * The form model that the validator, the draft JSON and submitRelease all read. It stays null
     * until the first global layout callback, unless onLocationEvent arrives earlier and creates
     * one.
     */
    private ReleaseEntity releaseEntity;
    /**
     * One voice dialog shared by the title and content fields. Each voice request retargets it to
     * the field that asked.
     */
    private VoiceInputDialog voiceInputDialog;
    /**
     * Places client and cancellation token handed to GeoUtils.locate after a position fix.
     * onDestroy cancels the token.
     */
    private PlacesClient placesClient;
    private CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();

    private LocationHelper locationHelper;
    /**
     * Created on the first tap of the alert banner and reused on later taps.
     */
    private ReleaseAlertDialogFragment tipDialog;

    /**
     * 发布刷新事件
     */
    private void postRefreshEvent() {
        // Posts a RefreshEvent right after a draft is saved on exit, for whatever EventBus
        // subscribers listen for it.
        final RefreshEvent event = new RefreshEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * Pushes a restored draft back into the views. It must run after setupTypeLayout, because most
     * fields it fills live in the sub-form that method inflates. A draft with a video shows the
     * video tile. Otherwise the draft's photos are appended to photoPaths, which the grid adapter
     * shares.
     */
    private void restoreDraftToViews() {
        if (releaseEntity.getContent() != null && !releaseEntity.getContent().equals("")) {
            mEditContent.setText(releaseEntity.getContent());
        }
        if (releaseEntity.getVideoPath() != null && !releaseEntity.getVideoPath().equals("")) {
            // The tile is a square one third of the screen width after 40dp of side space. For
            // example, on a 1080 px screen where dp2px(40) returns 120, the side is (1080 - 120) /
            // 3 = 320 px.
            int videoSize = (AppUtils.getScreenWidth(this) - AppUtils.dp2px(40)) / 3;
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(videoSize, videoSize);
            layoutParams.setMargins(AppUtils.dp2px(10), AppUtils.dp2px(10), AppUtils.dp2px(10), AppUtils.dp2px(10));
            mRlVideo.setLayoutParams(layoutParams);
            mRlVideo.setVisibility(View.VISIBLE);
            mRecycleContent.setVisibility(View.GONE);
            videoPath = releaseEntity.getVideoPath();
            ImageLoadUtils.loadWithDefault(ReleaseActivity.this, videoPath, mIvThumb);
        } else if (releaseEntity.getPhotoList() != null) {
            photoPaths.addAll(releaseEntity.getPhotoList());
            imageAdapter.notifyDataSetChanged();
            mRlVideo.setVisibility(View.GONE);
            mRecycleContent.setVisibility(View.VISIBLE);
            // For estate posts that already have photos, the upload button is swapped for the
            // entry that opens further image editing, matching the state after a fresh pick with
            // request 333.
            if (releaseType == 7 && !releaseEntity.getPhotoList().isEmpty()) {
                mScrollView.findViewById(R.id.llUploadImage).setVisibility(View.GONE);
                final TextView tvMoreEdit = mScrollView.findViewById(R.id.tvMoreEdit);
                tvMoreEdit.setVisibility(View.VISIBLE);
            }
        }

        // Contact type codes map to fields as collectFormData writes them: 4097 phone, 4098
        // Facebook, 4099 WeChat, 4100 email. Any other code is skipped.
        if (releaseEntity.getmContactList() != null) {
            contactEntities.addAll(releaseEntity.getmContactList());
            for (ContactEntity contactEntity : contactEntities) {
                switch (contactEntity.getType()) {
                    case 4097:
                        final EditText phoneView = mScrollView.findViewById(R.id.etPhone);
                        phoneView.setText(contactEntity.getContactInfo());
                        break;
                    case 4098:
                        final EditText facebookView = mScrollView.findViewById(R.id.etFaceBook);
                        facebookView.setText(contactEntity.getContactInfo());
                        break;
                    case 4099:
                        final EditText wechatView = mScrollView.findViewById(R.id.etWeChat);
                        wechatView.setText(contactEntity.getContactInfo());
                        break;
                    case 4100:
                        final EditText emailView = mScrollView.findViewById(R.id.etEmail);
                        emailView.setText(contactEntity.getContactInfo());
                        break;

                }
            }
        }
        // Fills the category-specific fields. Categories 5 and 10 have no case here, so only
        // content and media come back for them.
        switch (releaseEntity.getCategory()) {
            case 1:
                if (!TextUtils.isEmpty(releaseEntity.getTitle())) {
                    mEditTitle.setText(releaseEntity.getTitle());
                }
                TextView tv1 = mLlTypeContent.findViewById(R.id.tv_release_second_hand_content);
                // An empty type shows the placeholder text. collectFormData turns that placeholder
                // back into "", so a draft round trip keeps the type empty.
                tv1.setText(TextUtils.isEmpty(releaseEntity.getType()) ? AppUtils.getString(R.string.release_send_alert_type) : releaseEntity.getType());
                TextView tv2 = mLlTypeContent.findViewById(R.id.edit_release_price_content);
                // Negotiable overrides any stored price. Otherwise the stored price is shown with
                // a "$" prefix, e.g. "120" is shown as "$120".
                if (releaseEntity.isNegotiate()) {
                    tv2.setText(AppUtils.getString(R.string.release_estate_price_negotiate));
                } else {
                    if (!TextUtils.isEmpty(releaseEntity.getPrice())) {
                        tv2.setText("$" + releaseEntity.getPrice());
                    }
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(releaseEntity.getTitle())) {
                    mEditTitle.setText(releaseEntity.getTitle());
                }
                TextView tv23 = mLlTypeContent.findViewById(R.id.tv_release_discount_content);
                tv23.setText(releaseEntity.getType().equals("") ? AppUtils.getString(R.string.release_send_alert_type) : releaseEntity.getType());
                break;
            case 3:
                if (!TextUtils.isEmpty(releaseEntity.getTitle())) {
                    mEditTitle.setText(releaseEntity.getTitle());
                }
                RadioButton btnWanted = mLlTypeContent.findViewById(R.id.rb_job_wanted);
                RadioButton btnRecruit = mLlTypeContent.findViewById(R.id.rb_recruit);
                // Job type 1 checks the job-wanted button. Any other value checks recruit, which
                // collectFormData reads back as 2.
                if (releaseEntity.getJob_type() == 1) {
                    btnWanted.setChecked(true);
                } else {
                    btnRecruit.setChecked(true);
                }

                releaseEntity.getJob_type();
                TextView tv3 = mLlTypeContent.findViewById(R.id.tv_release_job_content);
                tv3.setText(releaseEntity.getType().equals("") ? AppUtils.getString(R.string.release_send_alert_type) : releaseEntity.getType());
                TextView tv4 = mLlTypeContent.findViewById(R.id.tv_release_salary_content);
                // An empty salary shows the salary placeholder instead.
                tv4.setText(releaseEntity.getSalary().equals("") ? AppUtils.getString(R.string.release_send_alert_salary) : releaseEntity.getSalary());
                EditText et = mLlTypeContent.findViewById(R.id.et_position_content);
                et.setText(releaseEntity.getPosition());
                break;
            case 4:
                if (!TextUtils.isEmpty(releaseEntity.getTitle())) {
                    mEditTitle.setText(releaseEntity.getTitle());
                }
                if (!TextUtils.isEmpty(releaseEntity.getType())) {
                    TextView tv5 = mLlTypeContent.findViewById(R.id.tv_release_discount_content);
                    tv5.setText(releaseEntity.getType());
                }
                if (!TextUtils.isEmpty(releaseEntity.getPrice())) {
                    // The business form keeps its price in an EditText whose id is
                    // tv_province_content. collectFormData reads the price from the same view.
                    EditText et1 = mLlTypeContent.findViewById(R.id.tv_province_content);
                    et1.setText(releaseEntity.getPrice());
                }
                break;
            case 7:
                // For estate posts, the first photo becomes the primary image preview.
                if (!releaseEntity.getPhotoList().isEmpty() && !TextUtils.isEmpty(releaseEntity.getPhotoList().get(0))) {
                    final ImageView ivPrimaryImage = mScrollView.findViewById(R.id.ivPrimaryImage);
                    ImageLoadUtils.loadWithDefault(ReleaseActivity.this,
                            releaseEntity.getPhotoList().get(0), ivPrimaryImage);
                }
                if (!TextUtils.isEmpty(releaseEntity.getTitle())) {
                    // The estate title is looked up inside the replaced scroll view content rather
                    // than through the bound mEditTitle, because setupEstateLayout inflated a
                    // separate edit_title view there.
                    EditText etTitle = mScrollView.findViewById(R.id.edit_title);
                    etTitle.setText(releaseEntity.getTitle());
                }
                TextView tvEstatePrice5 = mScrollView.findViewById(R.id.tv_release_price_content);
                if (releaseEntity.isNegotiate()) {
                    tvEstatePrice5.setText(AppUtils.getString(R.string.release_estate_price_negotiate));
                } else if (!TextUtils.isEmpty(releaseEntity.getPrice())) {
                    tvEstatePrice5.setText("$" + releaseEntity.getPrice());
                }
                if (!TextUtils.isEmpty(releaseEntity.getFloorage())) {
                    TextView tvEstateArea = mScrollView.findViewById(R.id.edit_release_estate_area_content);
                    tvEstateArea.setText(releaseEntity.getFloorage());
                }
                if (!TextUtils.isEmpty(releaseEntity.getContact())) {
                    TextView tvContact = mScrollView.findViewById(R.id.tv_contact_content);
                    tvContact.setText(releaseEntity.getContact());
                }

                // The estate description has its own field, separate from the shared content
                // field.
                if (!TextUtils.isEmpty(releaseEntity.getDescription())) {
                    EditText estateDescription = mScrollView.findViewById(R.id.edit_contact_des);
                    estateDescription.setText(releaseEntity.getDescription());
                }
                break;
            case 8:
                if (!TextUtils.isEmpty(releaseEntity.getTitle())) {
                    mEditTitle.setText(releaseEntity.getTitle());
                }
                if (!TextUtils.isEmpty(releaseEntity.getType())) {
                    TextView tv6 = mLlTypeContent.findViewById(R.id.tvTypeContent);
                    tv6.setText(releaseEntity.getType());
                }
                break;
            case 9:
                if (!TextUtils.isEmpty(releaseEntity.getTitle())) {
                    mEditTitle.setText(releaseEntity.getTitle());
                }
                break;
        }

    }

    /**
     * Called from the content watcher, from the photo grid's data-change listener and after a
     * video is chosen, always with the current content text. Example: with type 3, text "hi" and
     * no media, the first clause is false and releaseType != 3 is false, so the button is enabled.
     */
    private void updateSendButtonState(String content) {
        // Types 5, 9 and 10 enable sending if there is text, a video or any photo. Type 3 needs
        // text only. Other types need text plus at least one video or photo.
        if (releaseType == 5 || releaseType == 9 || releaseType == 10) {
            if (content.isEmpty() && (videoPath == null || videoPath.equals(""))
                    && photoPaths.size() <= 0) {
                mTvSend.setEnabled(false);
            } else {
                mTvSend.setEnabled(true);
            }
        } else {
            if (content.isEmpty() || (releaseType != 3 && (videoPath == null || videoPath.equals("")) && photoPaths.size() <= 0)) {
                mTvSend.setEnabled(false);
            } else {
                mTvSend.setEnabled(true);
            }
        }
    }

    /**
     * Builds the server payload once media uploads have finished. list holds the upload results,
     * and type is 0 for images, 1 for video or -1 when nothing was uploaded (list is null).
     * Categories 8, 9 and 10 build their own entity and return early. Every other category fills a
     * SendEntity for presenter.submitMessage.
     */
    private void submitRelease(List<UploadResultEntity> list, int type) {
        //发布到服务端
        final SendEntity sendEntity = new SendEntity();
        sendEntity.setType(releaseEntity.getCategory());
        // Each uploaded image becomes a LifeImageEntity carrying the category, the original,
        // standard and compressed URLs, and the size.
        if (list != null && type == 0) {
            final List<LifeImageEntity> lifeImages = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                LifeImageEntity lifeImageEntity = new LifeImageEntity(releaseEntity.getCategory(),
                        list.get(i).getOriginalImage(),
                        list.get(i).getStandardImage(),
                        list.get(i).getCompressionImage(),
                        list.get(i).getWidth(),
                        list.get(i).getHeight()
                );
                // Estate posts mark index 0 as the main image (1) and all others 0, matching the
                // primary image shown in the form.
                if (releaseEntity.getCategory() == 7) {
                    lifeImageEntity.setIsMainImage(i == 0 ? 1 : 0);
                }
                lifeImages.add(lifeImageEntity);
            }
            // Business posts use the first uploaded image's original URL as the cover.
            if (releaseEntity.getCategory() == 4) {
                sendEntity.setCoverPhoto(list.get(0).getOriginalImage());
            }
            sendEntity.setImageList(lifeImages);
        }
        // Video uploads use only the first result.
        if (list != null && type == 1) {
            sendEntity.setVideoPath(list.get(0).getVideoPath());
            sendEntity.setThumbs(list.get(0).getCompressionImage());
            sendEntity.setVideoFileSize(list.get(0).getSize());
            sendEntity.setVideoDuration(list.get(0).getVideoDuration());
            // The width and height come from a frame of the local video file read with
            // MediaMetadataRetriever, not from the upload result.
            if (videoPath != null && !videoPath.equals("")) {
                final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(videoPath);
                Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();
                int videoWidth = bitmap.getWidth();
                int videoHeight = bitmap.getHeight();
                sendEntity.setHeight(videoHeight);
                sendEntity.setWidth(videoWidth);
            }
        }
        // Each contact's label is the localized contact name with the full-width colon "："
        // removed. Any type other than 4097, 4098 or 4099 gets the email label.
        if (contactEntities != null && !contactEntities.isEmpty()) {
            final List<LifeContactInfoEntity> lifeContactInfos = new ArrayList<>();
            for (int i = 0; i < contactEntities.size(); i++) {
                String contact;
                if (contactEntities.get(i).getType() == 4097) {
                    contact = AppUtils.getString(R.string.contact_phone).replaceAll("：", "");
                } else if (contactEntities.get(i).getType() == 4098) {
                    contact = AppUtils.getString(R.string.contact_face_book).replaceAll("：", "");
                } else if (contactEntities.get(i).getType() == 4099) {
                    contact = AppUtils.getString(R.string.contact_we_chat).replaceAll("：", "");
                } else {
                    contact = AppUtils.getString(R.string.contact_email).replaceAll("：", "");
                }
                LifeContactInfoEntity lifeContactInfoEntity = new LifeContactInfoEntity(releaseEntity.getCategory(),
                        contact,
                        contactEntities.get(i).getContactInfo()
                );
                lifeContactInfos.add(lifeContactInfoEntity);
            }
            sendEntity.setContactInfoList(lifeContactInfos);
        }
        // Fields shared by the SendEntity categories. The coordinates are sent as strings by
        // concatenating with "", e.g. 11.5 becomes "11.5".
        sendEntity.setProvinceId(releaseEntity.getProvinceId());
        sendEntity.setDescription(releaseEntity.getContent().trim());
        // Estate posts send their area through setEstateArea below, not through the release area.
        if (releaseEntity.getCategory() != 7) {
            sendEntity.setReleaseArea(releaseEntity.getReleaseArea());
        }
        sendEntity.setAddress(releaseEntity.getAddress());
        sendEntity.setLongitude(releaseEntity.getLongitude() + "");
        sendEntity.setLatitude(releaseEntity.getLatitude() + "");
        // Second-hand posts send an empty address and only the country-plus-province area.
        if (releaseEntity.getCategory() == 1) {
            sendEntity.setAddress("");
            sendEntity.setReleaseArea(releaseEntity.getReleaseArea());
            sendEntity.setTitle(releaseEntity.getTitle());
            sendEntity.setTag(releaseEntity.getType());
            sendEntity.setTagId(releaseEntity.getTypeId());
            if (releaseEntity.isNegotiate()) {
                // A negotiable price is sent as "-1" in place of an amount.
                sendEntity.setPrice("-1");
            } else {
                sendEntity.setPrice(releaseEntity.getPrice());
            }

        } else if (releaseEntity.getCategory() == 3) {
            sendEntity.setTitle(releaseEntity.getTitle());
            sendEntity.setAttribute(releaseEntity.getJob_type());
            sendEntity.setTag(releaseEntity.getType());
            sendEntity.setTagId(releaseEntity.getTypeId());
            sendEntity.setWage(releaseEntity.getSalary());
            sendEntity.setPosition(releaseEntity.getPosition());
        } else if (releaseEntity.getCategory() == 2) {
            sendEntity.setTitle(releaseEntity.getTitle());
            sendEntity.setTag(releaseEntity.getType());
            sendEntity.setTagId(releaseEntity.getTypeId());
        } else if (releaseEntity.getCategory() == 7) {
            sendEntity.setTitle(releaseEntity.getTitle());
            // For estate posts, the estate description field replaces the content set earlier as
            // the description.
            sendEntity.setDescription(releaseEntity.getDescription().trim());
            sendEntity.setTag(releaseEntity.getEstateStyleName());
            sendEntity.setTagId(String.valueOf(releaseEntity.getEstateStyleId()));
            sendEntity.setSaleMethod(releaseEntity.getSaleMethod());
            sendEntity.setSaleMethodId(releaseEntity.getSaleMethodId());
            sendEntity.setFloorage(releaseEntity.getFloorage());
            if (releaseEntity.isNegotiate()) {
                sendEntity.setPrice("-1");
            } else {
                sendEntity.setPrice(releaseEntity.getPrice());
            }
            // When the estate area is empty, the estate address is sent in its place.
            sendEntity.setEstateArea(TextUtils.isEmpty(releaseEntity.getEstateArea()) ?
                    releaseEntity.getEstateAddress() : releaseEntity.getEstateArea());
            sendEntity.setEstateAddress(releaseEntity.getEstateAddress());
            sendEntity.setTypeId(releaseEntity.getEstateTypeId());
            sendEntity.setStyleId(releaseEntity.getEstateStyleId());
            sendEntity.setContact(releaseEntity.getContact());

        } else if (releaseEntity.getCategory() == 4) {
            // For business posts, the title field is sent as the store name.
            sendEntity.setStoreName(releaseEntity.getTitle());
            sendEntity.setTag(releaseEntity.getType());
            sendEntity.setTagId(releaseEntity.getTypeId());
            sendEntity.setPrice(releaseEntity.getPrice());
        } else if (releaseEntity.getCategory() == 8) {
            //发布寻求帮助
            final SeekHelpEntity seekHelpEntity = new SeekHelpEntity();
            seekHelpEntity.setTitle(releaseEntity.getTitle());
            seekHelpEntity.setDescription(releaseEntity.getContent().trim());
            seekHelpEntity.setTag(releaseEntity.getType());
            // The type id is kept as a String in releaseEntity and is parsed to an Integer here.
            seekHelpEntity.setTagId(Integer.valueOf(releaseEntity.getTypeId()));
            seekHelpEntity.setAddress(releaseEntity.getAddress());
            seekHelpEntity.setReleaseArea(releaseEntity.getReleaseArea());
            if (list != null && !list.isEmpty()) {
                final List<LifeImageEntity> lifeImages = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    LifeImageEntity lifeImageEntity = new LifeImageEntity(
                            releaseEntity.getCategory(),
                            list.get(i).getOriginalImage(),
                            list.get(i).getStandardImage(),
                            list.get(i).getCompressionImage(),
                            list.get(i).getWidth(),
                            list.get(i).getHeight());
                    lifeImages.add(lifeImageEntity);
                }
                seekHelpEntity.setImageList(lifeImages);
            }
            //发送到服务端
            presenter.submitSeekHelp(seekHelpEntity);
            return;
        } else if (releaseEntity.getCategory() == 9) {
            //发布爆料
            final TipOffEntity tipOffEntity = new TipOffEntity();
            tipOffEntity.setTitle(releaseEntity.getTitle());
            tipOffEntity.setDescription(releaseEntity.getContent().trim());
            tipOffEntity.setAddress(releaseEntity.getAddress());
            tipOffEntity.setReleaseArea(releaseEntity.getReleaseArea());
            tipOffEntity.setLongitude(releaseEntity.getLongitude() + "");
            tipOffEntity.setLatitude(releaseEntity.getLatitude() + "");
            // Same video handling as the SendEntity branch: result URLs from list[0], dimensions
            // from the local file.
            if (list != null && type == 1) {
                tipOffEntity.setVideoPath(list.get(0).getVideoPath());
                tipOffEntity.setThumbs(list.get(0).getCompressionImage());
                tipOffEntity.setVideoFileSize(list.get(0).getSize());
                tipOffEntity.setVideoDuration(list.get(0).getVideoDuration());
                if (videoPath != null && !videoPath.equals("")) {
                    final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(videoPath);
                    Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();
                    int videoWidth = bitmap.getWidth();
                    int videoHeight = bitmap.getHeight();
                    tipOffEntity.setHeight(videoHeight);
                    tipOffEntity.setWidth(videoWidth);
                }
            }
            if (list != null && type == 0) {
                final List<LifeImageEntity> lifeImages = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    LifeImageEntity lifeImageEntity = new LifeImageEntity(
                            releaseEntity.getCategory(),
                            list.get(i).getOriginalImage(),
                            list.get(i).getStandardImage(),
                            list.get(i).getCompressionImage(),
                            list.get(i).getWidth(),
                            list.get(i).getHeight());
                    lifeImages.add(lifeImageEntity);
                }
                tipOffEntity.setImageList(lifeImages);
            }
            if (contactEntities != null && !contactEntities.isEmpty()) {
                final List<LifeContactInfoEntity> lifeContactInfos = new ArrayList<>();
                for (int i = 0; i < contactEntities.size(); i++) {
                    String contact;
                    if (contactEntities.get(i).getType() == 4097) {
                        contact = AppUtils.getString(R.string.contact_phone).replaceAll("：", "");
                    } else if (contactEntities.get(i).getType() == 4098) {
                        contact = AppUtils.getString(R.string.contact_face_book).replaceAll("：", "");
                    } else if (contactEntities.get(i).getType() == 4099) {
                        contact = AppUtils.getString(R.string.contact_we_chat).replaceAll("：", "");
                    } else {
                        contact = AppUtils.getString(R.string.contact_email).replaceAll("：", "");
                    }
                    LifeContactInfoEntity lifeContactInfoEntity = new LifeContactInfoEntity(releaseEntity.getCategory(),
                            contact,
                            contactEntities.get(i).getContactInfo()
                    );
                    lifeContactInfos.add(lifeContactInfoEntity);
                }
                tipOffEntity.setContactInfoList(lifeContactInfos);
            }
            //发送到服务端
            presenter.submitTipOff(tipOffEntity);
            return;
        } else if (releaseEntity.getCategory() == 10) {
            // Ad posts send only the description plus media. isVideo is set to 1 only when a local
            // video path exists, to 0 for images, and is left unset for text-only ads.
            final AdEntity adEntity = new AdEntity();
            adEntity.setDescription(releaseEntity.getContent().trim());
            if (list != null && type == 1) {
                adEntity.setVideoPath(list.get(0).getVideoPath());
                adEntity.setThumbs(list.get(0).getCompressionImage());
                adEntity.setVideoFileSize(list.get(0).getSize());
                adEntity.setVideoDuration(list.get(0).getVideoDuration());
                if (videoPath != null && !videoPath.equals("")) {
                    final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(videoPath);
                    Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();
                    int videoWidth = bitmap.getWidth();
                    int videoHeight = bitmap.getHeight();
                    adEntity.setHeight(videoHeight);
                    adEntity.setWidth(videoWidth);
                    adEntity.setIsVideo(1);
                }
            }
            if (list != null && type == 0) {
                final List<LifeImageEntity> lifeImages = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    LifeImageEntity lifeImageEntity = new LifeImageEntity(
                            releaseEntity.getCategory(),
                            list.get(i).getOriginalImage(),
                            list.get(i).getStandardImage(),
                            list.get(i).getCompressionImage(),
                            list.get(i).getWidth(),
                            list.get(i).getHeight());
                    lifeImages.add(lifeImageEntity);
                }
                adEntity.setImageList(lifeImages);
                adEntity.setIsVideo(0);
            }
            presenter.submitAd(adEntity);
            return;
        }
        // Reached for categories 1, 2, 3, 4, 5 and 7, plus any other value that has no early
        // return.
        presenter.submitMessage(sendEntity);
    }

    /**
     * requestCode here is the "type_key" that was sent to ChoiceListActivity (1, 2, 3, 4, 5, 8),
     * not an activity request code. Each case writes the chosen tag name into that form's label
     * and stores the group id as the type id. Keys with no case are ignored.
     */
    private void applyTypeSelection(int requestCode, TypeEntity typeEntity) {
        switch (requestCode) {
            case 4:
                TextView tvBusiness = mLlTypeContent.findViewById(R.id.tv_release_discount_content);
                tvBusiness.setText(typeEntity.getTagName());
                releaseEntity.setTypeId(typeEntity.getGroupId());
                break;
            case 8:
                // For seek-help, group ids 1, 2 and 3 each pick a different location title. Any
                // other id keeps the current title.
                final int id = Integer.valueOf(typeEntity.getGroupId());
                switch (id) {
                    case 1:
                        mTvLocationTitle.setText(R.string.location_liaison);
                        break;
                    case 2:
                        mTvLocationTitle.setText(R.string.location_lost);
                        break;
                    case 3:
                        mTvLocationTitle.setText(R.string.location_help);
                        break;
                }
                TextView tv = mLlTypeContent.findViewById(R.id.tvTypeContent);
                tv.setText(typeEntity.getTagName());
                releaseEntity.setTypeId(typeEntity.getGroupId());
                break;
            case 2:
                TextView tvSaleType = mLlTypeContent.findViewById(R.id.tv_release_discount_content);
                tvSaleType.setText(typeEntity.getTagName());
                releaseEntity.setTypeId(typeEntity.getGroupId());
                break;
            case 3:
                TextView tvJobType = mLlTypeContent.findViewById(R.id.tv_release_job_content);
                tvJobType.setText(typeEntity.getTagName());
                releaseEntity.setTypeId(typeEntity.getGroupId());
                break;
            case 1:
                TextView typeTextView = mLlTypeContent.findViewById(R.id.tv_release_second_hand_content);
                typeTextView.setText(typeEntity.getTagName());
                releaseEntity.setTypeId(typeEntity.getGroupId());
                break;
            // Salary choice. If the chosen tag equals the negotiable text, the label is blanked
            // and the face-to-face box is checked. Checking the box fires the listener from
            // setupJobLayout, which writes the face-to-face salary, but setSalary below runs
            // afterwards, so the stored salary is always the chosen tag name.
            case 5:
                TextView tv3 = mLlTypeContent.findViewById(R.id.tv_release_salary_content);
                CheckBox checkBox = mLlTypeContent.findViewById(R.id.cb_face_to_face);
                if (typeEntity.getTagName().equals(AppUtils.getString(R.string.release_estate_price_negotiate))) {
                    tv3.setText(" ");
                    checkBox.setChecked(true);
                } else {
                    tv3.setText(typeEntity.getTagName());
                    checkBox.setChecked(false);
                }

                releaseEntity.setSalary(typeEntity.getTagName());
                break;
            default:
                break;
        }
    }

    /**
     * Shows a non-cancellable progress dialog while files upload.
     */
    @Override
    public void showUploadHint(int message) {
        showProgressDialog(message).setCancelable(false);
    }

    /**
     * Re-enables the send button that the click handler disabled before uploading, so the user can
     * try again.
     */
    @Override
    public void showUploadError(String errorMsg, int type) {
        mTvSend.setEnabled(true);
        hideLoading();
        AppUtils.showToastMessage(errorMsg);
    }

    /**
     * Upload results go straight into payload building. The type argument tells submitRelease
     * whether they are images (0) or video (1).
     */
    @Override
    public void showUploadResults(List<UploadResultEntity> list, int type) {
        submitRelease(list, type);
    }

    @Override
    public void showUploadMessage(String message) {
        mTvSend.setEnabled(true);
        AppUtils.showToastMessage(message);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    /**
     * Runs after the post is accepted. It removes the draft, posts a sticky IndexHolder with the
     * category so later subscribers still receive it, and deletes the photo and camera working
     * directories. Dynamic posts (type 5) also post a sticky ToggleState(true).
     */
    @Override
    public void onUploadFinished() {
        //清空草稿
        PreferenceUtils.removeUserKey(ReleaseActivity.this, "release_draft");
        AppUtils.showToast(R.string.release_success);
        EventBus.getDefault().postSticky(new IndexHolder(releaseType));
        FileUtils2.deletePath(FileUtils2.getPhotoDir());
        FileUtils2.deletePath(FileUtils2.getCameraDir());
        if(releaseType == 5){
            //切换成社区
            EventBus.getDefault().postSticky(new ToggleState(true));
        }
        finish();
    }

    @Override
    public void initData() {
        super.initData();
        placesClient = Places.createClient(this);
        releasePublisher = new UploadPresenter(this);

        locationHelper = new LocationHelper(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both voice-enabled fields share one dialog. Each request points the dialog at the field
        // that asked before showing it.
        mEditTitle.setOnVoiceInputListener(editText -> {
            voiceInputDialog.setTargetEditText(editText);
            voiceInputDialog.showAtBottom();
        });

        mEditContent.setOnVoiceInputListener(editText -> {
            voiceInputDialog.setTargetEditText(editText);
            voiceInputDialog.showAtBottom();
        });

        // Opens the video preview only when a video is set.
        mIvThumb.setOnClickListener(v -> {
            if (videoPath != null && !videoPath.equals("")) {
                Intent intent = new Intent();
                intent.setClass(ReleaseActivity.this, VideoPreviewActivity.class);
                intent.putExtra("video_path", videoPath);
                startActivity(intent);
            }
        });

        mEditContent.setOnTouchListener(this);
        // 发布按钮
        mTvSend.setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (UserSession.isProhibited()) {
                    AppUtils.showToast(R.string.account_prohibited);
                    return;
                }

                // Posts other than types 5 and 9 are refused while the chosen country equals the
                // China string, and the user is asked to change the address.
                if(releaseType != 5
                        && releaseType != 9
                        && !TextUtils.isEmpty(countryName) && countryName.equals(AppUtils.getString(R.string.china))){
                    AppUtils.showToast(R.string.plz_modify_release_address);
                    return;
                }

                // validateRelease returns "" when every check passes. Otherwise it returns the
                // first failing message, which is shown as a toast.
                String result = validateRelease();
                if (result.equals("")) {
                    // Without a login the user is sent to SMS login. ReLoginEvent then resumes the
                    // send when the LoginEvent arrives.
                    if (!UserSession.isLoggedIn()) {
                        LoginActivity.startSmsLoginDefault(ReleaseActivity.this);
                    } else {
                        mTvSend.setEnabled(false);
                        // Photos only: at most the first 9 paths are uploaded as type 0. The scene
                        // tag is "dynamic_app_publish" for type 5 and "life_app_publish" for all
                        // others.
                        if (videoPath.equals("") && photoPaths.size() > 0) {
                            releasePublisher.uploadFiles(photoPaths.size() > 9 ? photoPaths.subList(0, 9) : photoPaths, 0, releaseType == 5 ? "dynamic_app_publish" : "life_app_publish");
                        } else if (!videoPath.equals("") && photoPaths.size() == 0) {
                            List<String> videos = new ArrayList<>();
                            videos.add(videoPath);
                            releasePublisher.uploadFiles(videos, 1, releaseType == 5 ? "dynamic_app_publish" : "life_app_publish");
                        } else {
                            // No media to upload, so the payload is built at once with a null list
                            // and type -1.
                            submitRelease(null, -1);
                        }
                    }
                } else {
                    AppUtils.showToastMessage(result);
                }
            }
        });

    }

    @Override
    public void initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor(R.color.detail_status_bar));
        ActivityKeyboardAdjuster.assist(this);
        registerEventBus(this);
        super.initView();
        initImageList();
        releaseType = getIntent().getIntExtra("release_type", 5);
        if (getIntent().getBooleanExtra("is_restore", false)) {
            // When restoring, the draft's saved category replaces the intent's type so the hint,
            // counter and length limits below match the draft.
            ReleaseEntity draft = new Gson().fromJson(PreferenceUtils.getUserString(this, "release_draft"), ReleaseEntity.class);
            if (draft != null) {
                releaseType = draft.getCategory();
            }
        }
        // Types 5 and 9 show the moments hint and a counter starting at 0. The counter text
        // depends on whether the language id is 1.
        if (releaseType == 5 || releaseType == 9) {
            mEditContent.setHint(R.string.release_share_moments);
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(LanguageUtils.getLanguageId() == 1 ? getString(R.string.release_chinese_input_count, 0) : getString(R.string.release_cambodia_input_count, 0));
        }
        // Title length limit: the business form allows 20 characters over 2 lines when the
        // language id is 1, and 60 characters over 4 lines otherwise. All other forms allow 50
        // over 3 lines, or 100 over 6.
        if (releaseType == 4) {
            final InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(LanguageUtils.getLanguageId() == 1 ? 20 : 60);
            mEditTitle.setFilters(filters);
            mEditTitle.setMaxLines(LanguageUtils.getLanguageId() == 1 ? 2 : 4);
        } else {
            final InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(LanguageUtils.getLanguageId() == 1 ? 50 : 100);
            mEditTitle.setFilters(filters);
            mEditTitle.setMaxLines(LanguageUtils.getLanguageId() == 1 ? 3 : 6);
        }
        final InputFilter[] filters2 = new InputFilter[1];
        // Content is capped at 500 characters when the language id is 1 and 900 otherwise. The
        // counter below clamps to the same caps.
        filters2[0] = new InputFilter.LengthFilter(LanguageUtils.getLanguageId() == 1 ? 500 : 900);
        mEditContent.setFilters(filters2);
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String contentText = s.toString();
                updateSendButtonState(contentText);
                // Only type 5 updates the counter. Example: with language id 1, a 520-character
                // text shows 500, and an empty text shows 0.
                if (releaseType == 5) {
                    int length = contentText.length();

                    if (LanguageUtils.getLanguageId() == 1) {
                        if (length <= 0) {
                            tvCount.setText(getString(R.string.release_chinese_input_count, 0));
                        } else if(length >= 500){
                            tvCount.setText(getString(R.string.release_chinese_input_count, 500));
                        } else {
                            tvCount.setText(getString(R.string.release_chinese_input_count, length));
                        }
                    } else {
                        if (length <= 0) {
                            tvCount.setText(getString(R.string.release_cambodia_input_count, 0));
                        } else if(length >= 900){
                            tvCount.setText(getString(R.string.release_cambodia_input_count, 900));
                        } else {
                            tvCount.setText(getString(R.string.release_cambodia_input_count, length));
                        }
                    }
                }
            }
        });
        // Runs once the view tree has been laid out, then removes itself so it does not run on
        // later layouts. The restore path reads the draft, clears its saved location (province id
        // becomes -1) so a fresh location is used, builds the layout and then checks that the
        // draft's media files still exist. The new-post path builds the layout from the intent's
        // type.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getIntent().getBooleanExtra("is_restore", false)) {
                    // 恢复草稿
                    String releaseStr = PreferenceUtils.getUserString(ReleaseActivity.this, "release_draft");
                    releaseEntity = new Gson().fromJson(releaseStr, ReleaseEntity.class);
                    releaseType = releaseEntity.getCategory();
                    releaseEntity.setAddress("");
                    releaseEntity.setReleaseArea("");
                    releaseEntity.setEstateArea("");
                    releaseEntity.setEstateAddress("");
                    releaseEntity.setProvinceId(-1);
                    setupTypeLayout();
                    checkDraftAndRestore();
                } else {
                    releaseType = getIntent().getIntExtra("release_type", 5);
                    setupTypeLayout();
                }
                // Dynamic posts hide the location row and skip locating. Every other type requests
                // a location fix.
                if (releaseType == 5) {
                    mIvLocationArrow.setVisibility(View.INVISIBLE);
                    mRlLocation.setVisibility(View.GONE);
                } else {
                    requestLocation();
                }
                // A new post still starts from any saved draft JSON, without showing it in the
                // views, and takes the estate sale method id and name from the intent extras.
                if (!getIntent().getBooleanExtra("is_restore", false)) {
                    String releaseStr = PreferenceUtils.getUserString(ReleaseActivity.this, "release_draft");
                    if (releaseStr == null || releaseStr.equals("")) {
                        releaseEntity = new ReleaseEntity();
                    } else {
                        releaseEntity = new Gson().fromJson(releaseStr, ReleaseEntity.class);
                    }

                    releaseEntity.setSaleMethodId(getIntent().getLongExtra("estate_sale_method_id", 0));
                    releaseEntity.setSaleMethod(getIntent().getStringExtra("estate_sale_method_name"));
                }
                mRlParent.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
        };

        mRlParent.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        // The voice dialog is created here. The listeners from initListener look it up only when a
        // voice request happens.
        voiceInputDialog = new VoiceInputDialog(this);
    }

    @Override
    protected ReleasePresenter createPresenter() {
        return new ReleasePresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 233) {
            if ((resultCode == RESULT_OK) && (data != null)) {
                PhotoParent photoParent = (PhotoParent) data.getSerializableExtra("SELECTED_PHOTOS");
                // A pick of exactly one item that has a video path switches to video mode. Any
                // other pick is treated as photos, e.g. two items are both added as images.
                if (photoParent.getPhotos().size() == 1 && !TextUtils.isEmpty(photoParent.getPhotos().get(0).getVideoPath())) {
                    videoPath = photoParent.getPhotos().get(0).getVideoPath();
                    mRecycleContent.setVisibility(View.GONE);
                    int videoSize = (AppUtils.getScreenWidth(this) - AppUtils.dp2px(40)) / 3;
                    final LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(videoSize, videoSize);
                    linearLayoutParams.setMargins(AppUtils.dp2px(10), AppUtils.dp2px(10), AppUtils.dp2px(10), AppUtils.dp2px(10));
                    mRlVideo.setLayoutParams(linearLayoutParams);
                    mRlVideo.setVisibility(View.VISIBLE);
                    ImageLoadUtils.loadWithDefault(ReleaseActivity.this, videoPath, mIvThumb);
                    updateSendButtonState(mEditContent.getText().toString());
                } else {
                    final List<String> paths = new ArrayList<>();
                    for (int i = 0; i < photoParent.getPhotos().size(); i++) {
                        paths.add(photoParent.getPhotos().get(i).getPath());
                    }
                    // Photos are compressed asynchronously before being added to the grid. The
                    // subscription goes into disposables so onDestroy can stop it. A failed
                    // compression adds nothing.
                    disposables.add(ImageCompressor.compressList(this, paths, new ImageCompressor.CompressCallback() {
                        @Override
                        public void onSuccess(List<String> list) {
                            imageAdapter.addPhotos(list);
                        }

                        @Override
                        public void onError() {

                        }
                    }));
                }
            }
        } else if ((requestCode == 4097) && (resultCode == 4098)) {
            final TypeEntity typeEntity = (TypeEntity) data.getSerializableExtra("select_item");
            final int typeKey = data.getIntExtra("type_key", 0);
            applyTypeSelection(typeKey, typeEntity);
        } else if (requestCode == 100) {
            // Camera results: 101 returns a photo path that is compressed and added to the grid,
            // 102 returns a video URL that switches to video mode, and 103 means a permission was
            // refused.
            if (resultCode == 101) {
                //拍摄的是图片
                String path = data.getStringExtra("path");
                disposables.add(ImageCompressor.compressSingle(this, path, new ImageCompressor.CompressCallback() {
                    @Override
                    public void onSuccess(List<String> list) {
                        imageAdapter.addPhotos(list);
                    }

                    @Override
                    public void onError() {

                    }
                }));
            }
            if (resultCode == 102) {
                //拍摄的是视频
                videoPath = data.getStringExtra("url");
                mRecycleContent.setVisibility(View.GONE);
                int videoSize = (AppUtils.getScreenWidth(this) - AppUtils.dp2px(40)) / 3;
                final LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(videoSize, videoSize);
                linearLayoutParams.setMargins(AppUtils.dp2px(10), AppUtils.dp2px(10), AppUtils.dp2px(10), AppUtils.dp2px(10));
                mRlVideo.setLayoutParams(linearLayoutParams);
                mRlVideo.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadWithDefault(ReleaseActivity.this, videoPath, mIvThumb);
                updateSendButtonState(mEditContent.getText().toString());
            }
            if (resultCode == 103) {
                Toast.makeText(ReleaseActivity.this, AppUtils.getString(R.string.need_your_permission), Toast.LENGTH_SHORT).show();
            }
        } else if ((requestCode == 4101) && (resultCode == 4102)) {
            boolean isNegotiate = data.getBooleanExtra("is_negotiate", false);
            String customPrice = data.getStringExtra("custom_price");
            if (releaseType == 1) {
                TextView tvPrice = mLlTypeContent.findViewById(R.id.edit_release_price_content);
                if (isNegotiate) {
                    tvPrice.setText(R.string.release_estate_price_negotiate);
                } else {
                    tvPrice.setText("$" + customPrice);
                }

            } else {
                TextView tvEstatePrice5 = mScrollView.findViewById(R.id.tv_release_price_content);
                if (isNegotiate) {
                    tvEstatePrice5.setText(R.string.release_estate_price_negotiate);
                } else {
                    if (releaseEntity.getSaleMethodId() == 2) {
                        tvEstatePrice5.setText("$" + customPrice + " " + AppUtils.getString(R.string.release_estate_price_unit));
                    } else {
                        tvEstatePrice5.setText("$" + customPrice);
                    }
                }
            }
            releaseEntity.setNegotiate(isNegotiate);
            releaseEntity.setPrice(customPrice);
        } else if (requestCode == 333) {
            // Estate photos: the first pick becomes the primary image, the upload button is
            // swapped for the more-edit entry, all paths are copied into a new photoPaths list,
            // and EstateImageActivity opens with them.
            if (resultCode == RESULT_OK && data != null) {
                PhotoParent photoParent = (PhotoParent) data.getSerializableExtra("SELECTED_PHOTOS");
                if (photoParent != null) {
                    mScrollView.findViewById(R.id.llUploadImage).setVisibility(View.GONE);
                    final TextView tvMoreEdit = mScrollView.findViewById(R.id.tvMoreEdit);
                    tvMoreEdit.setVisibility(View.VISIBLE);
                    final ImageView ivPrimaryImage = mScrollView.findViewById(R.id.ivPrimaryImage);
                    ImageLoadUtils.loadWithDefault(ReleaseActivity.this, photoParent.getPhotos().get(0).getPath(), ivPrimaryImage);
                    photoPaths = new ArrayList<>();
                    photoPaths.add(photoParent.getPhotos().get(0).getPath());
                    for (int i = 1; i < photoParent.getPhotos().size(); i++) {
                        photoPaths.add(photoParent.getPhotos().get(i).getPath());
                    }
                    EstateImageActivity.start4(this, photoPaths);
                }
            }

        } else if (requestCode == 42312) {
            // The estate image editor returns its list under request 42312 with result 44563. The
            // list replaces photoPaths, and its first image becomes the primary preview.
            if (resultCode == 44563 && data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("result_data_images");
                photoPaths = new ArrayList<>(images);
                final ImageView ivPrimaryImage = mScrollView.findViewById(R.id.ivPrimaryImage);
                ImageLoadUtils.loadWithDefault(ReleaseActivity.this, photoPaths.get(0), ivPrimaryImage);
            }
        } else if (requestCode == 1173) {
            // Estate type lists. Result 15322 sets the first-level type and blanks the
            // second-level label. Result 34512 sets the second-level style. A missing id is stored
            // as -1, which the second-level row treats as no first-level choice.
            if (data != null) {
                if (resultCode == 15322) {
                    TextView textView = mScrollView.findViewById(R.id.tv_release_estate_content);
                    TextView textView2 = mScrollView.findViewById(R.id.tv_release_estate_content2);
                    textView.setText(data.getStringExtra(ChoiceListActivity.RESULT_TYPE1_NAME_KEY));
                    textView2.setText("");
                    releaseEntity.setEstateTypeId(data.getLongExtra(ChoiceListActivity.RESULT_TYPE1_ID_KEY, -1));
                    releaseEntity.setEstateTypeName(data.getStringExtra(ChoiceListActivity.RESULT_TYPE1_NAME_KEY));
                } else if (resultCode == 34512) {
                    TextView textView2 = mScrollView.findViewById(R.id.tv_release_estate_content2);

                    textView2.setText(data.getStringExtra(ChoiceListActivity.RESULT_TYPE2_NAME_KEY));
                    releaseEntity.setEstateStyleId(data.getLongExtra(ChoiceListActivity.RESULT_TYPE2_ID_KEY, -1));
                    releaseEntity.setEstateStyleName(data.getStringExtra(ChoiceListActivity.RESULT_TYPE2_NAME_KEY));

                }
            }
        } else if (requestCode == 4099) {
            // 编辑位置
            if (resultCode == RESULT_OK && data != null) {
                // Location editor result. With no province name, the country falls back to the
                // default for the language. Otherwise RegionUtils decides between the two
                // countries. The province id is stored only when a province was chosen.
                isChoosingProvince = data.getBooleanExtra("result_data_choose_province", false);
                detailAddress = data.getStringExtra("result_data_detail_address");
                provinceName = data.getStringExtra("result_data_province_name2");
                if (TextUtils.isEmpty(provinceName)) {
                    countryName = LanguageUtils.getLanguageId() == 1 ? AppUtils.getString(R.string.china) : AppUtils.getString(R.string.cambodia);
                } else {
                    if (RegionUtils.isChinaProvince(provinceName)) {
                        countryName = AppUtils.getString(R.string.china);
                    } else {
                        countryName = AppUtils.getString(R.string.cambodia);
                    }
                }
                if (isChoosingProvince) {
                    releaseEntity.setProvinceId(data.getIntExtra("result_data_province_id2", 0));
                }
                // "result_data_lat_lng" is "latitude_longitude", e.g. "11.56_104.92" gives
                // latitude 11.56 and longitude 104.92. Without it, the province's own coordinates
                // are used, but only when a province was chosen.
                if (!TextUtils.isEmpty(data.getStringExtra("result_data_lat_lng"))) {
                    String[] arrays = data.getStringExtra("result_data_lat_lng").split("_");
                    releaseEntity.setLatitude(Double.parseDouble(arrays[0]));
                    releaseEntity.setLongitude(Double.parseDouble(arrays[1]));
                } else {
                    if (isChoosingProvince) {
                        releaseEntity.setLatitude(Double.valueOf(data.getStringExtra("result_data_province_lat")));
                        releaseEntity.setLongitude(Double.valueOf(data.getStringExtra("result_data_province_lng")));
                    }
                }
                provinceName = TextUtils.isEmpty(provinceName) ? "" : provinceName;
                detailAddress = TextUtils.isEmpty(detailAddress) ? "" : detailAddress;

                // Language id 1 joins country, province and detail with no spaces. Other languages
                // reverse the order with spaces, e.g. detail "St 5", province "P" and country "C"
                // give "St 5 P C".
                String fullLocation = "";
                if (LanguageUtils.getLanguageId() == 1) {
                    fullLocation = countryName + provinceName + detailAddress;
                } else {
                    fullLocation = detailAddress + " " + provinceName + " " + countryName;
                }
                // Estate posts write the text to their own address row and to the estate fields.
                // Other types use the shared location label, release area and address.
                if (releaseType == 7) {
                    TextView tvDetailAddressContent = mScrollView.findViewById(R.id.tv_release_detail_address_content);
                    tvDetailAddressContent.setText(fullLocation);
                    releaseEntity.setEstateArea(countryName + provinceName);
                    releaseEntity.setEstateAddress(detailAddress);
                } else {
                    mTvLocationContent.setText(fullLocation);
                    releaseEntity.setReleaseArea(countryName + provinceName);
                    releaseEntity.setAddress(detailAddress);
                }
            }
        }
    }

    @OnClick({R.id.ivBack, R.id.rl_location, R.id.iv_video_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // collectFormData runs first so hasData sees the current field values.
                collectFormData();
                if (releaseEntity.hasData()) {
                    ReleaseExitDialog releaseExitDialog = new ReleaseExitDialog(ReleaseActivity.this);
                    releaseExitDialog.setTexts(AppUtils.getString(R.string.release_pop_exit_title),
                            AppUtils.getString(R.string.release_pop_continue_edit),
                            AppUtils.getString(R.string.release_pop_exit_commit));
                    releaseExitDialog.setOnRightOptionClickListener(new ReleaseExitDialog.RightOptionClickListener() {
                        @Override
                        public void onRightOptionClick() {
                            //确认退出,保存草稿
                            releaseEntity.setTypeId("");
                            releaseEntity.setType("");
                            String json = new Gson().toJson(releaseEntity);
                            PreferenceUtils.putUserString(ReleaseActivity.this, "release_draft", json);
                            postRefreshEvent();
                            finish();
                        }
                    });
                    releaseExitDialog.showDialog();
                } else {
                    //清空草稿
                    PreferenceUtils.removeUserKey(ReleaseActivity.this, "release_draft");
                    finish();
                }

                break;
            case R.id.rl_location:
                // Dynamic posts (type 5) keep the location row hidden and ignore taps on it.
                if (releaseType == 5) {
                    return;
                }
                // Second-hand posts (type 1) open the editor without village-level support.
                boolean isSupportVillage = releaseType != 1;

                EditLocationActivity.startForResult(this, 4099,
                        new ProvinceEntity(releaseEntity.getProvinceId(), provinceName, releaseEntity.getLongitude() + "", releaseEntity.getLatitude() + ""),
                        isSupportVillage, releaseEntity.getAddress(), isChinaRegion, isChoosingProvince
                );
                break;
            case R.id.iv_video_delete:
                // Removing the video clears the path and shows the photo grid again.
                videoPath = "";
                mRlVideo.setVisibility(View.GONE);
                mRecycleContent.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        locationHelper.destroy();
        disposables.clear();

        if (!cancellationTokenSource.getToken().isCancellationRequested()) {
            cancellationTokenSource.cancel();
        }
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        collectFormData();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (releaseEntity.hasData()) {
                ReleaseExitDialog releaseExitDialog = new ReleaseExitDialog(ReleaseActivity.this);
                releaseExitDialog.setTexts(AppUtils.getString(R.string.release_pop_exit_title),
                        AppUtils.getString(R.string.release_pop_continue_edit),
                        AppUtils.getString(R.string.release_pop_exit_commit));
                releaseExitDialog.setOnRightOptionClickListener(new ReleaseExitDialog.RightOptionClickListener() {
                    @Override
                    public void onRightOptionClick() {
                        //确认退出,保存草稿
                        releaseEntity.setTypeId("");
                        releaseEntity.setType("");
                        String json = new Gson().toJson(releaseEntity);
                        PreferenceUtils.putUserString(ReleaseActivity.this, "release_draft", json);
                        postRefreshEvent();
                        finish();
                    }
                });
                releaseExitDialog.showDialog();
            } else {
                //清空草稿
                PreferenceUtils.removeUserKey(ReleaseActivity.this, "release_draft");
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        if (releaseEntity == null) {
            releaseEntity = new ReleaseEntity();
        }
        if (event.isFailed()) {
            if (releaseType == 5) {
                if (LanguageUtils.getLanguageId() == 1) {
                    mTvLocationContent.setText(AppUtils.getString(R.string.china));
                    countryName = AppUtils.getString(R.string.china);
                } else {
                    mTvLocationContent.setText(AppUtils.getString(R.string.cambodia));
                    countryName = AppUtils.getString(R.string.cambodia);
                }
                releaseEntity.setReleaseArea(countryName);
            } else {
                mTvLocationContent.setText(R.string.release_location_error);
                releaseEntity.setReleaseArea("");
                releaseEntity.setAddress("");
                releaseEntity.setEstateArea("");
                releaseEntity.setEstateAddress("");
            }

            return;
        }
        // Types 5 and 1 store only country plus province. Example with language id 1, country "X"
        // and province "Y": the area is "XY" and the label is "XY". Other languages show "Y X".
        countryName = event.getCountry();
        provinceName = event.getProvince();
        releaseEntity.setLatitude(event.getLatitude());
        releaseEntity.setLongitude(event.getLongitude());
        if (releaseType == 5 || releaseType == 1) {
            releaseEntity.setReleaseArea(countryName + provinceName);
            if (LanguageUtils.getLanguageId() == 1) {
                mTvLocationContent.setText(countryName + provinceName);
            } else {
                mTvLocationContent.setText(provinceName + " " + countryName);
            }
        } else {
            // Estate posts store estate fields only and leave the shared label unchanged. Every
            // other type stores the area and street and shows the full address.
            if (releaseType == 7) {
                detailAddress = event.getDetailAddress();
                releaseEntity.setEstateArea(countryName + provinceName);
                releaseEntity.setEstateAddress(detailAddress);
            } else {
                detailAddress = event.getDetailAddress();
                releaseEntity.setReleaseArea(countryName + provinceName);
                releaseEntity.setAddress(detailAddress);
                if (LanguageUtils.getLanguageId() == 1) {
                    mTvLocationContent.setText(countryName + provinceName + detailAddress);
                } else {
                    mTvLocationContent.setText(detailAddress + " " + provinceName + " " + countryName);
                }
            }
        }
        // Only ever sets the flag to true. Nothing in this handler sets it back to false.
        if (countryName.equals(AppUtils.getString(R.string.china))){
            isChinaRegion = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateChangeEvent(NetworkStateEvent event) {
        if (event.isConnected() && (mTvLocationContent.getText().toString().equals(AppUtils.getString(R.string.release_positioning))
                || mTvLocationContent.getText().toString().equals(AppUtils.getString(R.string.release_location_error)))) {
            releaseEntity.setProvinceId(0);
            releaseEntity.setPrice("");
            requestLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {

            if (grantResults.length >= 1) {
                boolean cameraResult = grantResults[0] == PackageManager.PERMISSION_GRANTED;//相机权限
                boolean permissionOpen = grantResults[1] == PackageManager.PERMISSION_GRANTED;//音频权限
                if (!cameraResult || !permissionOpen) {
                    Toast.makeText(this, AppUtils.getString(R.string.release_need_camera_and_audio_permission), Toast.LENGTH_SHORT).show();
                }
            }

        } else if (requestCode == 233) {

            if (grantResults.length >= 1) {
                boolean permissionOpen = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!permissionOpen) {
                    Toast.makeText(this, AppUtils.getString(R.string.picker_need_photo_permission), Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ((v.getId() == R.id.edit_content && canScrollText(mEditContent))
                || (v.getId() == R.id.edit_contact_des &&
                canScrollText((EditText) mScrollView.findViewById(R.id.edit_contact_des)))) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return false;
    }

    /**
     * scrollRange is the text layout height minus the visible height inside the compound padding.
     * Example: layout 800 and visible 300 give a range of 500, so scrollY 0 returns true because 0
     * < 499. A range of 0 returns false. For short text the range is negative, e.g. -100, and
     * scrollY 0 returns false.
     */
    private boolean canScrollText(EditText editText) {
        if (editText == null) return false;
        int scrollY = editText.getScrollY();
        Layout layout = editText.getLayout();
        int layoutHeight = layout.getHeight();
        int viewHeight = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollRange = layoutHeight - viewHeight;
        if (scrollRange == 0) return false;
        return scrollY > 0 || scrollY < scrollRange - 1;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AppUtils.hideSoftInputOnTouchOutside(this, ev, mEditContent);
        return super.dispatchTouchEvent(ev);
    }

    private void checkDraftAndRestore() {
        // Before restoring, every draft photo must still exist on disk, or else the draft video
        // must exist. A missing video has its path blanked. If something is missing, the draft is
        // still restored, but only after the notice dialog is dismissed, whichever option is
        // chosen.
        boolean canRestore = true;
        if (releaseEntity.getPhotoList() != null && releaseEntity.getPhotoList().size() != 0) {
            canRestore = FileUtils2.allFilesExist(releaseEntity.getPhotoList());
        } else if (releaseEntity.getVideoPath() != null && !releaseEntity.getVideoPath().equals("")) {
            canRestore = FileUtils2.isFile2(releaseEntity.getVideoPath());
            if (!canRestore) {
                releaseEntity.setVideoPath("");
            }
        }
        if (canRestore) {
            restoreDraftToViews();
        } else {
            ReleaseExitDialog releaseExitDialog = new ReleaseExitDialog(ReleaseActivity.this);
            releaseExitDialog.setTexts(AppUtils.getString(R.string.release_pop_restore_title),
                    AppUtils.getString(R.string.release_pop_exit),
                    AppUtils.getString(R.string.release_pop_reedit));
            releaseExitDialog.setOnDialogDismissListener(new ReleaseExitDialog.DialogDismissListener() {
                @Override
                public void onDialogDismiss() {
                    restoreDraftToViews();
                }
            });
            releaseExitDialog.showDialog();
        }
    }

    /**
     * Type 5 opens PublishNewsFeedActivity instead of this screen. Every other type opens this
     * activity with "release_type".
     */
    public static void start(Context context, int type) {
        Intent intent;
        if (type == 5) {
            intent = new Intent(context, PublishNewsFeedActivity.class);
        } else {
            intent = new Intent(context, ReleaseActivity.class);
            intent.putExtra("release_type", type);
        }
        context.startActivity(intent);
    }
    /**
     * Opens this activity with the sale method extras that the new-post path of the layout
     * listener copies into releaseEntity.
     */
    public static void startWithSaleMethod(Context context, int type, long sale_method_id,String sale_method_name) {
        Intent intent = new Intent(context, ReleaseActivity.class);
        intent.putExtra("release_type", type);
        intent.putExtra("estate_sale_method_id", sale_method_id);
        intent.putExtra("estate_sale_method_name", sale_method_name);
        context.startActivity(intent);
    }

    /**
     * Sends only "is_restore". The category then comes from the saved draft, and type here only
     * chooses which activity opens.
     */
    public static void startRestore(Context context, int type) {
        Intent intent = null;
        if (type == 5) {
            intent = new Intent(context, PublishNewsFeedActivity.class);
        } else {
            intent = new Intent(context, ReleaseActivity.class);
        }
        intent.putExtra("is_restore", true);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * Shows the alert banner for every type except 9 and 10, then builds the sub-form for
     * releaseType. A type with no case keeps the base layout.
     */
    private void setupTypeLayout() {
        if (releaseType != 9 && releaseType != 10) {
            mLlAlert.setVisibility(View.VISIBLE);
            // Runs two seconds later, so the view is checked for null first. Setting it selected
            // is what starts the scrolling notice.
            mTvAlert.postDelayed(() -> {
                if (mTvAlert != null) {
                    mTvAlert.setIsFoucus(true);
                    mTvAlert.setSelected(true);
                }
            }, 2000);
            mLlAlert.setOnClickListener(view -> {
                if (tipDialog == null) {
                    tipDialog = new ReleaseAlertDialogFragment();
                }
                tipDialog.show(getSupportFragmentManager(), ReleaseAlertDialogFragment.class.getSimpleName());
            });

        } else {
            mLlAlert.setVisibility(View.GONE);
        }
        switch (releaseType) {
            case 5:// 动态
                setupDynamicLayout();
                break;
            case 1: //二手物品
                setupSecondHandLayout();
                break;
            case 2: //限时折扣
                setupDiscountLayout();
                break;
            case 3://招募求职
                setupJobLayout();
                break;
            case 7://房产楼盘
                setupEstateLayout();
                break;
            case 4://商家发布
                setupBusinessLayout();
                break;
            case 9://爆料
                setupTipOffLayout();
                break;
            case 8://寻求帮助
                setupSeekHelpLayout();
                break;
            case 10:
                setupAdLayout();
                break;
        }
    }

    /**
     * Accepts plain positive decimals with at least one non-zero digit: "12", "007", "0.5" and
     * "3.0" pass. "0", "0.0", "3.", ".5", "-1" and "1e3" fail.
     */
    private boolean isValidNumber(String number) {
        String regex = "^(([0-9]+\\.[0-9]*[1-9][0-9]*)|([0-9]*[1-9][0-9]*\\.[0-9]+)|([0-9]*[1-9][0-9]*))$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    private String validateRelease() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            return AppUtils.getString(R.string.net_unavailable);
        }
        collectFormData();
        switch (releaseEntity.getCategory()) {
            case 5:// 动态
                // Dynamic posts need content, a photo or a video. Any one of the three is enough.
                if (TextUtils.isEmpty(releaseEntity.getContent()) &&
                        releaseEntity.getPhotoList().isEmpty() && TextUtils.isEmpty(releaseEntity.getVideoPath())) {
                    return AppUtils.getString(R.string.release_input_content_or_image);
                }
                break;
            case 1: //二手物品
                if (TextUtils.isEmpty(releaseEntity.getTitle())) {
                    return AppUtils.getString(R.string.release_estate_input_title);
                }
                if (TextUtils.isEmpty(releaseEntity.getContent())) {
                    return AppUtils.getString(R.string.release_send_alert_content);
                }
                if (releaseEntity.getPhotoList().isEmpty() && releaseEntity.getVideoPath().equals("")) {
                    return AppUtils.getString(R.string.release_send_alert_photo);
                }
                // Second-hand posts accept either an address or a release area, while most other
                // categories require the release area itself.
                if (TextUtils.isEmpty(releaseEntity.getAddress()) && TextUtils.isEmpty(releaseEntity.getReleaseArea())) {
                    return AppUtils.getString(R.string.release_send_alert_release_area);
                }
                if (TextUtils.isEmpty(releaseEntity.getType())) {
                    return AppUtils.getString(R.string.release_send_alert_type);
                }
                // The price must be present and pass isValidNumber unless the post is marked
                // negotiable.
                if (!releaseEntity.isNegotiate()) {
                    if (releaseEntity.getPrice().equals("")) {
                        return AppUtils.getString(R.string.release_estate_price_hint);
                    } else if (!isValidNumber(releaseEntity.getPrice())) {
                        return AppUtils.getString(R.string.release_send_alert_effective_price);
                    }
                }
                if (releaseEntity.getmContactList().isEmpty()) {
                    return AppUtils.getString(R.string.release_send_alert_contact);
                }
                break;
            case 2: //限时折扣
                if (TextUtils.isEmpty(releaseEntity.getTitle())) {
                    return AppUtils.getString(R.string.release_estate_input_title);
                }
                if (TextUtils.isEmpty(releaseEntity.getContent())) {
                    return AppUtils.getString(R.string.release_send_alert_content);
                }
                if (releaseEntity.getPhotoList().isEmpty() && releaseEntity.getVideoPath().equals("")) {
                    return AppUtils.getString(R.string.release_send_alert_photo);
                }
                if (TextUtils.isEmpty(releaseEntity.getReleaseArea())) {
                    return AppUtils.getString(R.string.release_send_alert_release_area);
                }
                if (TextUtils.isEmpty(releaseEntity.getAddress())) {
                    return AppUtils.getString(R.string.release_send_alert_address_detail);
                }
                if (TextUtils.isEmpty(releaseEntity.getType())) {
                    return AppUtils.getString(R.string.release_send_alert_type);
                }
                if (releaseEntity.getmContactList().isEmpty()) {
                    return AppUtils.getString(R.string.release_send_alert_contact);
                }
                break;
            case 3://招募求职
                if (TextUtils.isEmpty(releaseEntity.getTitle())) {
                    return AppUtils.getString(R.string.release_estate_input_title);
                }
                if (TextUtils.isEmpty(releaseEntity.getContent())) {
                    return AppUtils.getString(R.string.release_send_alert_content);
                }
                // Job seekers (type 1) need only the area. Recruiters (type 2) also need a street
                // address.
                if (releaseEntity.getJob_type() == 1) {
                    //求职
                    if (TextUtils.isEmpty(releaseEntity.getReleaseArea())) {
                        return AppUtils.getString(R.string.release_send_alert_release_area);
                    }
                } else if (releaseEntity.getJob_type() == 2) {
                    //招募
                    if (TextUtils.isEmpty(releaseEntity.getReleaseArea())) {
                        return AppUtils.getString(R.string.release_send_alert_release_area);
                    }
                    if (TextUtils.isEmpty(releaseEntity.getAddress())) {
                        return AppUtils.getString(R.string.release_send_alert_address_detail);
                    }
                }
                if (TextUtils.isEmpty(releaseEntity.getType())) {
                    return AppUtils.getString(R.string.release_send_alert_type);
                }
                if (TextUtils.isEmpty(releaseEntity.getPosition())) {
                    return AppUtils.getString(R.string.pelease_enter_position);
                }
                if (TextUtils.isEmpty(releaseEntity.getSalary())) {
                    return AppUtils.getString(R.string.release_send_alert_salary);
                }
                if (releaseEntity.getmContactList().isEmpty()) {
                    return AppUtils.getString(R.string.release_send_alert_contact);
                }
                break;
            case 7://房产楼盘
                if(releaseEntity.getPhotoList().isEmpty() && releaseEntity.getVideoPath().equals("")){
                    return AppUtils.getString(R.string.release_send_alert_photo);
                }
                if(TextUtils.isEmpty(releaseEntity.getTitle())){
                    return AppUtils.getString(R.string.release_estate_input_title);
                }
                if (TextUtils.isEmpty(releaseEntity.getEstateTypeName())) {
                    return AppUtils.getString(R.string.release_estate_input_type1);
                }
                if (TextUtils.isEmpty(releaseEntity.getEstateStyleName())) {
                    return AppUtils.getString(R.string.release_estate_input_type2);
                }
                if (!releaseEntity.isNegotiate()) {
                    if (releaseEntity.getPrice().equals("")) {
                        return AppUtils.getString(R.string.release_estate_price_hint);
                    } else if (!isValidNumber(releaseEntity.getPrice())) {
                        return AppUtils.getString(R.string.release_send_alert_effective_price);
                    }
                }
                // Floor area is required and must pass the same positive-number check as the
                // price.
                if(TextUtils.isEmpty(releaseEntity.getFloorage())){
                    return AppUtils.getString(R.string.release_estate_area_hint);
                } else if(!isValidNumber(releaseEntity.getFloorage())){
                    return AppUtils.getString(R.string.release_send_alert_effective_floor_age);
                }
                if (TextUtils.isEmpty(releaseEntity.getEstateArea()) || TextUtils.isEmpty(releaseEntity.getEstateAddress())) {
                    return AppUtils.getString(R.string.release_estate_detail_address_hint);
                }

                if(TextUtils.isEmpty(releaseEntity.getContact())){
                    return AppUtils.getString(R.string.release_estate_input_contact);
                }
                if(releaseEntity.getmContactList().isEmpty()){
                    return AppUtils.getString(R.string.release_send_alert_contact);
                }
                if (TextUtils.isEmpty(releaseEntity.getDescription())) {
                    return AppUtils.getString(R.string.release_estate_input_des);
                }
                break;
            case 4://商家发布
                if (TextUtils.isEmpty(releaseEntity.getTitle())) {
                    return AppUtils.getString(R.string.release_input_store_name);
                }
                if (TextUtils.isEmpty(releaseEntity.getContent())) {
                    return AppUtils.getString(R.string.release_send_alert_content);
                }
                if (releaseEntity.getPhotoList()==null || releaseEntity.getPhotoList().isEmpty()) {
                    return AppUtils.getString(R.string.release_add_store_image);
                }
                if (TextUtils.isEmpty(releaseEntity.getReleaseArea())) {
                    return AppUtils.getString(R.string.release_send_alert_release_area);
                }
                if (TextUtils.isEmpty(releaseEntity.getAddress())) {
                    return AppUtils.getString(R.string.release_send_alert_address_detail);
                }
                if (TextUtils.isEmpty(releaseEntity.getType()) ||
                        TextUtils.isEmpty(releaseEntity.getTypeId())) {
                    return AppUtils.getString(R.string.release_choose_store_type);
                }
                // The business price is only checked for presence here. Its input field already
                // restricts the format through DecimalInputFilter.
                if (TextUtils.isEmpty(releaseEntity.getPrice())) {
                    return AppUtils.getString(R.string.release_estate_price_hint);
                }
                if (releaseEntity.getmContactList().isEmpty()) {
                    return AppUtils.getString(R.string.release_send_alert_contact);
                }
                break;
            case 8://寻求帮助
                if (TextUtils.isEmpty(releaseEntity.getTitle())) {
                    return AppUtils.getString(R.string.release_estate_input_title);
                }
                if (TextUtils.isEmpty(releaseEntity.getContent())) {
                    return AppUtils.getString(R.string.release_send_alert_content);
                }
                // Seek-help posts require at least one photo.
                if (releaseEntity.getPhotoList() == null || releaseEntity.getPhotoList().isEmpty()) {
                    return AppUtils.getString(R.string.release_add_image);
                }
                if (TextUtils.isEmpty(releaseEntity.getReleaseArea())) {
                    return AppUtils.getString(R.string.release_send_alert_release_area);
                }
                if (TextUtils.isEmpty(releaseEntity.getAddress())) {
                    return AppUtils.getString(R.string.release_send_alert_address_detail);
                }
                if (TextUtils.isEmpty(releaseEntity.getType())) {
                    return AppUtils.getString(R.string.release_send_alert_type);
                }
                break;
            case 9://爆料
                // Tip-offs need a title, plus content, a photo or a video.
                if (TextUtils.isEmpty(releaseEntity.getTitle())) {
                    return AppUtils.getString(R.string.release_estate_input_title);
                }
                if (TextUtils.isEmpty(releaseEntity.getContent()) &&
                        releaseEntity.getPhotoList().isEmpty() && TextUtils.isEmpty(releaseEntity.getVideoPath())) {
                    return AppUtils.getString(R.string.release_input_content_or_image);
                }
                break;
            case 10://广告
                if (TextUtils.isEmpty(releaseEntity.getContent()) &&
                        releaseEntity.getPhotoList().isEmpty() && TextUtils.isEmpty(releaseEntity.getVideoPath())) {
                    return AppUtils.getString(R.string.release_input_content_or_image);
                }
                break;
        }

        return "";
    }

    /**
     * Sets up the three-column photo grid. The adapter shares photoPaths and disposables, and
     * every change it reports re-evaluates the send button.
     */
    private void initImageList() {
        if (photoPaths != null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(ReleaseActivity.this, 3);
            mRecycleContent.setLayoutManager(gridLayoutManager);
            imageAdapter = new PhotoGridAdapter(ReleaseActivity.this, photoPaths, disposables);
            imageAdapter.setOnDataChangeListener(new PhotoGridAdapter.OnDataChangeListener() {
                @Override
                public void onDataChanged() {
                    updateSendButtonState(mEditContent.getText().toString());
                }
            });
            mRecycleContent.setAdapter(imageAdapter);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ReleaseActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    /**
     * Dynamic posts show the tips row and have no title or type block. The photo limit is left to
     * the adapter, which receives the type.
     */
    private void setupDynamicLayout() {
        mTvTitle.setText(AppUtils.getString(R.string.release_type_dynamic));
        mTvLocationTitle.setText(R.string.location_dynamic);
        imageAdapter.setMaxCount(releaseType);
        mRlTips.setVisibility(View.VISIBLE);
        mEditTitle.setVisibility(View.GONE);
        mTitleLine.setVisibility(View.GONE);
        mLlTypeContent.removeAllViews();
    }

    /**
     * Asks for fine location and Wi-Fi state. The first and third callbacks run when some
     * permissions remain unresolved. In those cases type 5 falls back to the language's default
     * country, every other type shows the location error and clears its location fields, and a
     * toast explains the missing permission.
     */
    private void requestLocation() {
        checkPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_WIFI_STATE"}, new WarnPermissionStore() {
            @Override
            public void onWarnPermissionsLoaded(List<String> warnPermissions) {
                if (releaseType == 5) {
                    if (LanguageUtils.getLanguageId() == 1) {
                        mTvLocationContent.setText(AppUtils.getString(R.string.china));
                        isChinaRegion = true;
                        countryName = AppUtils.getString(R.string.china);
                    } else {
                        mTvLocationContent.setText(AppUtils.getString(R.string.cambodia));
                        isChinaRegion = false;
                        countryName = AppUtils.getString(R.string.cambodia);
                    }
                } else {
                    mTvLocationContent.setText(R.string.release_location_error);
                    if (releaseEntity != null) {
                        releaseEntity.setAddress("");
                        releaseEntity.setReleaseArea("");
                        releaseEntity.setEstateArea("");
                        releaseEntity.setEstateAddress("");
                    }
                }
                AppUtils.showToast(R.string.no_location_permission_tip);
            }

            @Override
            public void onWarnPermissionsCleared() {
                // With every permission granted, a position fix is requested. A failed fix shows
                // the error label and clears the location fields.
                locationHelper.getLocation(new LocationHelper.Callback() {
                    @Override
                    public void onError() {
                        mTvLocationContent.setText(R.string.release_location_error);
                        if (releaseEntity != null) {
                            releaseEntity.setAddress("");
                            releaseEntity.setReleaseArea("");
                            releaseEntity.setEstateArea("");
                            releaseEntity.setEstateAddress("");
                        }
                    }

                    @Override
                    public void onSuccess(@Nullable String latitude, @Nullable String longitude) {
                        // The coordinates arrive as nullable strings and are converted with
                        // ValueSafeConvertor. GeoUtils.locate takes the longitude before the
                        // latitude.
                        double latValueOrZero = ValueSafeConvertor.INSTANCE.toDouble(latitude);
                        double lngValueOrZero = ValueSafeConvertor.INSTANCE.toDouble(longitude);
                        GeoUtils.locate(placesClient, cancellationTokenSource, lngValueOrZero, latValueOrZero);
                    }
                }, false);
            }

            @Override
            public void onWarnPermissionsUpdated(List<String> warnPermissions) {
                if (releaseType == 5) {
                    if (LanguageUtils.getLanguageId() == 1) {
                        mTvLocationContent.setText(AppUtils.getString(R.string.china));
                        isChinaRegion = true;
                        countryName = AppUtils.getString(R.string.china);
                    } else {
                        mTvLocationContent.setText(AppUtils.getString(R.string.cambodia));
                        isChinaRegion = false;
                        countryName = AppUtils.getString(R.string.cambodia);
                    }
                } else {
                    mTvLocationContent.setText(R.string.release_location_error);
                    if (releaseEntity != null) {
                        releaseEntity.setAddress("");
                        releaseEntity.setReleaseArea("");
                        releaseEntity.setEstateArea("");
                        releaseEntity.setEstateAddress("");
                    }
                }
                AppUtils.showToast(R.string.no_location_permission_tip);
            }
        });
    }

    /**
     * Second-hand sub-form. The contact label gets the contact hint appended. The price row opens
     * EstatePriceActivity (4101) with the current values, and the type row opens the type list
     * with key 1 (4097).
     */
    private void setupSecondHandLayout() {
        mTvTitle.setText(AppUtils.getString(R.string.release_type_second_hand));
        mTvLocationTitle.setText(R.string.location_second);
        imageAdapter.setMaxCount(releaseType);
        mEditTitle.setVisibility(View.VISIBLE);
        mTitleLine.setVisibility(View.VISIBLE);
        mLlTypeContent.removeAllViews();
        View view1 = LayoutInflater.from(ReleaseActivity.this).inflate(R.layout.view_release_type_second_hand, null);
        TextView tvContactTitle = view1.findViewById(R.id.tvContactTitle);
        tvContactTitle.setText(tvContactTitle.getText().toString() + AppUtils.getString(R.string.release_add_contact_way2));
        RelativeLayout r1 = view1.findViewById(R.id.rl_type);
        LinearLayout llPrice = view1.findViewById(R.id.ll_price);
        llPrice.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(ReleaseActivity.this, EstatePriceActivity.class);
            intent.putExtra("is_negotiate", releaseEntity.isNegotiate());
            intent.putExtra("custom_price", releaseEntity.getPrice());
            startActivityForResult(intent, 4101);
        });
        r1.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.setClass(ReleaseActivity.this, ChoiceListActivity.class);
                    intent.putExtra("type_key", 1);
                    startActivityForResult(intent, 4097);
                }
        );
        mLlTypeContent.addView(view1);
    }

    /**
     * Discount sub-form. Its type row opens the type list with key 2.
     */
    private void setupDiscountLayout() {
        mTvTitle.setText(AppUtils.getString(R.string.release_type_discount));
        mTvLocationTitle.setText(R.string.location_discount);
        imageAdapter.setMaxCount(releaseType);
        mEditTitle.setVisibility(View.VISIBLE);
        mTitleLine.setVisibility(View.VISIBLE);
        mLlTypeContent.removeAllViews();
        View view1 = LayoutInflater.from(ReleaseActivity.this).inflate(R.layout.view_release_type_discount, null);
        TextView tvContactTitle = view1.findViewById(R.id.tvContactTitle);
        tvContactTitle.setText(tvContactTitle.getText().toString() + AppUtils.getString(R.string.release_add_contact_way2));
        RelativeLayout r1 = view1.findViewById(R.id.rl_type);
        r1.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(ReleaseActivity.this, ChoiceListActivity.class);
            intent.putExtra("type_key", 2);
            startActivityForResult(intent, 4097);
        });
        mLlTypeContent.addView(view1);
    }

    /**
     * Job sub-form. The position field is capped at 15 characters when the language id is 1 and at
     * 100 otherwise. The radio buttons switch the location title between the wanted and recruit
     * texts. The type and salary rows open the type list with keys 3 and 5.
     */
    private void setupJobLayout() {
        mTvTitle.setText(AppUtils.getString(R.string.release_type_job));
        mTvLocationTitle.setText(R.string.location_wanted);
        imageAdapter.setMaxCount(releaseType);
        mEditTitle.setVisibility(View.VISIBLE);
        mTitleLine.setVisibility(View.VISIBLE);
        mLlTypeContent.removeAllViews();
        View view1 = LayoutInflater.from(ReleaseActivity.this).inflate(R.layout.view_release_type_job, null);
        TextView tvContactTitle = view1.findViewById(R.id.tvContactTitle);
        tvContactTitle.setText(tvContactTitle.getText().toString() + AppUtils.getString(R.string.release_add_contact_way2));
        RadioButton wanted = view1.findViewById(R.id.rb_job_wanted);
        RadioButton recruit = view1.findViewById(R.id.rb_recruit);
        CheckBox checkBox = view1.findViewById(R.id.cb_face_to_face);
        TextView tv3 = view1.findViewById(R.id.tv_release_salary_content);
        EditText jobPositionContent = view1.findViewById(R.id.et_position_content);
        final InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(LanguageUtils.getLanguageId() == 1 ? 15 : 100);
        jobPositionContent.setFilters(filters);
        RelativeLayout r1 = view1.findViewById(R.id.rl_type);
        RelativeLayout r2 = view1.findViewById(R.id.rl_salary);
        wanted.setOnClickListener(v -> {
            jobType = 1;
            mTvLocationTitle.setText(R.string.location_wanted);
        });
        recruit.setOnClickListener(v -> {
            jobType = 2;
            mTvLocationTitle.setText(R.string.location_recruit);
        });

        // Checking face-to-face blanks the salary label and stores the face-to-face salary text.
        // Unchecking only clears the label and leaves the stored salary unchanged.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tv3.setText(" ");
                releaseEntity.setSalary(AppUtils.getString(R.string.release_salary_face_to_face));
            } else {
                tv3.setText("");
            }
        });

        r1.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(ReleaseActivity.this, ChoiceListActivity.class);
            intent.putExtra("type_key", 3);
            startActivityForResult(intent, 4097);
        });
        // The position is written to releaseEntity on every edit. collectFormData also overwrites
        // it from the same field.
        jobPositionContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                releaseEntity.setPosition(s.toString());
            }
        });
        r2.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(ReleaseActivity.this, ChoiceListActivity.class);
            intent.putExtra("type_key", 5);
            startActivityForResult(intent, 4097);
        });

        mLlTypeContent.addView(view1);
    }

    /**
     * The estate form replaces everything inside the scroll view, so the bound title, content and
     * photo grid views leave the screen, and later estate lookups use mScrollView.findViewById.
     * Language id 2 swaps in its own labels and hints.
     */
    private void setupEstateLayout() {
        mScrollView.removeAllViews();

        mTvTitle.setText(AppUtils.getString(R.string.release_type_estate));
        View view1 = LayoutInflater.from(this).inflate(R.layout.view_release_type_estate, null);
        RelativeLayout r1 = view1.findViewById(R.id.rl_type);
        LinearLayout scanImageView = view1.findViewById(R.id.llUploadImage);
        TextView tvMoreEdit = view1.findViewById(R.id.tvMoreEdit);
        RelativeLayout r5 = view1.findViewById(R.id.rl_type2);
        RelativeLayout r6 = view1.findViewById(R.id.rl_price);
        RelativeLayout r7 = view1.findViewById(R.id.rl_estate_detail_address);
        TextView tvContactTitle = view1.findViewById(R.id.tvContactTitle);
        tvContactTitle.setText(tvContactTitle.getText().toString() + AppUtils.getString(R.string.release_add_contact_way2));
        TextView tv5 = view1.findViewById(R.id.tv_release_estate2);
        TextView tv6 = view1.findViewById(R.id.tv_release_price_content);
        TextView tv7 = view1.findViewById(R.id.tv_release_detail_address);
        TextView tvDescription = view1.findViewById(R.id.tv_description);
        if (LanguageUtils.getLanguageId() == 2) {
            tv5.setText(AppUtils.getString(R.string.km_estate_style));
            tv6.setHint(AppUtils.getString(R.string.km_estate_price_hint));
            tv7.setText(AppUtils.getString(R.string.km_estate_address));
            tvDescription.setText(AppUtils.getString(R.string.km_estate_dess));
        }

        EditText estateDescription = view1.findViewById(R.id.edit_contact_des);
        EditText edit_release_estate_area_content = view1.findViewById(R.id.edit_release_estate_area_content);
        // The description is capped at 300 characters and 20 lines when the language id is 1, and
        // at 900 and 60 otherwise.
        estateDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LanguageUtils.getLanguageId() == 1 ? 300 : 900)});
        estateDescription.setMaxLines(LanguageUtils.getLanguageId() == 1 ? 20 : 60);
        estateDescription.setOnTouchListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ReleaseActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 选择房产图片
        scanImageView.setOnClickListener(view -> {
            PhotoPicker.builder()
                    .setPhotoCount(30)
                    .setShowCamera(false)
                    .includeVideo(false)
                    .setShowGif(true)
                    .setLanguage(ReleaseActivity.this, LanguageUtils.getLanguage())
                    .setPreviewEnabled(false)
                    .start(ReleaseActivity.this, 333);

        });
        tvMoreEdit.setOnClickListener(view -> EstateImageActivity.start4(this, photoPaths));

        // The first-level type list is filtered by the sale method id received at start.
        r1.setOnClickListener(v -> ChoiceListActivity.startForEstateType1(this, releaseEntity.getSaleMethodId()));

        r5.setOnClickListener(v -> {
            // The second-level style needs a first-level type. Ids -1 and 0 both mean none has
            // been chosen yet.
            if (releaseEntity.getEstateTypeId() == -1 || releaseEntity.getEstateTypeId() == 0) {
                AppUtils.showToast(R.string.release_choose_type1_first);
                return;
            }
            ChoiceListActivity.startForEstateType2(this, releaseEntity.getEstateTypeId());
        });

        r6.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(ReleaseActivity.this, EstatePriceActivity.class);
            intent.putExtra("is_negotiate", releaseEntity.isNegotiate());
            intent.putExtra("custom_price", releaseEntity.getPrice());
            // The price editor gets "is_lease" when the sale method name equals the lease text.
            if (releaseEntity.getSaleMethod().equals(AppUtils.getString(R.string.release_state_lease))) {
                intent.putExtra("is_lease", true);
            }
            startActivityForResult(intent, 4101);
        });
        edit_release_estate_area_content.addTextChangedListener(new TextWatcher() {

                                                                    @Override
                                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                        // matches() tests the whole string, so only a field
                                                                        // holding exactly "0" is cleared. For example,
                                                                        // typing "0" as the first character empties the
                                                                        // field, while "10" stays.
                                                                        if (s.toString().matches("^0")) {
                                                                            edit_release_estate_area_content.setText("");
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                                                                  int after) {
                                                                    }

                                                                    @Override
                                                                    public void afterTextChanged(Editable s) {

                                                                    }
                                                                }
        );
        // 输入详细地址
        r7.setOnClickListener(view -> {
            final ProvinceEntity provinceEntity = new ProvinceEntity(releaseEntity.getProvinceId(), provinceName,
                    releaseEntity.getLongitude() + "", releaseEntity.getLatitude() + "");
            // The estate location editor always allows village level and starts from the current
            // estate address.
            EditLocationActivity.startForResult(this, 4099,
                    provinceEntity, true, releaseEntity.getEstateAddress(), isChinaRegion, isChoosingProvince);

        });

        mScrollView.addView(view1);
    }

    /**
     * Business sub-form. The price accepts at most 2 decimals and values up to 999999999, and the
     * currency symbol shows only while the field has non-blank text. The type row opens the type
     * list with key 4.
     */
    private void setupBusinessLayout() {
        mTvTitle.setText(AppUtils.getString(R.string.release_business_title_top));
        mTvLocationTitle.setText(R.string.location_business);
        imageAdapter.setMaxCount(releaseType);
        mEditTitle.setVisibility(View.VISIBLE);
        mTitleLine.setVisibility(View.VISIBLE);
        mLlTypeContent.removeAllViews();
        View view1 = LayoutInflater.from(this).inflate(R.layout.view_release_type_business, null);
        RelativeLayout r1 = view1.findViewById(R.id.rl_type);
        final TextView tvSymbol = view1.findViewById(R.id.tv_price_symbol);
        final EditText etProvinceContent = view1.findViewById(R.id.tv_province_content);

        TextView tvContactTitle = view1.findViewById(R.id.tvContactTitle);
        tvContactTitle.setText(tvContactTitle.getText().toString() + AppUtils.getString(R.string.release_add_contact_way2));
        r1.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(ReleaseActivity.this, ChoiceListActivity.class);
            intent.putExtra("type_key", 4);
            startActivityForResult(intent, 4097);
        });
        final DecimalInputFilter decimalInputFilter = new DecimalInputFilter();
        decimalInputFilter.setDecimalDigits(2);
        decimalInputFilter.setMaxValue(999999999d);
        etProvinceContent.setFilters(new InputFilter[]{decimalInputFilter});
        etProvinceContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!etProvinceContent.getText().toString().trim().equals("")) {
                    tvSymbol.setVisibility(View.VISIBLE);
                } else {
                    tvSymbol.setVisibility(View.GONE);
                }
            }
        });

        mLlTypeContent.addView(view1);
    }

    /**
     * Seek-help sub-form. Its type row opens the type list with key 8, whose choice also changes
     * the location title in applyTypeSelection.
     */
    private void setupSeekHelpLayout() {
        mTvTitle.setText(AppUtils.getString(R.string.release_seek_help));
        imageAdapter.setMaxCount(releaseType);
        mTvLocationTitle.setText(R.string.location_liaison);
        mEditTitle.setVisibility(View.VISIBLE);
        mTitleLine.setVisibility(View.VISIBLE);
        mLlTypeContent.removeAllViews();
        View view1 = LayoutInflater.from(this).inflate(R.layout.view_release_type_seek_help, null);
        RelativeLayout r1 = view1.findViewById(R.id.rl_type);
        r1.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(ReleaseActivity.this, ChoiceListActivity.class);
            intent.putExtra("type_key", 8);
            startActivityForResult(intent, 4097);
        });

        mLlTypeContent.addView(view1);
    }

    /**
     * Tip-off sub-form. It contains only the contact block, labelled with the third contact hint.
     */
    private void setupTipOffLayout() {
        mTvTitle.setText(R.string.release_tip_off);
        imageAdapter.setMaxCount(releaseType);
        mTvLocationTitle.setText(R.string.location_tip_off);
        mLlTypeContent.removeAllViews();
        View view1 = LayoutInflater.from(this).inflate(R.layout.view_release_type_tip_off, null);
        TextView tvContactTitle = view1.findViewById(R.id.tvContactTitle);
        tvContactTitle.setText(tvContactTitle.getText().toString() + AppUtils.getString(R.string.release_add_contact_way3));

        mLlTypeContent.addView(view1);
    }

    /**
     * Ads have no title and no type block, only content, media and location.
     */
    private void setupAdLayout() {
        mTvTitle.setText(R.string.release_ad);
        imageAdapter.setMaxCount(releaseType);
        mTvLocationTitle.setText(R.string.location_tip_off);
        mEditTitle.setVisibility(View.GONE);
        mTitleLine.setVisibility(View.GONE);
        mLlTypeContent.removeAllViews();
    }

    /**
     * Copies the current views into releaseEntity. The contact list is rebuilt from scratch in the
     * order phone, WeChat, email, Facebook, so a cleared field drops its entry. Types 5, 8 and 10
     * skip the contact fields.
     */
    private void collectFormData() {
        releaseEntity.setContent(mEditContent.getText().toString().trim());
        contactEntities.clear();
        if (releaseType != 5 && releaseType != 8 && releaseType != 10) {
            if (!TextUtils.isEmpty(((EditText) mScrollView.findViewById(R.id.etPhone)).getText().toString().trim())) {
                contactEntities.add(new ContactEntity(4097,
                        ((EditText) mScrollView.findViewById(R.id.etPhone)).getText().toString().trim()));
            }
            if (!TextUtils.isEmpty(((EditText) mScrollView.findViewById(R.id.etWeChat)).getText().toString().trim())) {
                contactEntities.add(new ContactEntity(4099,
                        ((EditText) mScrollView.findViewById(R.id.etWeChat)).getText().toString().trim()));
            }
            if (!TextUtils.isEmpty(((EditText) mScrollView.findViewById(R.id.etEmail)).getText().toString().trim())) {
                contactEntities.add(new ContactEntity(4100,
                        ((EditText) mScrollView.findViewById(R.id.etEmail)).getText().toString().trim()));
            }
            if (!TextUtils.isEmpty(((EditText) mScrollView.findViewById(R.id.etFaceBook)).getText().toString().trim())) {
                contactEntities.add(new ContactEntity(4098,
                        ((EditText) mScrollView.findViewById(R.id.etFaceBook)).getText().toString().trim()));
            }
        }
        releaseEntity.setmContactList(contactEntities);
        releaseEntity.setPhotoList(photoPaths);
        releaseEntity.setVideoPath(videoPath);
        // The category always follows releaseType, so validateRelease and submitRelease switch on
        // the same value as the layout.
        releaseEntity.setCategory(releaseType);
        switch (releaseType) {
            case 1:
                releaseEntity.setTitle(mEditTitle.getText().toString().trim());
                final TextView sendAlertType = mLlTypeContent.findViewById(R.id.tv_release_second_hand_content);
                // A label still showing its placeholder is stored as an empty type, which
                // validateRelease then reports as missing.
                releaseEntity.setType(sendAlertType.getText().toString().equals(AppUtils.getString(R.string.release_send_alert_type)) ?
                        "" : sendAlertType.getText().toString());
                break;
            case 4:
                releaseEntity.setTitle(mEditTitle.getText().toString().trim());
                TextView tv5 = mLlTypeContent.findViewById(R.id.tv_release_discount_content);
                releaseEntity.setType(tv5.getText().equals(AppUtils.getString(R.string.release_business_type_hint)) ?
                        "" : tv5.getText().toString());
                EditText et = mLlTypeContent.findViewById(R.id.tv_province_content);
                releaseEntity.setPrice(et.getText().toString().trim());
                break;
            case 2:
                releaseEntity.setTitle(mEditTitle.getText().toString().trim());
                TextView tvDiscountType = mLlTypeContent.findViewById(R.id.tv_release_discount_content);
                releaseEntity.setType(!tvDiscountType.getText().toString().equals(AppUtils.getString(R.string.release_send_alert_type)) ?
                        tvDiscountType.getText().toString() : "");
                break;
            case 3:
                releaseEntity.setTitle(mEditTitle.getText().toString().trim());
                TextView tvJobType = mLlTypeContent.findViewById(R.id.tv_release_job_content);
                TextView tvWage = mLlTypeContent.findViewById(R.id.tv_release_salary_content);
                RadioButton wanted = mLlTypeContent.findViewById(R.id.rb_job_wanted);
                EditText etPosition = mLlTypeContent.findViewById(R.id.et_position_content);
                // Job type 1 when job-wanted is checked, otherwise 2.
                if (wanted.isChecked()) {
                    releaseEntity.setJob_type(1);
                } else {
                    releaseEntity.setJob_type(2);
                }
                releaseEntity.setType(tvJobType.getText().toString().equals(AppUtils.getString(R.string.release_send_alert_type)) ? "" :
                        tvJobType.getText().toString());
                releaseEntity.setPosition(etPosition.getText().toString().trim().equals(AppUtils.getString(R.string.release_job_position_hint))
                        ? "" : etPosition.getText().toString().trim());
                break;
            case 8:
                releaseEntity.setTitle(mEditTitle.getText().toString().trim());
                // Seek-help also stores the content as its description.
                releaseEntity.setDescription(mEditContent.getText().toString().trim());
                TextView tvTypeContent = mLlTypeContent.findViewById(R.id.tvTypeContent);
                releaseEntity.setType(tvTypeContent.getText().toString());
                break;
            case 7:
                // Estate fields are read from the inflated estate view inside the scroll view.
                EditText etTitle = mScrollView.findViewById(R.id.edit_title);
                releaseEntity.setTitle(etTitle.getText().toString().trim());

                EditText estateArea = mScrollView.findViewById(R.id.edit_release_estate_area_content);
                releaseEntity.setFloorage(estateArea.getText().toString().trim());

                EditText estateContact = mScrollView.findViewById(R.id.tv_contact_content);
                releaseEntity.setContact(estateContact.getText().toString().trim());

                EditText estateDescription = mScrollView.findViewById(R.id.edit_contact_des);
                releaseEntity.setDescription(estateDescription.getText().toString().trim());
                break;
            case 9:
                releaseEntity.setTitle(mEditTitle.getText().toString().trim());
                break;
            default:
                break;
        }
    }


    @Subscribe(priority = 9, threadMode = ThreadMode.POSTING)
    public void ReLoginEvent(LoginEvent event) {

        String result = validateRelease();
        if (result.equals("")) {
            if (videoPath.equals("") && photoPaths.size() > 0) {
                releasePublisher.uploadFiles(photoPaths, 0, releaseType == 5 ? "dynamic_app_publish" : "life_app_publish");
            } else if (!videoPath.equals("") && photoPaths.size() == 0) {
                List<String> videos = new ArrayList<>();
                videos.add(videoPath);
                releasePublisher.uploadFiles(videos, 1, releaseType == 5 ? "dynamic_app_publish" : "life_app_publish");
            } else {
                submitRelease(null, -1);
            }
        } else {
            AppUtils.showToastMessage(result);
        }
    }
}
