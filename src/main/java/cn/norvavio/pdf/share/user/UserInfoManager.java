/*
 * Stores and reads user profiles in the local database with their text fields encrypted, and
 * fetches a profile from the auth service. Writes go through upsertUser or saveUser. The item is
 * first encrypted in place on the caller's thread; then an AsyncLoader passed to
 * DatabaseManager.requestDatabase looks up the row by the encrypted Userid, writes it, reads it
 * back and decrypts it for the callback. queryUser encrypts the requested id so it matches the
 * stored rows. One AES cipher from CipherFactory, held through a weak reference, serves every
 * encrypt and decrypt.
 */
package cn.norvavio.pdf.share.user;

import android.text.TextUtils;

import app.util.AppLog;

import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.database.AsyncLoader;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.crypto.BaseCipher;
import cn.norvavio.pdf.share.database.crypto.CipherFactory;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;
import cn.norvavio.pdf.share.cloud3.CloudApiConfig;
import cn.norvavio.pdf.share.http.HttpClientManager;
import cn.norvavio.pdf.share.net.http.request.ApiRequestImpl;
import cn.norvavio.pdf.share.net.http.request.HttpRequestBuilder;
import cn.norvavio.pdf.share.util.GsonUtils;
import cn.norvavio.pdf.share.util.ObjectUtils;

import com.norvavio.pdf.database.UserInfoItemDao;

import java.lang.ref.WeakReference;

public final class UserInfoManager {

    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static UserInfoManager sInstance = new UserInfoManager();

    private final String TAG = UserInfoManager.class.getSimpleName();

    /**
     * Weak so the cipher can be reclaimed when memory is short; getCipher asks CipherFactory for a
     * new one whenever the referent is gone.
     */
    private WeakReference<BaseCipher> cipherRef;

    private UserInfoManager() {

    }

    /**
     * Rebuilds the weak reference when it is null or has been cleared, then returns its referent.
     */
    private BaseCipher getCipher() {
        if (ObjectUtils.getReferent(this.cipherRef) == null) {
            cipherRef = new WeakReference<>(CipherFactory.getInstance().getCipher("AES"));
        }
        return ObjectUtils.getReferent(this.cipherRef);
    }

    public static UserInfoManager getInstance() {
        return sInstance;
    }

    private String encrypt(String srcString) {
        return getCipher().encrypt(srcString);
    }

    private DatabaseManager getDatabase() {
        return DatabaseManager.getInstance(null);
    }

    /*
      update when table Userid exist
      insert when table Userid not exist
     */
    public void upsertUser(UserInfoItem userInfoItem, AsyncLoader.ResultCallback<UserInfoItem> callback) {
        // A null item or a null database returns without invoking the callback, unlike queryUser,
        // which reports null.
        if (userInfoItem == null) {
            return;
        }

        DatabaseManager databaseManager = getDatabase();

        if (databaseManager == null) {
            return;
        }

        // Encrypts the caller's item in place before the work is queued, so after this call the
        // object passed in holds ciphertext rather than plain values.
        encryptItem(userInfoItem);
        final UserInfoItem userInfoItemWrap = userInfoItem;
        databaseManager.requestDatabase(new AsyncLoader<UserInfoItem>(callback) {

            @Override
            public UserInfoItem loadData(DatabaseManager db) {
                // userInfoItemWrap already holds an encrypted Userid, so this lookup compares
                // ciphertexts; unique() expects at most one matching row.
                UserInfoItem userInfoQuery = db.getUserInfoItemDao().queryBuilder().
                        where(UserInfoItemDao.Properties.Userid.eq(userInfoItemWrap.getUserid())).unique();
                if (userInfoQuery == null) {
                    db.getUserInfoItemDao().insert(userInfoItemWrap);
                } else {
                    // Copying the existing primary key makes update overwrite that row instead of
                    // adding a second row with the same Userid.
                    userInfoItemWrap.setId(userInfoQuery.getId());
                    db.getUserInfoItemDao().update(userInfoItemWrap);
                }

                // Reads the stored row back and decrypts it, so the callback receives plain
                // values.
                UserInfoItem userInfoItemResult = db.getUserInfoItemDao().queryBuilder().
                        where(UserInfoItemDao.Properties.Userid.eq(userInfoItemWrap.getUserid())).unique();
                decryptItem(userInfoItemResult);
                return userInfoItemResult;
            }
        });
    }

    public void queryUser(AsyncLoader.ResultCallback<UserInfoItem> callback, final String userId) {

        DatabaseManager databaseManager = getDatabase();

        // Unlike the write methods, a missing database is reported at once by calling back with
        // null on the calling thread.
        if (databaseManager == null) {
            callback.onResult(null);
            return;
        }
        databaseManager.requestDatabase(new AsyncLoader<UserInfoItem>(callback) {
            @Override
            public UserInfoItem loadData(DatabaseManager db) {
                // Encrypting the id finds the stored row only if the cipher gives the same
                // ciphertext for the same input every time, since that is how upsertUser and
                // saveUser stored it.
                UserInfoItem userInfoItem = db.getUserInfoItemDao().queryBuilder().
                        where(UserInfoItemDao.Properties.Userid.eq(encrypt(userId))).unique();
                if (userInfoItem != null) {
                    decryptItem(userInfoItem);
                    return userInfoItem;
                }
                return null;
            }
        });
    }

    /*
     * must call it under worker thread
     */
    public UserInfoItem fetchUserInfo(String userid) {
        // The four parts are joined with no separator added, so for an encoded id of 42 the path
        // ends in /api/session/42/detail.
        String url = String.format("%s%s%s%s", "https://auth.example", "/api/session/",
                CloudApiConfig.encodeValue(userid), "/detail");
        HttpRequestBuilder builder = HttpClientManager.newGetBuilder();
        builder.url(url);
        ((ApiRequestImpl) builder).setHeaders(CloudApiConfig.buildSignedHeaders(url, null));
        String value = ((ApiRequestImpl) builder).execute();
        // A null or empty response body returns null without any parsing.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        AppLog.debug("click", "http:  "+value);
        // The parsed profile is converted but not written to the database here.
        UserInfo userInfo = GsonUtils.fromJson(value,UserInfo.class);
        UserInfoItem userInfoItem = UserInfoConverter.convert(userInfo);
        if (userInfoItem == null) {
            return null;
        }
        return userInfoItem;
    }



    public void saveUser(UserInfoItem user, AsyncLoader.ResultCallback<UserInfoItem> callback) {
        if (user == null) {
            return;
        }

        DatabaseManager databaseManager = getDatabase();
        if (databaseManager == null) {
            return;
        }

        final UserInfoItem relUser = user;
        encryptItem(relUser);

        databaseManager.requestDatabase(new AsyncLoader<UserInfoItem>(callback) {

            @Override
            public UserInfoItem loadData(DatabaseManager db) {
                // Insert-only: when a row with this Userid already exists, it is returned as it is
                // and the new values are not written, unlike upsertUser.
                UserInfoItem result = db.getUserInfoItemDao().queryBuilder().
                    where(UserInfoItemDao.Properties.Userid.eq(relUser.getUserid())).unique();
                if (result == null) {
                    // A negative row id from insert is treated as failure and gives null.
                    if (db.getUserInfoItemDao().insert(relUser) < 0) {
                        return null;
                    }
                    result = db.getUserInfoItemDao().queryBuilder().
                        where(UserInfoItemDao.Properties.Userid.eq(relUser.getUserid())).unique();
                }

                if (result == null) {
                    AppLog.debug(TAG, "load user error");
                    return null;
                }
                decryptItem(result);
                return result;
            }

            // On a non-null result, copies the userid, pic, nickname and regregion into
            // AccountPrefs; a null result leaves the preferences untouched.
            @Override
            public void onLoaded(DatabaseManager db, UserInfoItem result) {
                if (result != null) {
                    AccountPrefs accountPrefs = AccountPrefs.getInstance();
                    accountPrefs.setAccountEmail(result.getUserid());
                    accountPrefs.setHeaderUrl(result.getPic());
                    accountPrefs.setAccountName(result.getNickName());
                    accountPrefs.setWpsRegion(result.getRegregion());
                }
            }
        });
    }

    private UserInfoItem encryptItem(UserInfoItem userInfoItem) {
        return transformItem(userInfoItem, true);
    }

    private String decrypt(String srcString) {
        return getCipher().decrypt(srcString);
    }

    private UserInfoItem decryptItem(UserInfoItem userInfoItem) {
        return transformItem(userInfoItem, false);
    }

    /**
     * Encrypts or decrypts 22 string fields in place and returns the same object. These include
     * language, regip and result; UserInfoConverter does not set language or regip. How null
     * fields are handled depends on BaseCipher. Nothing marks an item as encrypted, so each item
     * must pass through exactly once in each direction.
     */
    private UserInfoItem transformItem(UserInfoItem userInfoItem, boolean doEncrypt) {
        String account = userInfoItem.getAccount();
        account = doEncrypt ? encrypt(account) : decrypt(account);
        userInfoItem.setAccount(account);

        String address = userInfoItem.getAddress();
        address = doEncrypt ? encrypt(address) : decrypt(address);
        userInfoItem.setAddress(address);

        String city = userInfoItem.getCity();
        city = doEncrypt ? encrypt(city) : decrypt(city);
        userInfoItem.setCity(city);

        String companyid = userInfoItem.getCompanyid();
        companyid = doEncrypt ? encrypt(companyid) : decrypt(companyid);
        userInfoItem.setCompanyid(companyid);

        String country = userInfoItem.getCountry();
        country = doEncrypt ? encrypt(country) : decrypt(country);
        userInfoItem.setCountry(country);

        String departmentid = userInfoItem.getDepartmentid();
        departmentid = doEncrypt ? encrypt(departmentid) : decrypt(departmentid);
        userInfoItem.setDepartmentid(departmentid);

        String email = userInfoItem.getEmail();
        email = doEncrypt ? encrypt(email) : decrypt(email);
        userInfoItem.setEmail(email);

        String firstname = userInfoItem.getFirstname();
        firstname = doEncrypt ? encrypt(firstname) : decrypt(firstname);
        userInfoItem.setFirstname(firstname);

        String language = userInfoItem.getLanguage();
        language = doEncrypt ? encrypt(language) : decrypt(language);
        userInfoItem.setLanguage(language);

        String lastname = userInfoItem.getLastname();
        lastname = doEncrypt ? encrypt(lastname) : decrypt(lastname);
        userInfoItem.setLastname(lastname);

        String nickname = userInfoItem.getNickName();
        nickname = doEncrypt ? encrypt(nickname) : decrypt(nickname);
        userInfoItem.setNickName(nickname);

        String phonenumber = userInfoItem.getPhonenumber();
        phonenumber = doEncrypt ? encrypt(phonenumber) : decrypt(phonenumber);
        userInfoItem.setPhonenumber(phonenumber);

        String pic = userInfoItem.getPic();
        pic = doEncrypt ? encrypt(pic) : decrypt(pic);
        userInfoItem.setPic(pic);

        String postal = userInfoItem.getPostal();
        postal = doEncrypt ? encrypt(postal) : decrypt(postal);
        userInfoItem.setPostal(postal);

        String province = userInfoItem.getProvince();
        province = doEncrypt ? encrypt(province) : decrypt(province);
        userInfoItem.setProvince(province);

        String regip = userInfoItem.getRegip();
        regip = doEncrypt ? encrypt(regip) : decrypt(regip);
        userInfoItem.setRegip(regip);

        String regregion = userInfoItem.getRegregion();
        regregion = doEncrypt ? encrypt(regregion) : decrypt(regregion);
        userInfoItem.setRegregion(regregion);

        String regtime = userInfoItem.getRegtime();
        regtime = doEncrypt ? encrypt(regtime) : decrypt(regtime);
        userInfoItem.setRegtime(regtime);

        String result = userInfoItem.getResult();
        result = doEncrypt ? encrypt(result) : decrypt(result);
        userInfoItem.setResult(result);

        String sex = userInfoItem.getSex();
        sex = doEncrypt ? encrypt(sex) : decrypt(sex);
        userInfoItem.setSex(sex);

        String status = userInfoItem.getStatus();
        status = doEncrypt ? encrypt(status) : decrypt(status);
        userInfoItem.setStatus(status);

        // Userid is transformed like the other fields, which is why every lookup compares
        // encrypted ids.
        String userId = userInfoItem.getUserid();
        userId = doEncrypt ? encrypt(userId) : decrypt(userId);
        userInfoItem.setUserid(userId);

        return userInfoItem;
    }
}
