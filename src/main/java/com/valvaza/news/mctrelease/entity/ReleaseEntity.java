/*
 * Collects the draft of one post: shared text, media and location fields, plus job, price and
 * estate fields that only some categories use. The constructor gives every String field an empty
 * string through initData, so getters return "" rather than null, while photoList, mContactList
 * and topicList start as null. cleanData resets the fields through the public setters so the same
 * object can be reused. hasData reports, per category code, whether any field that category looks
 * at has been filled. Every other public method is a plain getter or setter with no checks.
 */
package com.valvaza.news.mctrelease.entity;

import android.text.TextUtils;

import com.valvaza.news.mvvm.common.data.model.Topic;

import java.util.ArrayList;
import java.util.List;

/**
 *Description:发表内容实体
 */
public class ReleaseEntity {
    //城市
    private String releaseArea;
    //地址
    private String address;

    private String content;
    private String videoPath;
    private List<String> photoList;
    private double longitude;
    private double latitude;
    /**
     * Selects which fields hasData examines: 5 after construction, 0 after cleanData.
     */
    private int category;

    /**
     * Counted by hasData only for category 3.
     */
    private String position;

    /**
     * 招聘求职类
     */
    private String type;
    /**
     * typeId is a String, unlike the numeric province, sale-method and estate ids.
     */
    private String typeId;
    /**
     * Set to 1 both by initData and by cleanData.
     */
    private int job_type;
    /**
     * 薪酬
     */
    private String salary;
    /**
     * 价格
     */
    private String price;

    /**
     * 楼盘房产类
     */
    private String floorage;
    private String estateArea;
    private String estateAddress;
    /**
     * 价格是否为议价
     */
    private boolean isNegotiate;
    private String title;

    /**
     * These long ids and their names have the same types as the id, typeName and styleName of
     * EstateParamsResponseEntity; hasData consults none of the four.
     */
    private long estateTypeId;
    private String estateTypeName;
    private long estateStyleId;
    private String estateStyleName;
    private String description;
    private String contact;
    private List<com.valvaza.news.mvvm.common.data.model.Topic> topicList;

    public String getReleaseArea() {
        return releaseArea;
    }

    public void setReleaseArea(String releaseArea) {
        this.releaseArea = releaseArea;
    }

    /**
     * An int, while saleMethodId and the estate ids are long.
     */
    private int provinceId;

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    //房地产
    private String saleMethod;
    /**
     * Kept alongside the saleMethod text; initData and cleanData both reset the pair together, to
     * 0 and "".
     */
    private long saleMethodId;

    public long getSaleMethodId() {
        return saleMethodId;
    }

    public void setSaleMethodId(long saleMethodId) {
        this.saleMethodId = saleMethodId;
    }

    /**
     * initData is private and runs only from here; resets after construction go through cleanData
     * instead.
     */
    public ReleaseEntity() {
        initData();
    }

    private void initData() {
        content = "";
        videoPath = "";

        address = "";
        releaseArea = "";
        longitude = 0;
        latitude = 0;
        category = 5;

        type = "";
        typeId = "";
        price = "";
        salary = "";

        job_type = 1;

        saleMethod = "";
        saleMethodId = 0;
        floorage = "";
        estateArea = "";
        estateAddress = "";
        isNegotiate = false;
        title = "";

        estateTypeId = 0;
        estateTypeName = "";
        estateStyleId = 0;
        estateStyleName = "";
        description = "";
        provinceId = 0;
        contact = "";
        position = "";
    }

    /**
     * Unlike initData, this sets category to 0, a code hasData has no case for, so hasData returns
     * false until setCategory is called again. The lists are set to null rather than cleared, so a
     * list a caller got earlier from getPhotoList keeps its items, and hasNoPhotos treats the null
     * as empty.
     */
    public void cleanData() {
        setContent("");
        setVideoPath("");
        setPhotoList(null);

        setAddress("");
        setReleaseArea("");
        setCategory(0);

        setLongitude(0);
        setLatitude(0);

        setType("");
        setTypeId("");
        setPrice("");
        setJob_type(1);

        setSalary("");

        setSaleMethod("");
        setSaleMethodId(0);
        setFloorage("");
        setEstateArea("");
        setEstateAddress("");
        setmContactList(null);
        setNegotiate(false);
        setTitle("");

        setEstateTypeId(0);
        setEstateTypeName("");
        setEstateStyleId(0);
        setEstateStyleName("");
        setDescription("");
        setProvinceId(0);

        setContact("");
        setTopicList(null);
    }

    public String getAddress() {
        return address;
    }

    public int getCategory() {
        return category;
    }

    public String getContact() {
        return contact;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getEstateAddress() {
        return estateAddress;
    }

    public String getEstateArea() {
        return estateArea;
    }

    public long getEstateStyleId() {
        return estateStyleId;
    }

    public String getEstateStyleName() {
        return estateStyleName;
    }

    public long getEstateTypeId() {
        return estateTypeId;
    }

    public String getEstateTypeName() {
        return estateTypeName;
    }

    public String getFloorage() {
        return floorage;
    }

    public int getJob_type() {
        return job_type;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<String> getPhotoList() {
        return photoList;
    }

    public String getPosition() {
        return position;
    }

    public String getPrice() {
        return price;
    }

    public String getSalary() {
        return salary;
    }

    public String getSaleMethod() {
        return saleMethod;
    }

    public String getTitle() {
        return title;
    }

    public List<com.valvaza.news.mvvm.common.data.model.Topic> getTopicList() {
        return topicList;
    }

    public String getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    // a list that was never set or was cleared counts as empty
    private boolean hasNoPhotos() {
        return photoList == null || photoList.isEmpty();
    }

    /**
     * Each case negates an AND of emptiness tests, so it returns true once any listed field holds
     * something; TextUtils.isEmpty treats null and "" alike. For example, category 1 with empty
     * content, title and price and no photos, but isNegotiate true, gives !(true && true && true
     * && true && false), which is true. Codes with no case, such as 0 or 6, return false, and no
     * case consults videoPath, address or the coordinates.
     */
    public boolean hasData() {
        switch (category) {
            case 1:
                return !(TextUtils.isEmpty(content) && hasNoPhotos() && TextUtils.isEmpty(title) && TextUtils.isEmpty(price) && !isNegotiate);
            case 2:
                return !(TextUtils.isEmpty(content) && hasNoPhotos() && TextUtils.isEmpty(title));
            case 3:
                return !(TextUtils.isEmpty(content) && hasNoPhotos() && TextUtils.isEmpty(title) && TextUtils.isEmpty(salary) && TextUtils.isEmpty(position));
            case 4:
                return !(TextUtils.isEmpty(content) && hasNoPhotos() && TextUtils.isEmpty(title) && TextUtils.isEmpty(price));
            case 5:
                // Categories 5 and 10 look only at content and photos, so a new object, whose
                // category is 5, reports false until one of them is set.
                return !(TextUtils.isEmpty(content) && hasNoPhotos());
            case 7:
                // Only this category consults floorage, contact and description; as in category 1,
                // isNegotiate being true is enough on its own to count as data.
                return !(TextUtils.isEmpty(content) && hasNoPhotos() && TextUtils.isEmpty(title) &&
                        TextUtils.isEmpty(floorage) && TextUtils.isEmpty(price) && !isNegotiate && TextUtils.isEmpty(contact) && TextUtils.isEmpty(description));
            case 8:
                return !(TextUtils.isEmpty(content) && hasNoPhotos() && TextUtils.isEmpty(title));
            case 9:
                return !(TextUtils.isEmpty(content) && hasNoPhotos() && TextUtils.isEmpty(title));
            case 10:
                return !(TextUtils.isEmpty(content) && hasNoPhotos());
            default:
                return false;
        }
    }

    public boolean isNegotiate() {
        return isNegotiate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEstateAddress(String estateAddress) {
        this.estateAddress = estateAddress;
    }

    public void setEstateArea(String estateArea) {
        this.estateArea = estateArea;
    }

    public void setEstateStyleId(long estateStyleId) {
        this.estateStyleId = estateStyleId;
    }

    public void setEstateStyleName(String estateStyleName) {
        this.estateStyleName = estateStyleName;
    }

    public void setEstateTypeId(long estateTypeId) {
        this.estateTypeId = estateTypeId;
    }

    public void setEstateTypeName(String estateTypeName) {
        this.estateTypeName = estateTypeName;
    }

    public void setFloorage(String floorage) {
        this.floorage = floorage;
    }

    public void setJob_type(int job_type) {
        this.job_type = job_type;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNegotiate(boolean negotiate) {
        isNegotiate = negotiate;
    }

    /**
     * Stores the caller's list, so items added to it later change what hasData sees.
     */
    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSaleMethod(String saleMethod) {
        this.saleMethod = saleMethod;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicList(List<com.valvaza.news.mvvm.common.data.model.Topic> topicList) {
        this.topicList = topicList;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Typed ArrayList rather than List, so setmContactList accepts only an ArrayList; cleanData
     * sets it back to null.
     */
    private ArrayList<ContactEntity> mContactList;

    public ArrayList<ContactEntity> getmContactList() {
        return mContactList;
    }

    public void setmContactList(ArrayList<ContactEntity> mContactList) {
        this.mContactList = mContactList;
    }
}
