/*
 * Maps a UserInfo parsed from the server into a new UserInfoItem for database storage, one field
 * at a time through setters. A null input returns null rather than an empty item.
 */
package cn.norvavio.pdf.share.user;

import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;

public class UserInfoConverter {
    /**
     * Copies 20 values, including result read through ApiModel. expired, now, loginMode, uZone,
     * isPlus and fontList are not carried over, and the item's id, language and regip are not set
     * here, so upsertUser has to match rows by Userid.
     */
    public static UserInfoItem convert(UserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        UserInfoItem userInfoItem = new UserInfoItem();
        userInfoItem.setAccount(userInfo.getAccount());
        userInfoItem.setAddress(userInfo.getAddress());
        userInfoItem.setCity(userInfo.getCity());
        userInfoItem.setCompanyid(userInfo.getCompanyid());
        userInfoItem.setCountry(userInfo.getCountry());
        userInfoItem.setDepartmentid(userInfo.getDepartmentid());
        userInfoItem.setEmail(userInfo.getEmail());
        userInfoItem.setFirstname(userInfo.getFirstname());
        userInfoItem.setLastname(userInfo.getLastname());
        userInfoItem.setNickName(userInfo.getNickname());
        userInfoItem.setPhonenumber(userInfo.getPhoneNumber());
        userInfoItem.setPic(userInfo.getPic());
        userInfoItem.setPostal(userInfo.getPostal());
        userInfoItem.setProvince(userInfo.getProvince());
        userInfoItem.setRegregion(userInfo.getRegregion());
        userInfoItem.setRegtime(userInfo.getRegtime());
        userInfoItem.setResult(userInfo.getResult());
        userInfoItem.setSex(userInfo.getSex());
        userInfoItem.setStatus(userInfo.getStatus());
        userInfoItem.setUserid(userInfo.getUserid());
        return userInfoItem;
    }
}
