/*
 * Builds one DAO for each of five entity types on a single database connection and hands them out
 * through getters. For each type, the constructor clones that DAO's config from the shared map,
 * initialises an identity scope of the requested type on the copy, creates the DAO bound to this
 * session, and registers it under its entity class. clear() empties all five identity scopes, so
 * objects cached by this session are dropped without any change to the database.
 */
package com.norvavio.pdf.database;

import cn.norvavio.pdf.share.database.items.convertItems.ConverterItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTmpItem;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are clones, so identity scopes set up here belong only to this session and are not
     * shared with other sessions built from the same map.
     */
    private final DaoConfig converterItemDaoConfig;
    private final DaoConfig userInfoItemDaoConfig;
    private final DaoConfig labelFileItemDaoConfig;
    private final DaoConfig labelTagItemDaoConfig;
    private final DaoConfig labelTmpItemDaoConfig;

    private final ConverterItemDao converterItemDao;
    private final UserInfoItemDao userInfoItemDao;
    private final LabelFileItemDao labelFileItemDao;
    private final LabelTagItemDao labelTagItemDao;
    private final LabelTmpItemDao labelTmpItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for every DAO class used below; a missing one makes get
        // return null, and the clone call then throws a NullPointerException.
        converterItemDaoConfig = daoConfigMap.get(ConverterItemDao.class).clone();
        converterItemDaoConfig.initIdentityScope(type);
        userInfoItemDaoConfig = daoConfigMap.get(UserInfoItemDao.class).clone();
        userInfoItemDaoConfig.initIdentityScope(type);
        labelFileItemDaoConfig = daoConfigMap.get(LabelFileItemDao.class).clone();
        labelFileItemDaoConfig.initIdentityScope(type);
        labelTagItemDaoConfig = daoConfigMap.get(LabelTagItemDao.class).clone();
        labelTagItemDaoConfig.initIdentityScope(type);
        labelTmpItemDaoConfig = daoConfigMap.get(LabelTmpItemDao.class).clone();
        labelTmpItemDaoConfig.initIdentityScope(type);

        // DAOs are created only after their configs have scopes. Passing this gives each DAO the
        // session that its attachEntity gives to loaded entities.
        converterItemDao = new ConverterItemDao(converterItemDaoConfig, this);
        userInfoItemDao = new UserInfoItemDao(userInfoItemDaoConfig, this);
        labelFileItemDao = new LabelFileItemDao(labelFileItemDaoConfig, this);
        labelTagItemDao = new LabelTagItemDao(labelTagItemDaoConfig, this);
        labelTmpItemDao = new LabelTmpItemDao(labelTmpItemDaoConfig, this);

        // Registration keys each DAO by entity class, letting the base session route calls that
        // take only an entity to the matching DAO.
        registerDao(ConverterItem.class, converterItemDao);
        registerDao(UserInfoItem.class, userInfoItemDao);
        registerDao(LabelFileItem.class, labelFileItemDao);
        registerDao(LabelTagItem.class, labelTagItemDao);
        registerDao(LabelTmpItem.class, labelTmpItemDao);
    }

    /**
     * Clears only the in-memory identity scopes. After it, loading the same rows creates new
     * instances instead of returning cached ones.
     */
    public void clear() {
        converterItemDaoConfig.clearIdentityScope();
        userInfoItemDaoConfig.clearIdentityScope();
        labelFileItemDaoConfig.clearIdentityScope();
        labelTagItemDaoConfig.clearIdentityScope();
        labelTmpItemDaoConfig.clearIdentityScope();
    }

    public ConverterItemDao getConverterItemDao() {
        return converterItemDao;
    }

    public LabelFileItemDao getLabelFileItemDao() {
        return labelFileItemDao;
    }

    public LabelTagItemDao getLabelTagItemDao() {
        return labelTagItemDao;
    }

    public LabelTmpItemDao getLabelTmpItemDao() {
        return labelTmpItemDao;
    }

    public UserInfoItemDao getUserInfoItemDao() {
        return userInfoItemDao;
    }


}
