/*
 * Application subclass that, at startup, sets up image loading, push, server URLs, the HTTP helper
 * and statistics. It also keeps static, process-wide registries that activities update as they
 * open and close. taskStack holds live Activity instances, so all of them, or those with a given
 * tag, can be finished together. stack and webViewActivity record activity names, pushed on open
 * and popped from the end. MainPopTask is a queue of popup intents ranked by their "type" extra,
 * where the lower type wins, with a "show" extra marking those already displayed; only the queue
 * methods and setJumiMain are synchronized.
 */
package com.belsavex.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.dradera.mobile.core.app.AppBaseApplication;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.dradera.mobile.statistics.StatisticsAgent;
import com.igexin.sdk.PushManager;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.netReq.ServerUrls;
import com.belsavex.services.TestNetService;
import com.belsavex.utils.AppPreferences;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

public class JumiApplication extends AppBaseApplication {
    /**
     * Holds references to registered activities until removeTaskStack is called for them.
     */
    private static List<Activity>                              taskStack = new ArrayList<Activity>();
    private static List<Intent>                                MainPopTask = new ArrayList<Intent>();
    public static String                                       GETTUI_CLIENTID = "";
    private static List<String>                                stack               = new ArrayList<String>();
    /**
     * Must be true, along with the top activity check, for showDialog to return true.
     */
    private static boolean                                     jumiMain            = false;
    private static List<String>     webViewActivity = new ArrayList<String>();

    @Override
    public void onCreate() {
        super.onCreate();
        initImageLoader(getApplicationContext());
        PushManager.getInstance().initialize(this);
        ServerUrls.applyServerSetting();
        VolleyHelper.init(this, getApplicationContext());
        StatisticsAgent.init(this);
        // User details are attached to statistics only after StatisticsAgent.init, and only for a
        // logged-in user.
        if (AppPreferences.getInstance().isLoggedIn()) {
            StatisticsAgent.setUser(AppPreferences.getInstance().getUsertag(), AppPreferences
                    .getInstance().getUsername()); // 配置用户信息
        }
    }

    public static void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you
        // may
        // tune some of them,
        // or you can create default configuration by
        // ImageLoaderConfiguration.createDefault(this);
        // method.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(512 * 1024 * 1024) // 512 M 磁盘缓存
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs() // Remove
                                                                                 // for
                                                                                 // release
                                                                                 // app
                .build();

        ImageLoaderHelper.getInstance().init(config);
    }

    /**
     * @param intent 待加入队列的intent
     * @return 队列中存在type更小的intent时返回null，否则返回该intent
     */
    public synchronized static Intent addMainPopTask(Intent intent) {
        // The intent stays queued even when null is returned, so it can be picked up later by
        // getMainPopTask. Comparing it with itself is never greater. Example: with type 2 queued,
        // adding type 5 returns null, while adding type 1 returns the intent.
        MainPopTask.add(intent);
        for (Intent i : MainPopTask) {
            if (intent.getIntExtra("type", 0) > i.getIntExtra("type", 0)) {
                return null;
            }
        }
        return intent;
    }

    /**
     * @return 队列中type最小且尚未展示的intent，没有则返回null
     */
    public synchronized static Intent getMainPopTask() {
        if (MainPopTask.size() == 0) {
            return null;
        }
        List<Intent> tmp = new ArrayList<Intent>();
        for (Intent i : MainPopTask) {
            if (i.getBooleanExtra("show", false)) {
                tmp.add(i);
            }
        }
        // 移除展示过的item
        MainPopTask.removeAll(tmp);
        if (MainPopTask.size() == 0) {
            return null;
        }
        Intent intent = MainPopTask.get(0);
        for (Intent i : MainPopTask) {
            // The strict comparison keeps the earliest of equal lowest types; for types 3, 1, 1
            // the first type-1 intent wins.
            intent = intent.getIntExtra("type", 0) > i.getIntExtra("type", 0) ? i : intent;
        }
        // 如果为展示过的intent,return null
        if (intent.getBooleanExtra("show", false)) {
            return null;
        }

        return intent;
    }

    public static synchronized void setJumiMain(boolean jumiMain) {
        JumiApplication.jumiMain = jumiMain;
    }

    public static List<Activity> getTaskStack() {
        return taskStack;
    }

    public static void removeAllTaskStack() {
        // Size is read once before the loop. Finished activities are not removed from the list
        // here.
        if (taskStack != null && taskStack.size() > 0) {
            int size = taskStack.size();
            for (int i = 0; i < size; i++) {
                Activity temp_activity = taskStack.get(i);
                if (temp_activity != null) {
                    temp_activity.finish();
                }
            }
        }
    }

    /**
     * Drops every intent whose component short class name matches, then picks a candidate from the
     * rest. A later intent replaces the candidate if the candidate's type is higher or if the
     * later intent is marked shown. Example: A (type 1, not shown) then B (type 3, shown) returns
     * B.
     */
    public synchronized static Intent removeMainPopTask(String shortClassName) {
        if (MainPopTask.size() != 0) {
            List<Intent> tmp = new ArrayList<Intent>();
            for (Intent i : MainPopTask) {
                if (i.getComponent().getShortClassName().equals(shortClassName)) {
                    tmp.add(i);
                }
            }
            // 移除指定Activity的item
            MainPopTask.removeAll(tmp);
            if (MainPopTask.size() != 0) {
                Intent intent = MainPopTask.get(0);
                for (Intent i : MainPopTask) {
                    intent = intent.getIntExtra("type", 0) > i.getIntExtra("type", 0)
                            || i.getBooleanExtra("show", false) ? i : intent;
                }
                return intent;
            }
        }
        return null;
    }

    public static boolean showDialog() {
        // This returns false if getCurrentActivity() returns null, and it only matches when the top
        // activity is in the application's own package.
        return ".activities.ACT_JumiTabMain".equals(getCurrentActivity()) && jumiMain;
    }

    public static boolean AddTastStack(Activity activity) {
        if (taskStack != null) {
            // Duplicates are allowed, so an activity added twice needs two removals.
            return taskStack.add(activity);
        }
        return false;
    }

    public static boolean removeTaskStack(Activity activity) {
        if (taskStack != null && taskStack.size() > 0) {
            // Removes only the first occurrence equal to activity.
            return taskStack.remove(activity);
        }
        return false;
    }

    @Deprecated
    public static void setTestNetWork() {
        // Starts the test service with the base class's static CONTEXT.
        Intent service = new Intent(CONTEXT, TestNetService.class);
        CONTEXT.startService(service);
    }
    
    public static void addActivityNameStack(String activityName) {
        stack.add(activityName);
    }

    public static String getCurrentActivity() {
        String activityName;
        ActivityManager am = (ActivityManager) CONTEXT.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks is restricted on newer Android versions, where the result may cover only
        // this app's own tasks. An empty list yields null.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            activityName = tasks.get(0).topActivity.getShortClassName();
            return activityName;
        }
        return null;
    }

    public static void setWebViewActivity(String activityName) {
        webViewActivity.add(activityName);
    }
    
    /**
     * Pops one name and reports whether the list is now empty; if it is already empty, the result
     * is true. Example: after two setWebViewActivity calls, successive calls return false and then
     * true.
     */
    public static boolean getWebViewActivity() {
        if (webViewActivity.size() != 0) {
            webViewActivity.remove(webViewActivity.size() - 1);
            return webViewActivity.size() == 0;
        }
        return true;
    }
    
    /**
     * Finishes only JumiBaseActivity instances whose non-null tag equals tag. Other activities are
     * skipped, and the list itself is left unchanged.
     */
    public static void removeActivityByTag(String tag) {
        if (taskStack != null && taskStack.size() > 0) {
            int size = taskStack.size();
            for (int i = 0; i < size; i++) {
                Activity temp_activity = taskStack.get(i);
                if ( temp_activity != null && temp_activity instanceof JumiBaseActivity) {
                    JumiBaseActivity jumiBaseactivity = ((JumiBaseActivity) temp_activity);
                    if (jumiBaseactivity.getTag() != null && jumiBaseactivity.getTag().equals(tag)) {
                        jumiBaseactivity.finish();
                    }
                }
            }
        }
    }

    /**
     * Pops the last name whatever activityName is passed; the argument is not compared.
     */
    public static void removeActivityNameStack(String activityName) {
        if (stack.size() != 0) {
            stack.remove(stack.size() - 1);
        }
    }
}
