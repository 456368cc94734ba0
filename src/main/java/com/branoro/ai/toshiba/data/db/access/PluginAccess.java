/*
 * Stores and reads plugin records through the shared greenDAO session from DBManager, keeping real
 * and demo plugins apart by a string IS_DEMO flag of "1" or "0". insertOrUpdate replaces any row
 * with the same type, enterprise, model and demo flag inside one transaction on the io scheduler,
 * and reports to the given subscriber on the main thread. The two list methods return cold
 * observables that run on whatever scheduler the caller subscribes on. All three lock on
 * PluginAccess.class, so a replace and a read in this class never interleave.
 */
package com.branoro.ai.toshiba.data.db.access;

import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.data.db.dao.DBManager;
import com.branoro.ai.toshiba.data.db.dao.DaoSession;
import com.branoro.ai.toshiba.data.db.dao.PluginEntityDao;
import com.branoro.ai.toshiba.data.db.entities.PluginEntity;
import com.branoro.ai.toshiba.util.HelperLog;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PluginAccess {
    private static String TAG = "UserInfoAccess";

    /**
     * 插入成功返回true 失败返回fasle
     */
    public static void insertOrUpdate(final PluginEntity pluginEntity, final BaseSubscriber<Boolean> subscriber, final boolean isDemo) {
        // The flag is set on the entity before the write, so the inserted row carries the same
        // value that the delete filter below matches on.
        pluginEntity.setIsDemo(isDemo ? "1" : "0");

        // Observable.just evaluates getInstance() right away on the calling thread, so a first
        // call opens the database there; only the map body runs on the io scheduler.
        Observable.just(DBManager.getInstance().getDaoSession()).map(new Func1<DaoSession, Boolean>() {
            @Override
            public Boolean call(final DaoSession session) {
                synchronized (PluginAccess.class) {
                    final PluginEntityDao pluginEntityDao = session.getPluginEntityDao();
                    try {
                        session.runInTx(new Runnable() {
                            @Override
                            public void run() {
                                // Deleting every matching row before the insert means repeated
                                // saves of the same type, enterprise, model and demo flag leave
                                // one row instead of piling up new ones.
                                pluginEntityDao.deleteInTx(pluginEntityDao.queryBuilder()
                                                .where(PluginEntityDao.Properties.AppType.eq(pluginEntity.getAppType()))
                                                .where(PluginEntityDao.Properties.AppEnterprise.eq(pluginEntity.getAppEnterprise()))
                                                .where(PluginEntityDao.Properties.AppModel.eq(pluginEntity.getAppModel()))
                                                .where(PluginEntityDao.Properties.IsDemo.eq(isDemo? "1" :"0")).list()
                                );
                                try {
                                    session.getPluginEntityDao().insert(pluginEntity);
                                } catch (Exception e) {
                                    // A failed insert is rethrown so the whole transaction,
                                    // including the delete, rolls back and the map returns false.
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                        return true;
                    } catch (Exception e) {
                        // On failure the subscriber's onError is called directly from the io
                        // thread, and the map then returns false.
                        subscriber.onError(e);
                    }
                    return false;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public static Observable<List<PluginEntity>> getPluginList() {
        return Observable
                .just(DBManager.getInstance().getDaoSession())
                .flatMap(new Func1<DaoSession, Observable<List<PluginEntity>>>() {
                    @Override
                    public Observable<List<PluginEntity>> call(DaoSession session) {
                        synchronized (PluginAccess.class) {
                            // Only non-demo rows are returned, highest Id first, so the most
                            // recently inserted plugin comes first.
                            return Observable.just(session.getPluginEntityDao()
                                    .queryBuilder().where(PluginEntityDao.Properties.IsDemo.eq("0"))
                                    .orderDesc(PluginEntityDao.Properties.Id)
                                    .list()
                            );
                        }
                    }
                });
    }

    public static Observable<List<PluginEntity>> getVirtualPluginList() {
        return Observable
                .just(DBManager.getInstance().getDaoSession())
                .flatMap(new Func1<DaoSession, Observable<List<PluginEntity>>>() {
            @Override
            public Observable<List<PluginEntity>> call(DaoSession session) {
                HelperLog.e("查询本地插件00");
                synchronized (PluginAccess.class) {
                    // Only demo rows are returned, in the same newest-first order as
                    // getPluginList.
                    List<PluginEntity> list = session.getPluginEntityDao()
                            .queryBuilder().where(PluginEntityDao.Properties.IsDemo.eq("1"))
                            .orderDesc(PluginEntityDao.Properties.Id)
                            .list();
                    HelperLog.e("查询本地插件01");
                    return Observable.just(list);
                }
            }
        });
    }

}
