/*
 * Builds the four entity DAOs for one session from the master's shared DaoConfig map. Each config
 * is cloned before its identity scope is set, so every session keeps its own entity cache while
 * sharing the table metadata. Each DAO is also registered under its entity class, so the session's
 * generic calls can find it.
 */
package com.branoro.ai.toshiba.data.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.branoro.ai.toshiba.data.db.entities.PluginEntity;
import com.branoro.ai.toshiba.data.db.entities.PushEntity;
import com.branoro.ai.toshiba.data.db.entities.UserInfoEntity;
import com.branoro.ai.toshiba.data.db.entities.UserProfileEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userInfoEntityDaoConfig;
    private final DaoConfig userProfileEntityDaoConfig;
    private final DaoConfig pluginEntityDaoConfig;
    private final DaoConfig pushEntityDaoConfig;

    private final UserInfoEntityDao userInfoEntityDao;
    private final UserProfileEntityDao userProfileEntityDao;
    private final PluginEntityDao pluginEntityDao;
    private final PushEntityDao pushEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set here out of the master's map, which every session
        // built by the same DaoMaster reads from.
        userInfoEntityDaoConfig = daoConfigMap.get(UserInfoEntityDao.class).clone();
        userInfoEntityDaoConfig.initIdentityScope(type);

        userProfileEntityDaoConfig = daoConfigMap.get(UserProfileEntityDao.class).clone();
        userProfileEntityDaoConfig.initIdentityScope(type);

        pluginEntityDaoConfig = daoConfigMap.get(PluginEntityDao.class).clone();
        pluginEntityDaoConfig.initIdentityScope(type);

        pushEntityDaoConfig = daoConfigMap.get(PushEntityDao.class).clone();
        pushEntityDaoConfig.initIdentityScope(type);

        userInfoEntityDao = new UserInfoEntityDao(userInfoEntityDaoConfig, this);
        userProfileEntityDao = new UserProfileEntityDao(userProfileEntityDaoConfig, this);
        pluginEntityDao = new PluginEntityDao(pluginEntityDaoConfig, this);
        pushEntityDao = new PushEntityDao(pushEntityDaoConfig, this);

        // Registration lets the session's generic methods, such as insert(entity) or load(class,
        // key), route an entity to its DAO by class.
        registerDao(UserInfoEntity.class, userInfoEntityDao);
        registerDao(UserProfileEntity.class, userProfileEntityDao);
        registerDao(PluginEntity.class, pluginEntityDao);
        registerDao(PushEntity.class, pushEntityDao);
    }
    
    /**
     * Empties each entity cache of this session, so later loads read rows from the database again
     * instead of returning cached objects.
     */
    public void clear() {
        userInfoEntityDaoConfig.getIdentityScope().clear();
        userProfileEntityDaoConfig.getIdentityScope().clear();
        pluginEntityDaoConfig.getIdentityScope().clear();
        pushEntityDaoConfig.getIdentityScope().clear();
    }

    public UserInfoEntityDao getUserInfoEntityDao() {
        return userInfoEntityDao;
    }

    public UserProfileEntityDao getUserProfileEntityDao() {
        return userProfileEntityDao;
    }

    public PluginEntityDao getPluginEntityDao() {
        return pluginEntityDao;
    }

    public PushEntityDao getPushEntityDao() {
        return pushEntityDao;
    }
}
