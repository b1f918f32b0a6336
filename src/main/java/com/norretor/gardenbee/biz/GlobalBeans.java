/*
 * Holds one process-wide set of shared service objects: HTTP provider, current user, level and
 * experience holder, a scheduled executor, a cache, an event center, two praise keepers and
 * several database access objects. They are reached through the static self. initForMainUI must
 * run before any getter is used, since getSelf returns null until then. It builds the instance,
 * creates a Handler on the context's main looper and then calls initBizObject, which builds
 * everything else. After that, the getters only return the fields that were built.
 */
package com.norretor.gardenbee.biz;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.cache.CacheCenter;
import com.norretor.gardenbee.entity.AppInfo;
import com.norretor.gardenbee.hardware.device.db.CameraDao;
import com.norretor.gardenbee.network.HttpProvider;
import com.norretor.gardenbee.utils.database.CollectDao;
import com.norretor.gardenbee.utils.database.ExchangeAddressDao;
import com.norretor.gardenbee.utils.database.FriendDao;
import com.norretor.gardenbee.utils.database.ScreenUserDao;
import com.norretor.gardenbee.utils.praise.CommentPraiseKeeper;
import com.norretor.gardenbee.utils.praise.PraiseKeeper;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.assist.ImageScaleType;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * 全局的对象管理
 */
public class GlobalBeans {
    /**
     * Written only by initForMainUI. Each call replaces it with a new instance, so references
     * taken from an earlier instance keep pointing at the old objects.
     */
    public static GlobalBeans self;

    private Context context;
    private AppInfo appInfo;

    private HttpProvider httpProvider;
    private CurrentUser currentUser;

    private CurrentLvAndExp currentLvAndExp;
    private Handler uiHandler;
    private ScheduledExecutorService exeService;
    private PraiseKeeper praiseKeeper;
    private CommentPraiseKeeper commentPraiseKeeper;
    private CacheCenter cacheCenter;
    private CameraDao cameraDbManager;
    private FriendDao friendListDbManager;
    private CollectDao collectListDbManager;
    private ScreenUserDao screenListDbManager;

    private EventCenter eventCenter;

    private ExchangeAddressDao addressDbManager;

    // 用户头像，全局就一份
    public final static DisplayImageOptions avatarOpts = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_headportrait_man)
            .showImageForEmptyUri(R.drawable.icon_headportrait_man)
            .showImageOnFail(R.drawable.icon_headportrait_man)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .resetViewBeforeLoading(true)
            .build();

    /**
     * Only stores the context; the other objects are created later by initBizObject, so the
     * constructor alone leaves every getter but getContext returning null.
     */
    private GlobalBeans(Context con) {
        this.context = con;
    }

    public static GlobalBeans getSelf() {
        return self;
    }

    // 初始化主UI使用的对象
    public static void initForMainUI(Context con) {
        self = new GlobalBeans(con);
        self.uiHandler = new Handler(con.getMainLooper());
        self.initBizObject();
    }

    private void initBizObject() {
        httpProvider = new HttpProvider(context);
        // CurrentUser and CurrentLvAndExp come from their own static getSelf factories rather than
        // being constructed here.
        currentUser = CurrentUser.getSelf(context);
        currentLvAndExp = CurrentLvAndExp.getSelf(context);
        // Core pool size is five; scheduled tasks from all callers of getExeService share these
        // threads.
        exeService = new ScheduledThreadPoolExecutor(5);

        cacheCenter = new CacheCenter(context);

        eventCenter = new EventCenter(uiHandler);
        praiseKeeper = new PraiseKeeper();
        commentPraiseKeeper = new CommentPraiseKeeper();

        // The three list DAOs and the address DAO are obtained through getInstance, while
        // CameraDao below is created with new on every initBizObject call.
        friendListDbManager = FriendDao.getInstance(context);
        collectListDbManager = CollectDao.getInstance(context);
        screenListDbManager = ScreenUserDao.getInstance(context);

        addressDbManager = ExchangeAddressDao.getInstance(context);

        // 设备列表相关
        cameraDbManager = new CameraDao(context);
    }

    public Context getContext() {
        return context;
    }

    public CurrentUser getCurrentUser() {
        return currentUser;
    }

    public CurrentLvAndExp getCurrentLvAndExp() {
        return currentLvAndExp;
    }

    public HttpProvider getHttpProvider() {
        return httpProvider;
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    public EventCenter getEventCenter() {
        return eventCenter;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * Replaces the provider for all later getHttpProvider callers; objects that already fetched
     * the old provider keep using it.
     */
    public void setHttpProvider(HttpProvider httpProvider) {
        this.httpProvider = httpProvider;
    }

    public PraiseKeeper getPraiseKeeper() {
        return praiseKeeper;
    }

    public ScheduledExecutorService getExeService() {
        return exeService;
    }

    public CacheCenter getCacheCenter() {
        return cacheCenter;
    }

    public CameraDao getCameraDbManager() {
        return cameraDbManager;
    }

    public FriendDao getFriendListDbManager() {
        return friendListDbManager;
    }

    public CollectDao getCollectListDbManager() {
        return collectListDbManager;
    }

    public ScreenUserDao getScreenListDbManager() {
        return screenListDbManager;
    }

    public ExchangeAddressDao getAddressDbManager() {
        return addressDbManager;
    }

    public CommentPraiseKeeper getCommentPraiseKeeper() {
        return commentPraiseKeeper;
    }
}
