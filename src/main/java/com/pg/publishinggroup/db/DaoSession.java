/*
 * Builds a greenDAO session holding one DAO for HistoryBean and one for SearchHistoryBean, each
 * with its own copy of the config from the shared map. The constructor sets up each config's
 * identity cache with the requested scope type, creates the DAO, and registers it under its entity
 * class. clear() empties both caches, and the getters return the DAOs built once in the
 * constructor.
 */
package com.pg.publishinggroup.db;

import com.pg.publishinggroup.test.model.SearchHistoryBean;
import com.pg.publishinggroup.test.model.SearchHistoryBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig historyBeanDaoConfig;
    private final DaoConfig searchHistoryBeanDaoConfig;
    private final HistoryBeanDao historyBeanDao;
    private final SearchHistoryBeanDao searchHistoryBeanDao;


    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // The config is cloned before its identity scope is set, so the scope is set on this
        // session's copy, not on the map's entry.
        historyBeanDaoConfig = daoConfigMap.get(HistoryBeanDao.class).clone();
        historyBeanDaoConfig.initIdentityScope(type);
        searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
        searchHistoryBeanDaoConfig.initIdentityScope(type);
        historyBeanDao = new HistoryBeanDao(historyBeanDaoConfig, this);
        searchHistoryBeanDao = new SearchHistoryBeanDao(searchHistoryBeanDaoConfig, this);
        // Registration ties each entity class to its DAO so the base session's generic entity
        // methods can find the right one.
        registerDao(HistoryBean.class, historyBeanDao);
        registerDao(SearchHistoryBean.class, searchHistoryBeanDao);

    }
    /**
     * Only the in-memory entity caches are emptied; stored rows stay, and later loads read them
     * again from the database.
     */
    public void clear() {
        historyBeanDaoConfig.clearIdentityScope();
        searchHistoryBeanDaoConfig.clearIdentityScope();
    }
    public HistoryBeanDao getHistoryBeanDao() {
        return historyBeanDao;
    }
    public SearchHistoryBeanDao getSearchHistoryBeanDao() {
        return searchHistoryBeanDao;
    }

}
