/*
 * Holds process-wide state for the app. On startup it records the main thread, its looper and a
 * handler bound to it. It then measures the screen into public static scale fields, starts the
 * Fresco image pipeline and creates a location client. Other classes reach the single instance
 * through getInstance, which returns null until onCreate has called setInstance. They read the
 * current User from getUser_2, as the dao contracts do for their user-id filters. Activities
 * register through addActivity so that exit can finish them together.
 */
package com.midenix.peanut.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.bean.UserTerm;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.util.HXHelper;
import com.midenix.peanut.util.ImagePipelineConfigFactory;
import com.midenix.peanut.util.LogUtil;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application implements BDLocationListener {
	private static final String TAG = MyApplication.class.getSimpleName();
	
	private static MyApplication instance;
    /**
     * Stays -1 until onCreate stores the id of the thread that runs it, which for an Application
     * is the main thread.
     */
    private static int mMainThreadId = -1;
    private static Thread mMainThread;
    private static Looper mMainLooper;
    private static Handler mMainThreadHandler;
    private static List<BbsTheme> mBbsThemes;


	public static float DENSITY;
	public static int DENSITY_DPI;
	public static int SCREEN_WIDTH = 0;
	public static int SCREEN_HEIGHT = 0;
	public static int STATUSBAR_HEIGHT = 25;
	public static float SCALE_X = 0;
	public static float SCALE_X_ALL = 0;
	public static float SCALE_Y = 0;
	public static String versionName;
	public static int versionCode;

	/**
	 * Set by initUiParams when the computed screen diagonal is more than 6 inches.
	 */
	public static boolean isPad = false;

	private User user = new User();

	private UserView mUserView;

	private UserTerm mUserTerm;

	/**
	 * Filled by addActivity and walked by exit.
	 */
	private LinkedList<Activity> mList = new LinkedList<Activity>();

	public void addActivity(Activity activity) {
		mList.add(activity);
	}

	public void exit() {
		// An exception from any finish call ends the loop, so activities later in the list are
		// left running.
		try {
			for (Activity activity : mList) {
				// Null entries and activities already finishing are skipped, so finish is not
				// called on them again.
				if (activity != null && !activity.isFinishing()) {
					activity.finish();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private LocationClient mLocationClient = null;
	private double latitude;
	private double longitude;

	private static HXHelper hxHelper = new HXHelper();

	public static int getMainThreadId() {
		return mMainThreadId;
	}

	public static Thread getMainThread() {
		return mMainThread;
	}

	public static Handler getMainHandler() {
		return mMainThreadHandler;
	}

	public static Looper getMainThreadLooper() {
		return mMainLooper;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Captured first, so the static getters above hold values before the rest of startup runs.
		mMainThreadId = android.os.Process.myTid();
		mMainThread = Thread.currentThread();
		// A Handler built with no argument binds to the calling thread's looper, here the main
		// looper, so its posts run on the UI thread.
		mMainThreadHandler = new Handler();
		mMainLooper = getMainLooper();

		// Screen metrics are filled in before anything later in startup can read the static size
		// fields.
		initUiParams();
		Fresco.initialize(this, ImagePipelineConfigFactory.getImagePipelineConfig(this));
		// From this line on, getInstance no longer returns null.
		setInstance(this);
		mLocationClient = new LocationClient(getApplicationContext());
		
		hxHelper.initHXSDK(this);
	}

	public void initUiParams() {
		DisplayMetrics dm = getApplicationContext().getResources()
				.getDisplayMetrics();
		SCREEN_WIDTH = dm.widthPixels;
		SCREEN_HEIGHT = dm.heightPixels;
		// Width is forced to the shorter side so the values match in portrait and landscape; for
		// example, a 1920x1080 report becomes width 1080 and height 1920.
		if (SCREEN_WIDTH > SCREEN_HEIGHT) {
			int flag = SCREEN_WIDTH;
			SCREEN_WIDTH = SCREEN_HEIGHT;
			SCREEN_HEIGHT = flag;
		}
		DENSITY = getApplicationContext().getResources().getDisplayMetrics().density;
		DENSITY_DPI = getApplicationContext().getResources().getDisplayMetrics().densityDpi;

		// Pixel diagonal over 160 times density gives inches, because density is dpi divided by
		// the 160 baseline. For example, 1080x1920 at density 3.0 gives about 2203 / 480, roughly
		// 4.6 inches, so isPad stays false.
		double diagonalPixel = Math.sqrt((SCREEN_WIDTH * SCREEN_WIDTH + SCREEN_HEIGHT
				* SCREEN_HEIGHT));
		double diagonalDPI = 160 * DENSITY;
		double inch = diagonalPixel / diagonalDPI;
		if (inch > 6) {
			isPad = true;
		} else {
			isPad = false;
		}
		// Tablets keep SCALE_X at 1, while SCALE_X_ALL always scales width against 480. For the
		// 1080-wide example both are 2.25, and SCALE_Y is 1920 / 800 = 2.4.
		if (isPad) {
			SCALE_X = 1.f;
		} else {
			SCALE_X = (float) SCREEN_WIDTH / (float) 480;
		}
		SCALE_X_ALL = (float) SCREEN_WIDTH / (float) 480;
		SCALE_Y = (float) SCREEN_HEIGHT / (float) 800;

		// If the package lookup fails, versionCode and versionName keep their earlier values,
		// which are 0 and null on a first run.
		try {
			PackageInfo manager = getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionCode = manager.versionCode;
			versionName = manager.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		LogUtil.i(TAG, "DENSITY=" + DENSITY + ",DENSITY_DPID=" + DENSITY_DPI);
		LogUtil.i(TAG, "w=" + SCREEN_WIDTH + ",h=" + SCREEN_HEIGHT);
	}

	@Override
	public void onReceiveLocation(BDLocation arg0) {

	}

	/**
	 * Recreates an empty User if setUser(User) stored null, so callers never get null from here.
	 */
	public User getUser_2() {
		if (user == null) {
			user = new User();
		}
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public static synchronized MyApplication getInstance() {
		return instance;
	}

	public void setInstance(MyApplication instance) {
		this.instance = instance;
	}

	public List<BbsTheme> getBbsThemes() {
		return mBbsThemes;
	}

	public void setBbsThemes(List<BbsTheme> bbsThemes) {
		this.mBbsThemes = bbsThemes;
	}

	public UserView getUserView() {
		return mUserView;
	}

	/**
	 * userView must not be null here, because its icon and mobile number are copied into the
	 * current User at once.
	 */
	public void setUserView(UserView userView) {
		this.mUserView = userView;

		getUser_2().setPortrait_path(mUserView.getUserIcon());
		getUser_2().setMobileNo(userView.getMobileNo());
	}


	@Override
	public void onLowMemory() {
		LogUtil.e(TAG, "onLowMemory");
		super.onLowMemory();
	}


	public LocationClient getmLocationClient() {
		return mLocationClient;
	}

	public void setmLocationClient(LocationClient mLocationClient) {
		this.mLocationClient = mLocationClient;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Creates an empty UserTerm on first access, or after null was set.
	 */
	public UserTerm getmUserTerm() {
		if (mUserTerm == null){
			mUserTerm = new UserTerm();
		}
		return mUserTerm;
	}

	public void setmUserTerm(UserTerm mUserTerm) {
		this.mUserTerm = mUserTerm;
	}
	
	/**
	 * Unlike setUser(User), this overload keeps the existing User and only copies the icon path
	 * and icon status into it. A null userView changes nothing.
	 */
	public void setUser(UserView userView) {
		if(userView!= null){
			if (user == null) {
					user = new User();
			}
			user.setPortrait_path(userView.getUserIcon());
			user.setPortrait_path_state(userView.getIconStatus());
		}
	}

	private boolean inMainStack = false;
	
	
	public boolean isInMainStack() {
		return inMainStack;
	}

	public void setInMainStack(boolean inMainStack) {
		this.inMainStack = inMainStack;
	}
	
	
	
}
