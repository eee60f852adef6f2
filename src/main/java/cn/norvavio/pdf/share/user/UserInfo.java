/*
 * Holds a user profile as Gson decodes it from server JSON, and is also the object UserConfigStore
 * loads from its local file. Each field is tied to a JSON key through SerializedName and marked
 * Expose, so Gson keeps it even when set to handle only exposed fields. The class is a plain bean
 * whose getters and setters read and write the fields directly. UserInfoConverter copies most of
 * its string fields into a UserInfoItem for the database, and also reads getResult, which is
 * inherited through ApiModel.
 */
package cn.norvavio.pdf.share.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cn.norvavio.pdf.share.model.api.ApiModel;

import java.util.List;

public class UserInfo extends ApiModel {

    /**
     * An empty no-argument constructor, which Gson uses to create the object before it fills the
     * fields, so any key missing from the JSON leaves its field null or zero.
     */
    public UserInfo(){

    }


    /**
     * 通信有关
     *
     * userid: 用户id
     * account: 用户的账号名
     * nickname: 该用户的昵称
     * firstname, lastname: 用户的名和姓
     * now: 服务器当前时间
     * expired: 用户会话的过期时间
     * sex:  性别
     * regtime: 注册时间
     * regregion: 注册地点
     * phoneNumber, email: 手机和邮箱
     * pic ： 用户头像url
     */


    @Expose
    @SerializedName("account")
    private String account;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("companyid")
    private String companyid;

    @Expose
    @SerializedName("country")
    private String country;

    @Expose
    @SerializedName("departmentid")
    private String departmentid;

    @Expose
    @SerializedName("email")
    private String email;
    /**
     * The JSON key is experid, not expired, so a response must use that spelling for this field to
     * be filled; if the key is absent the field stays 0.
     */
    @Expose
    @SerializedName("experid")
    private long expired;

    @Expose
    @SerializedName("firstname")
    private String firstname;

    @Expose
    @SerializedName("lastname")
    private String lastname;

    /**
     * loginmode, uzone, is_plus and font_list are parsed here, but UserInfoConverter does not copy
     * them, nor expired or now, so none of these reach the stored UserInfoItem.
     */
    @Expose
    @SerializedName("loginmode")
    private String loginMode;

    @Expose
    @SerializedName("nickname")
    private String nickname;

    /**
     * A primitive long, so a missing now key leaves 0 rather than null; expired behaves the same
     * way.
     */
    @Expose
    @SerializedName("now")
    private long now;

    @Expose
    @SerializedName("phoneNumber")
    private String phoneNumber;

    @Expose
    @SerializedName("pic")
    private String pic;

    @Expose
    @SerializedName("postal")
    private String postal;

    @Expose
    @SerializedName("province")
    private String province;

    @Expose
    @SerializedName("regregion")
    private String regregion;

    @Expose
    @SerializedName("regtime")
    private String regtime;

    @Expose
    @SerializedName("sex")
    private String sex;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("userid")
    private String userid;

    @Expose
    @SerializedName("uzone")
    private String uZone;

    /**
     * A boxed Boolean, so it is null when is_plus is missing, which is distinct from an explicit
     * false; callers that unbox getPlus must allow for null.
     */
    @Expose
    @SerializedName("is_plus")
    private Boolean isPlus;

    /**
     * Filled from font_list. The getter returns this same list object, so changes made through it
     * alter this profile.
     */
    @Expose
    @SerializedName("font_list")
    private List<String> fontList;

    /**
     * The getters and setters below do no validation or copying, and every setter accepts null.
     */
    public String getAccount() { return account; }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDepartmentid() {
        return departmentid;
    }

    public void setDepartmentid(String departmentid) {
        this.departmentid = departmentid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getExpired() {
        return expired;
    }

    public void setExpired(long expired) {
        this.expired = expired;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns the server-supplied value as sent, with no unit conversion.
     */
    public long getNow() {
        return now;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPostal() {
        return postal;
    }

    public void setPostal(String postal) {
        this.postal = postal;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRegregion() {
        return regregion;
    }

    public void setRegregion(String regregion) {
        this.regregion = regregion;
    }

    public String getRegtime() {
        return regtime;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getuZone() {
        return uZone;
    }

    public void setuZone(String uZone) {
        this.uZone = uZone;
    }

    public Boolean getPlus() {
        return isPlus;
    }

    /**
     * Accepts null, which leaves the flag unset.
     */
    public void setPlus(Boolean plus) {
        isPlus = plus;
    }
    public List<String> getFontList() {
        return fontList;
    }

    public void setFontList(List<String> fontList) {
        this.fontList = fontList;
    }

}
