package cn.norvavio.pdf.share.database.items.userItems;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * The signed-in user's profile as stored in "table_user_info"; UserInfoManager keeps the values
 * encrypted.
 */
@Entity(nameInDb = "table_user_info")
public class UserInfoItem {
    @Id(autoincrement = true)
    private Long id;

    @Property(nameInDb = "userid")
    private String userid;

    @Property(nameInDb = "account")
    private String account;

    @Property(nameInDb = "address")
    private String address;

    @Property(nameInDb = "city")
    private String city;

    @Property(nameInDb = "companyid")
    private String companyid;

    @Property(nameInDb = "country")
    private String country;

    @Property(nameInDb = "departmentid")
    private String departmentid;

    @Property(nameInDb = "email")
    private String email;

    @Property(nameInDb = "firstname")
    private String firstname;

    @Property(nameInDb = "lastname")
    private String lastname;

    @Property(nameInDb = "nick_name")
    private String nickName;

    @Property(nameInDb = "phonenumber")
    private String phonenumber;

    @Property(nameInDb = "pic")
    private String pic;

    @Property(nameInDb = "postal")
    private String postal;

    @Property(nameInDb = "province")
    private String province;

    @Property(nameInDb = "regregion")
    private String regregion;

    @Property(nameInDb = "regtime")
    private String regtime;

    @Property(nameInDb = "result")
    private String result;

    @Property(nameInDb = "sex")
    private String sex;

    @Property(nameInDb = "status")
    private String status;

    @Property(nameInDb = "language")
    private String language;

    @Property(nameInDb = "regip")
    private String regip;

    public UserInfoItem() {
    }

    public UserInfoItem(Long id, String userid, String account, String address, String city, String companyid, String country, String departmentid, String email, String firstname, String lastname, String nickName, String phonenumber, String pic, String postal, String province, String regregion, String regtime, String result, String sex, String status, String language, String regip) {
        this.id = id;
        this.userid = userid;
        this.account = account;
        this.address = address;
        this.city = city;
        this.companyid = companyid;
        this.country = country;
        this.departmentid = departmentid;
        this.email = email;
        this.firstname = firstname;
        this.lastname = lastname;
        this.nickName = nickName;
        this.phonenumber = phonenumber;
        this.pic = pic;
        this.postal = postal;
        this.province = province;
        this.regregion = regregion;
        this.regtime = regtime;
        this.result = result;
        this.sex = sex;
        this.status = status;
        this.language = language;
        this.regip = regip;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompanyid() {
        return this.companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDepartmentid() {
        return this.departmentid;
    }

    public void setDepartmentid(String departmentid) {
        this.departmentid = departmentid;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstname() {
        return this.firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return this.lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhonenumber() {
        return this.phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getPic() {
        return this.pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPostal() {
        return this.postal;
    }

    public void setPostal(String postal) {
        this.postal = postal;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRegregion() {
        return this.regregion;
    }

    public void setRegregion(String regregion) {
        this.regregion = regregion;
    }

    public String getRegtime() {
        return this.regtime;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public String getResult() {
        return this.result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRegip() {
        return this.regip;
    }

    public void setRegip(String regip) {
        this.regip = regip;
    }
}
