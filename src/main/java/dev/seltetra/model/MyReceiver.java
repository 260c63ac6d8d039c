package dev.seltetra.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import dev.seltetra.activity.StartBootActivity;

public class MyReceiver extends BroadcastReceiver {
	/** contains the context values */
	Context context;

	/*
	 * This function is used to initialize the object of imageloader class so
	 * that
	 *    we can use the imageloader in whole application.
	 */
	public static void initImageLoader(Context context) {

		// Rebuilds and installs the loader's global configuration on every broadcast received.
		@SuppressWarnings("deprecation")
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		/** defining object of context. */
		this.context = context;

		/** defining object of intent. */
		Intent intent_service = new Intent(context, StartBootActivity.class);
		// Needed because a receiver's context is not an activity.
		intent_service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		/** mark the start as coming from boot */
		intent_service.putExtra("boot", true);
		context.startActivity(intent_service);

		/** initilize imageloader object */
		initImageLoader(this.context);
	}
}
