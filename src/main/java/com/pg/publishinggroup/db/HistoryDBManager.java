/*
 * Wraps HistoryBeanDao over a database named "History", opened through DaoMaster.newDevSession.
 * getInstance keeps one shared manager, and every other method passes straight to the DAO's
 * insert, delete or query calls.
 */
package com.pg.publishinggroup.db;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class HistoryDBManager  {

    private static HistoryDBManager db = null;
    HistoryBeanDao historyDao;

    public HistoryDBManager(Context context) {
        DaoSession daoSession = DaoMaster.newDevSession(context,
                "History");
        historyDao = daoSession.getHistoryBeanDao();
    }

    /**
     * The first call builds the manager with its context; later calls return that same instance
     * and ignore their context argument.
     */
    public static HistoryDBManager getInstance(Context context) {
        if (db == null) {
            db = new HistoryDBManager(context);
        }
        return db;
    }

    /**
     * A bean whose key already exists overwrites that row instead of failing.
     */
    public void insert(HistoryBean historyBean) {
        historyDao.insertOrReplace(historyBean);
    }

    public void delete(HistoryBean historyBean) {
        historyDao.delete(historyBean);
    }

    public void deleteAll() {
        historyDao.deleteAll();
    }

    /**
     * Deletes rows with this Id directly in the database; entities already cached for the session
     * are not detached.
     */
    public void deleteAll(int id) {
        historyDao.queryBuilder().where(HistoryBeanDao.Properties.Id.eq(id)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public  List<HistoryBean> queryAll() {
        Query<HistoryBean> build = historyDao.queryBuilder().build();
        List<HistoryBean> list = build.list();
        return list;
    }

    public List<HistoryBean> queryAll(int id) {
        QueryBuilder<HistoryBean> build = historyDao.queryBuilder();
        if (!TextUtils.isEmpty(String.valueOf(id))) {
            build.where(HistoryBeanDao.Properties.Id.eq(id)).build();
        } else {
            build.build();
        }
        List<HistoryBean> list = build.list();
        return list;
    }

    public void deleteById(HistoryBean historyBean){
        historyDao.delete(historyBean);
    }
}
