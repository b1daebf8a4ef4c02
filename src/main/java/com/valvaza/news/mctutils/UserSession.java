/*
 * Keeps the logged-in user's profile in persistent "no clear" preferences through PreferenceUtils,
 * one key per field: saveLoginInfo writes them from a login result and clear resets them. Login
 * state is not a separate flag; isLoggedIn derives it from the "member" and "nickname" strings,
 * and most getters return a default such as -1, "" or null when it is false. The setters write
 * single keys after later profile edits. The remaining methods are aliases or turn stored media
 * and certification values into display text and badges.
 */
package com.valvaza.news.mctutils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mctlogin.model.LoginResultBean;
import com.valvaza.news.mctnews.utils.PushNotificationReporter;
import com.valvaza.newslite.R;

public class UserSession {


	public static boolean isMediaMember() {
		// When logged out this answers false without reading the preference, so values left in
		// storage are not exposed.
		return isLoggedIn() ? PreferenceUtils.getNoClearBoolean(AppUtils.getAppContext(),"is_media_member",false) : false;
	}

	public static long getMediaUserId() {
		// -1 means logged out; otherwise the stored value is returned as is.
		return isLoggedIn()?PreferenceUtils.getNoClearLong(AppUtils.getAppContext(), "media_user_id") : -1;
	}

	public static String getMediaStatusHint() {
		String hint = "";
		// Status 1 selects R.string.media_status_audit and 2 selects
		// R.string.media_status_not_auth; any other status, including -1 when logged out, gives an
		// empty string.
		if (getMediaStatus() == 1) {
			hint = AppUtils.getString2(R.string.media_status_audit);
		}
		if (getMediaStatus() == 2) {
			hint = AppUtils.getString2(R.string.media_status_not_auth);
		}
		return hint;
	}
	public static String getMediaStatusHintFor(int mediaStatus) {
		String hint = "";
		// Unlike getMediaStatusHint, only status 2 gets a hint here; status 1 returns an empty
		// string.
		if (mediaStatus == 2) {
			hint = AppUtils.getString2(R.string.media_status_not_auth);
		}
		return hint;
	}

	public static int getMemberId() {
		// Each gated getter first calls isLoggedIn, which reads two preferences, so one call costs
		// three preference lookups.
		return isLoggedIn() ? PreferenceUtils.getNoClearInt(AppUtils.getAppContext(), "memberId", -1) : -1;
	}

	public static int getCertification() {
		return isLoggedIn() ? PreferenceUtils.getNoClearInt(AppUtils.getAppContext(), "is_certification", -1) : -1;
	}

	public static void showCertificationBadge(ImageView imgCheck, int authflag) {
		// Hides the badge first, so a reused view does not keep an old icon when the flag calls
		// for none.
		imgCheck.setVisibility(View.GONE);
		if (authflag<0||authflag==0||authflag==1){
			return;
		}
		// Each flag from 2 to 6 selects its own drawable below; any other flag above 1, such as 7,
		// keeps this personal icon and is still shown.
		int resId = R.drawable.ic_certification_personal_v;
		if (authflag==3){
			resId = R.drawable.ic_certification_enterprise_v;
		}
		if (authflag==2){
			resId = R.drawable.ic_certification_personal_v;
		}
		if (authflag==4){
			resId = R.drawable.ic_certification_official_v;
		}
		if (authflag==6){
			resId = R.drawable.ic_certification_merchant_v;
		}
		if (authflag==5){
			resId = R.drawable.ic_certification_real_estate_v;
		}
		imgCheck.setImageResource(resId);
		imgCheck.setVisibility(View.VISIBLE);
	}

	public static String getDisplayName() {
		String displayName = getNickname();
		// With media status 2 the R.string.media_status_not_auth text is placed directly before
		// the nickname, with no separator.
		if (getMediaStatus() ==2){
			displayName = AppUtils.getString2(R.string.media_status_not_auth) + getNickname();
		}
		return displayName;
	}

	public static int getMediaStatus() {
		return isLoggedIn()?PreferenceUtils.getNoClearInt(AppUtils.getAppContext(), "media_status", -1) : -1;
	}

	public static boolean isLoggedIn() {
		// Either key being non-empty counts as logged in, so a later setNickname with non-empty
		// text alone is enough to report a session.
		String memberName = PreferenceUtils.getNoClearString(AppUtils.getAppContext(), "member");
		String nickname = PreferenceUtils.getNoClearString(AppUtils.getAppContext(), "nickname");
		return !TextUtils.isEmpty(memberName) || !TextUtils.isEmpty(nickname);
	}

	public static boolean isLegacyLoginEnabled() {
		// Always false; no stored value is consulted.
		return false;
	}

	public static void clear() {
		// Blanking "member" and "nickname" is what ends the session for isLoggedIn; the other keys
		// get defaults that differ per key, such as -1 for memberId but 0 for media_status. The
		// "is_user_prohibited" flag read by isProhibited is not reset here.
		PreferenceUtils.putNoClearInt(AppUtils.getAppContext(), "memberId", -1);
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "member", "");
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "nickname", "");
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "realName", "");
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "headImg", "");
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "email", "");
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "introduction", "");
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "mobile", "");
		PreferenceUtils.putNoClearInt(AppUtils.getAppContext(), "gender", -1);
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "birthdate", "");
		PreferenceUtils.putNoClearInt(AppUtils.getAppContext(), "countryid", -1);
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "country_name", "");
		PreferenceUtils.putNoClearInt(AppUtils.getAppContext(), "type", -1);
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "province_name", "");
		PreferenceUtils.putNoClearInt(AppUtils.getAppContext(), "is_certification", -1);
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "accountCertificationDesc", "");
		PreferenceUtils.putNoClearBoolean(AppUtils.getAppContext(), "is_media_member", false);
		PreferenceUtils.putNoClearLong(AppUtils.getAppContext(), "media_user_id", 0L);
		PreferenceUtils.putNoClearInt(AppUtils.getAppContext(), "media_status", 0);
		PreferenceUtils.putNoClearBoolean(AppUtils.getAppContext(), "is_from_third", false);
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "mobile_area_code", "");

		// Called last, after every key has been reset.
		PushNotificationReporter.reportPushRegistration(AppApplication.getAppContext());
	}

	/**
	 * Writes every field unconditionally; isLoggedIn afterwards depends on member_name or
	 * real_name being non-empty.
	 */
	public static void saveLoginInfo(LoginResultBean resultBean) {
		PreferenceUtils.putNoClearInt(AppUtils.getAppContext(), "memberId", resultBean.getMember_id());
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "member", resultBean.getMember_name());
		// Both "nickname" and "realName" come from getReal_name, so the nickname starts as the
		// real name until setNickname changes it.
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "nickname", resultBean.getReal_name());
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "realName", resultBean.getReal_name());
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "headImg", resultBean.getHead_img());
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "email", resultBean.getEmail());
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "introduction", resultBean.getMember_introduction());
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "mobile", resultBean.getMobile());
		PreferenceUtils.putNoClearInt(AppUtils.getAppContext(), "gender", resultBean.getMember_gender());
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "birthdate", resultBean.getMember_birthdate());
		PreferenceUtils.putNoClearInt(AppUtils.getAppContext(), "countryid", resultBean.getCountry_id());
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "country_name", resultBean.getCountry_name());
		PreferenceUtils.putNoClearInt(AppUtils.getAppContext(), "type", resultBean.getMember_type());
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "province_name", resultBean.getProvince_name());
		PreferenceUtils.putNoClearInt(AppUtils.getAppContext(), "is_certification", resultBean.getIs_certification());
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "accountCertificationDesc", resultBean.getAccountCertificationDesc());


		PreferenceUtils.putNoClearBoolean(AppUtils.getAppContext(), "is_media_member", resultBean.isIs_media_member());

		PreferenceUtils.putNoClearLong(AppUtils.getAppContext(), "media_user_id", resultBean.getMedia_user_id());
		PreferenceUtils.putNoClearInt(AppUtils.getAppContext(), "media_status", resultBean.getMedia_status());

		PreferenceUtils.putNoClearBoolean(AppUtils.getAppContext(),"is_from_third", resultBean.isThirdParty());
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "mobile_area_code", resultBean.getMobile_area_code());
	}


	/**
	 * Returned boxed, but the value is always a plain int from the preference or -1.
	 */
	public static Integer getGender() {
		return isLoggedIn() ? PreferenceUtils.getNoClearInt(AppUtils.getAppContext(), "gender", -1) : -1;
	}


	public static Integer getMemberType() {
		return isLoggedIn() ? PreferenceUtils.getNoClearInt(AppUtils.getAppContext(), "type", -1) : -1;
	}

	public static Integer getCountryId() {
		return isLoggedIn() ?	PreferenceUtils.getNoClearInt(AppUtils.getAppContext(), "countryid", -1) : -1;
	}

	public static String getBirthdate() {
		return isLoggedIn() ? PreferenceUtils.getNoClearString(AppUtils.getAppContext(), "birthdate") : "";
	}

	public static String getIntroduction() {
		return isLoggedIn() ? PreferenceUtils.getNoClearString(AppUtils.getAppContext(), "introduction") : "";
	}

	public static String getMobile() {
		return isLoggedIn() ? PreferenceUtils.getNoClearString(AppUtils.getAppContext(), "mobile") : "";
	}

	public static String getNickname() {
		return isLoggedIn() ? PreferenceUtils.getNoClearString(AppUtils.getAppContext(), "nickname") : "";
	}

	public static String getHeadImg() {
		// Unlike the other string getters, this returns null rather than "" when logged out.
		return isLoggedIn() ? PreferenceUtils.getNoClearString(AppUtils.getAppContext(), "headImg") : null;
	}

	public static String getProvinceName() {
		return isLoggedIn() ? PreferenceUtils.getNoClearString(AppUtils.getAppContext(), "province_name") : "";
	}

	public static String getMember() {
		return isLoggedIn() ? PreferenceUtils.getNoClearString(AppUtils.getAppContext(), "member") : "";
	}

	/**
	 * Setters write regardless of login state and do not check their argument for null.
	 */
	public static void setNickname(String nickname) {
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "nickname", nickname);
	}

	public static void setHeadImg(String headImg) {
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "headImg", headImg);
	}

	public static void setIntroduction(String introduction) {
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "introduction", introduction);
	}

	public static void setGender(int gender) {
		PreferenceUtils.putNoClearInt(AppUtils.getAppContext(), "gender", gender);
	}

	public static void setBirthdate(String birthdate) {
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "birthdate", birthdate);
	}

	public static void setCountryId(int country_id) {
		PreferenceUtils.putNoClearInt(AppUtils.getAppContext(), "countryid", country_id);
	}

	public static void setProvinceName(String province) {
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "province_name", province);
	}

	public static void setCertification(int is_certification) {
		PreferenceUtils.putNoClearInt(AppUtils.getAppContext(), "is_certification", is_certification);
	}

	public static void setAccountCertificationDesc(String accountCertificationDesc) {
		PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "accountCertificationDesc", accountCertificationDesc);
	}

	public static void setMediaMember(boolean isMediaMember) {
		PreferenceUtils.putNoClearBoolean(AppUtils.getAppContext(), "is_media_member", isMediaMember);
	}
	public static void setMediaStatus(int mediaStatus) {
		PreferenceUtils.putNoClearInt(AppUtils.getAppContext(), "media_status", mediaStatus);
	}
	public static void setMediaUserId(long mediaUserId) {
		PreferenceUtils.putNoClearLong(AppUtils.getAppContext(), "media_user_id", mediaUserId);
	}

	public static boolean isLogin() {
		return isLoggedIn();
	}

	/** Whether the account is prohibited from posting (stored by MineFragment as "is_user_prohibited"). */
	public static boolean isProhibited() {
		// Read even when logged out, unlike the profile getters.
		return PreferenceUtils.getNoClearBoolean(AppUtils.getAppContext(), "is_user_prohibited", false);
	}

	/**
	 * isBanned, isForbidden and isAccountProhibited are plain aliases of isProhibited.
	 */
	public static boolean isBanned() {
		return isProhibited();
	}

	public static boolean isForbidden() {
		return isProhibited();
	}

	public static boolean isAccountProhibited() {
		return isProhibited();
	}

	/**
	 * Alias of getMemberId, so -1 when logged out.
	 */
	public static int getUserId() {
		return getMemberId();
	}

	public static String getNickName() {
		return getNickname();
	}
}
