/*
 * Loads numbered text entries from the assets, shows one at a time with a position counter, and
 * lets the user step through them, share the current one, and remove the banner ad once the
 * offer-wall balance is at least 1. The activity sets up the analytics, ad and offer SDKs, hosts
 * XpHomeFragment, and routes Back and the share menu item through dialogs and the static social
 * controller. The fragment keeps two private files in step: current4.txt holds the entry number
 * that the previous and next buttons rewrite before loading raw/<n>.txt, and filt_banner.txt
 * records whether the banner was removed. A timer posts ticks to handler_ad, which swaps in a
 * fresh AdBanner roughly every 16 seconds and restarts the timer only after that banner loads.
 * Static fields carry the activity context and the shown text between the activity, the fragment
 * and their listeners, so onCreate must run before the dialogs or the menu use them.
 */
package com.example.joke7joke;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.dianjin.AdBanner;
import com.nd.dianjin.AdBannerListener;
import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.listener.AppActivatedListener;
import com.nd.dianjin.webservice.WebServiceListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareImage;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.update.UmengUpdateAgent;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import net.youmi.android.AdManager;
import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.spot.SpotManager;

import org.apache.http.util.EncodingUtils;

public class joke7joke_Smile extends FragmentActivity{
	static Float moneyTotal = 0f;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MobclickAgent.setDebugMode( true );//调试
		UmengUpdateAgent.update(this);
		
		// mContext and smile both point at this activity. The static dialogs, the menu share and
		// the fragment's handler_ad build dialogs and toasts from mContext, so it has to be set
		// before the fragment is created further down.
		mContext = this;
	
		smile = this;
		// The ad and offer SDKs are initialised once per activity creation, before the layout is
		// set and before the fragment shows any spot ad or banner.
		AdManager.getInstance(this).init("YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET", false);
	    OffersManager.getInstance(this).onAppLaunch();
	    // The offer platform started here is released by DianJinPlatform.destroy in onDestroy, so
	    // the two calls stay paired over the activity's life.
	    DianJinPlatform.initialize(this, 0, "YOUR_DIANJIN_APP_KEY");
	    Log.e("dianjin_use_smile", "initialize");
		
		// The screen stays on for as long as this window is visible, so it does not dim while an
		// entry is being read.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.activity_singlepane_empty);

		// On recreation the fragment manager restores the fragment it already holds, so adding one
		// only when there is no saved state keeps a single XpHomeFragment in the container.
		if (savedInstanceState == null) {
			Fragment fragment = new XpHomeFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.root_container_xiao, fragment).commit();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The analytics session is opened here and closed in onPause, both with the same static
		// context.
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(mContext);
	}
	
	@Override
	   protected void onDestroy() {
	       Log.e("dianjin_use_smile", "destroy");
	       DianJinPlatform.destroy();
	       super.onDestroy();
	   }
	
   static String descript = "Android";
   /**
    * Social controller shared by the activity's menu share. It is created when the class loads,
    * with descript as its key, and the menu handler sets its content and config again on every
    * share.
    */
   static UMSocialService controller = UMServiceFactory.getUMSocialService(descript, RequestType.SOCIAL);
   /**
    * Text of the entry the fragment loaded last. It is null until onCreateView has read one, and
    * both navigation buttons replace it.
    */
   static String currentContent;
	static SHARE_MEDIA testMedia = SHARE_MEDIA.SINA;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu.FIRST is 1, so the added item gets id 1 and is handled by the case base branch of
		// onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.activity_smile, menu);
		int base = Menu.FIRST;
		menu.add(base, base, base, "分享");
		return true;
	}
	
	static Context mContext;
	static Context smile;
	static Context smile1;
	
	
	

	
	/**
	 * Shown when the balance is below 1. The positive button carries the cancel label and only
	 * dismisses. The negative button carries the confirm label and opens the offer wall. It is
	 * static so the fragment's balance callback can call it, and it depends on mContext already
	 * holding the activity.
	 */
	static void filt_banner_dialog()
	{
    	AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    	builder.setMessage("免费安装任意软件，可去除广告，去安装吧");
    	builder.setTitle("提示");
    	builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    		dialog.dismiss();
    		}
    		});
    		
    	builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			DianJinPlatform.showOfferWall(mContext, DianJinPlatform.Oriention.SENSOR,
    	            	       DianJinPlatform.OfferWallStyle.BLUE);
    			dialog.dismiss();
    		}
    		});
    		
    	builder.create().show();
	}
	
	/**
	 * Returning true for Back keeps the default key handling from running for it, so Back never
	 * finishes the activity by itself. Leaving goes through the dialog. Other keys, such as the
	 * volume keys, get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // A repeat count of 0 means only the first event of a held Back key opens the dialog, so
	    // holding the key does not stack several dialogs.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
	      dialog();
	    }
	    return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	  }

	
	  /**
	   * Exit prompt for Back. The cancel-labelled positive button kills the whole process, so the
	   * app ends rather than just this activity. The confirm-labelled negative button opens the
	   * offer wall and leaves the app running.
	   */
	  protected void dialog() {
		    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		    builder.setMessage("支持笑话吧，去安装个免费软件吧？");
		    builder.setTitle("提示");
		    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		    	  dialog.dismiss();		    	 
		    	  android.os.Process.killProcess(android.os.Process.myPid()); 
		      }
		    });
		    builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		    	  DianJinPlatform.showOfferWall(mContext, DianJinPlatform.Oriention.SENSOR,
          	            DianJinPlatform.OfferWallStyle.BLUE);
		    	  dialog.dismiss();
		      }
		    });
		    builder.create().show();
		  }
	
  
 
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// base must match the id given to the share item in onCreateOptionsMenu.
		final int base = Menu.FIRST;
		/**
		 * 通过id 区分menuitem
		 */
		switch (item.getItemId()) {
		case base:  //分享
	    	          		       	
  	    	   // The launcher icon becomes the share image, and the text is currentContent plus a
  	    	   // fixed download line. Content, image and a fresh config are all set on each press,
  	    	   // so the share always uses the entry shown at that moment.
  	    	   BitmapDrawable logoDrawable = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_launcher);
  	           Bitmap logoBitmap = logoDrawable.getBitmap();
  	           ShareImage localImage = new ShareImage(mContext, logoBitmap); 	    		   
    	       
    	       String download_url = "\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
    	       controller.setShareContent(currentContent+download_url);
    	       controller.setShareImage(localImage); 
    	       
    	       SocializeConfig config = new SocializeConfig(); 
    	       controller.setConfig(config);
    	       
    	       controller.openShare( mContext, false);	
			break;
		case base + 1:
			break;
		// This branch builds a fixed explanatory dialog. Its OK listener does nothing, and the
		// button still closes the dialog by default. Ids base + 1, base + 3 and base + 4 return
		// true without doing anything.
		case base + 2:
			String message = "不同积分级别, 对应不同数量漫画的使用权限: " +"\n  0~19分, 50张" +"\n  20~39分, 100张" +"\n  40分以上, 150张" +"\n免费赚积分: 通过下载、安装应用, 可免费赚积分" +"\n保存漫画: 每张消耗4积分" +"\n设为墙纸: 每张消耗2积分";
			Dialog dialog = new AlertDialog.Builder(joke7joke_Smile.this)
					.setTitle("搞笑漫画说明")
					.setMessage(message)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create();
			dialog.show();
			break;
		case base + 3:
			break;
		case base + 4:
			break;
		default:
			// Any other id goes to the superclass. Every branch above ends with true, so the event
			// stops here.
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
	/**
	 * Static nested fragment, so it reaches the activity only through getActivity() and the outer
	 * class's static fields.
	 */
	public static class XpHomeFragment extends Fragment{
		/**
		 * adBanner is whichever banner sits in container_ad right now. handler_ad swaps in new
		 * instances, so every removal must go through this field.
		 */
		AdBanner adBanner;
		View bgetBalance;
		LinearLayout container_ad;
		
		/**
		 * adt counts one-second ticks since the current banner loaded, and adnum counts banner
		 * replacements. Both are static, so they outlive a single fragment instance within the
		 * process.
		 */
		static int adt = 0;
		static int adnum = 0;
		
		/**
		 * Timer driving the tick loop. Each start cancels the previous timer first, so at most one
		 * runs at a time.
		 */
		Timer timer = null;

		/**
		 * Number of entries. The buttons wrap the current number within 1..gtotal_num_int, and
		 * gtotal_num_str is the suffix shown after the number.
		 */
		int gtotal_num_int = 500;
		String gtotal_num_str = "/500";
		/**
		 * Set to 1 once the banner is removed, either in the balance callback or in onResume.
		 * While it is 1, handler_ad never adds a banner back.
		 */
		int is_banner_removed = 0;
		
		/**
		 * The fragment is constructed on the main thread, so this handler processes messages
		 * there. The timer thread only posts code 291, and every view change happens inside
		 * handleMessage.
		 */
		Handler handler_ad = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 291:
					adt++;
					
					// With the timer period of 1000 ms, adt reaches 16 after about 16 seconds. The
					// banner is then replaced, unless it was removed, and adt goes back to 0.
					if( (adt%16) == 0 && is_banner_removed == 0 ){
						
						// Order of a swap: the old banner goes out, the new one goes in, and then
						// the timer stops. No ticks arrive until the new banner reports a
						// successful load and its listener starts a fresh timer.
						container_ad.removeView(adBanner);
						adBanner = new AdBanner(mContext);
						container_ad.addView(adBanner);
						
						if(null != timer) {
							timer.cancel();
							timer = null;
						}
						adt = 0;
						// Example: after the hundredth swap adnum equals 100, and the app's launch
						// intent is started with CLEAR_TOP. adnum is never reset and only keeps
						// rising, so this fires at most once per process.
						adnum++;
						
						if( adnum == 100 ) {
							Intent i = getActivity().getBaseContext().getPackageManager()
						             .getLaunchIntentForPackage( getActivity().getBaseContext().getPackageName() );
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
						}
						
						// The listener is attached after the banner is in the container. On a
						// successful load it restarts the loop from adt 0, with a first tick at
						// once and then one every 1000 ms.
						adBanner.setAdListener( new AdBannerListener(){

							@Override
							public void onReceiveSucceed() {
								if(null != timer) {
									timer.cancel();
									timer = null;
								}
								timer = new Timer();
								adt = 0;
								timer.schedule(new TimerTask() {
									@Override
									public void run() {
										handler_ad.sendEmptyMessage(291);
									}
								}, 0, 1000);  
								
							}

							@Override
							public void onReceiveFailed() {
								// A failed load only shows a toast. The timer was already
								// cancelled above, so swapping stops until some later banner
								// loads.
								Toast.makeText(mContext, "请求广告失败", Toast.LENGTH_SHORT).show();
							}
							
						} );
					}
					
					break;
				}
			}
		};
		
		
		
		
		  @Override
	      public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			    	
				// Builds the screen and wires every listener. It also prepares both private files
				// and loads the entry named in current4.txt, so text appears without any button
				// press.
				View root = inflater.inflate(R.layout.activity_smile, container, false);	
				
	    	    // This local mContext and controller shadow the activity's static fields for
	    	    // everything defined in this method, including the button listeners below.
	    	    final Context mContext = getActivity();
	    	    final UMSocialService controller = UMServiceFactory.getUMSocialService(descript, RequestType.SOCIAL); 
	    	    
	
	    	    // A spot ad is shown each time the view is created, in addition to the ones the
	    	    // buttons show on multiples of 20.
	    	    SpotManager.getInstance(mContext).showSpotAds(mContext);
	    	   
		    	AdView adView = new AdView(mContext, AdSize.SIZE_320x50); 
				
			    // container_ad is a field because handler_ad swaps banners inside it on later
			    // ticks.
			    container_ad = root.findViewById(R.id.adLayout);  
			    
				adBanner = new AdBanner(mContext);
		        container_ad.addView(adBanner);
		        
		        // Same start-up as in handler_ad: the tick loop begins only once the first banner
		        // has loaded.
		        adBanner.setAdListener( new AdBannerListener(){

					@Override
					public void onReceiveSucceed() {
						if(null != timer) {
							timer.cancel();
							timer = null;
						}
						timer = new Timer();
						adt = 0;
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								handler_ad.sendEmptyMessage(291);
							}
						}, 0, 1000);  

					}

					@Override
					public void onReceiveFailed() {
						Toast.makeText(mContext, "请求广告失败", Toast.LENGTH_SHORT).show();
					}
		        	
		        } );
		        
		        
		        
		        // Registered on the offer platform each time the view is created. It reports the
		        // reward in a toast. For code 7 it also reads filt_banner.txt and, while it holds
		        // 0, asks the user to press the remove button again.
		        DianJinPlatform.setAppActivatedListener(new AppActivatedListener() {
		        	 
		              @Override
		              public void onAppActivatedResponse(int responseCode, Float money) {
		            	  
		                  switch (responseCode) {
		                  case 7:
		                      // 奖励用户
		                      Toast.makeText(mContext, "奖励M币:" + money, Toast.LENGTH_SHORT).show();
		                      
		                      String fileName_filt_banner = "filt_banner.txt";
		                      String res_filt_banner = "";
		            	      try {
		            			InputStream in = XpHomeFragment.this.getActivity().openFileInput(fileName_filt_banner);
		            			int length = in.available();
		            			byte[] buffer = new byte[length];
		            			in.read(buffer);
		            			res_filt_banner = EncodingUtils.getString(buffer, "UTF-8");
		            			in.close();
		            	       } catch (Exception e) {
		            	    	   e.printStackTrace();
		            	       }
		            	       // By the time this callback runs, onCreateView has already created
		            	       // the file with at least "0".
		            	       int filt_banner_status = Integer.parseInt(res_filt_banner);
		                      
		            	       
		            	       if( filt_banner_status == 0 )
		            	       {
		            	    	   Toast.makeText(mContext, "再按一次去除广告，关闭下方横幅广告", Toast.LENGTH_SHORT).show();
		            	       }
		                      break;
		                  case 8:
		                      // Code 8 reports a zero reward, and any other code shows an error
		                      // toast. No branch changes a file or the banner.
		                      Toast.makeText(mContext, "奖励M币:0", Toast.LENGTH_SHORT).show();
		                      break;
		                  default:
		                      Toast.makeText(mContext, "奖励M币:ERROR", Toast.LENGTH_SHORT).show();
		                      break;
		                  }
		              }
		            });
		        
		        // Remove-banner button. It is hidden wherever the flag is found to be 1.
		        bgetBalance = root.findViewById(R.id.filt_banner); 
		        // Text shows the entry itself, and Text2 shows its position as n/500.
		        final TextView Text = root.findViewById(R.id.text);
		        final TextView Text2 = root.findViewById(R.id.tetx2);
		        
		        
    	        // filt_banner.txt holds "0" while the banner is shown and "1" once it has been
    	        // removed. It is created as "0" on first run, or when an interrupted write left it
    	        // empty, and is checked here, in onResume and in the activation listener.
    	        String fileName_filt_banner = "filt_banner.txt";
    	     
    	        
    	        String res_filt_banner = "";
    	        
    	        // The check looks at the same file that openFileOutput writes.
    	        if(getActivity().getFileStreamPath(fileName_filt_banner).length() == 0)
    	        {
    	        	// Stored as plain decimal text so Integer.parseInt can read it back. The only
    	        	// other value ever written is "1", from the balance callback.
    	        	String message_filt_banner = "0";
    	        	
    	        	try {
      	        	    // MODE_PRIVATE replaces the earlier content, so the file holds exactly the
      	        	    // value written last.
      	        	    FileOutputStream fout = XpHomeFragment.this.getActivity().openFileOutput(fileName_filt_banner, Context.MODE_PRIVATE);
      	        	    byte [] bytes = message_filt_banner.getBytes();
      	        		fout.write(bytes);
      	        		fout.close();
      	        	}catch (Exception e) {
      	        	e.printStackTrace();
      	        	}
    	        }
    	        
    	        try {
    	        	InputStream in = XpHomeFragment.this.getActivity().openFileInput(fileName_filt_banner);
    	        	int length = in.available();
    	        	byte [] buffer = new byte[length];
    	        	in.read(buffer);
    	        	res_filt_banner = EncodingUtils.getString( buffer, "UTF-8" );
    	        	in.close();
    	        }catch (Exception e) {
    	        	e.printStackTrace();
    	        }
    	        
    	        int filt_banner_status = Integer.parseInt(res_filt_banner);
    	        
    	        if( filt_banner_status == 1 )
    	        {
        	    	// With the flag at 1, the banner added above is taken out again and the button
        	    	// is hidden. is_banner_removed is not set here. onResume runs after this
        	    	// method and sets it.
        	    	container_ad.removeView(adBanner);
        	    	bgetBalance.setVisibility(View.GONE);
    	        }
    	        
    	        // current4.txt holds the current joke number as decimal text in the range
    	        // 1..gtotal_num_int. It starts at "1" on first run, or when it is empty.
    	        String fileName = "current4.txt";
    	     
    	        
    	        String res = "";
    	        
    	        if(getActivity().getFileStreamPath(fileName).length() == 0)
    	        {
    	        	String message = "1";
    	        	
    	        	try {
      	        	    FileOutputStream fout = XpHomeFragment.this.getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);
      	        	    byte [] bytes = message.getBytes();
      	        		fout.write(bytes);
      	        		fout.close();
      	        	}catch (Exception e) {
      	        	e.printStackTrace();
      	        	}
    	        }
    	        
    	        try {
    	        	InputStream in = XpHomeFragment.this.getActivity().openFileInput(fileName);
    	        	int length = in.available();
    	        	byte [] buffer = new byte[length];
    	        	in.read(buffer);
    	        	res = EncodingUtils.getString( buffer, "UTF-8" );
    	        	in.close();
    	        }catch (Exception e) {
    	        	e.printStackTrace();
    	        }
    	        
    	        
    	        // currentNumber picks the asset. For example, "37" loads raw/37.txt.
    	        int currentNumber = Integer.parseInt(res);
	    	    // 获取资源文件夹下的文件[相对路径]
	    	    AssetManager assetManager = XpHomeFragment.this.getActivity().getAssets();
	    	    InputStream inputStream = null;
	    	    try {				
	    	    	String strNumber = String.valueOf(currentNumber);	    	
	    	    	String filePath = "raw/" + strNumber +".txt";					
	    	    	inputStream = assetManager.open(filePath);
	    	    } catch (IOException e) {
	    	    	System.out.println("e = " + e);
	    	    	Log.e("tag", e.getMessage());
	    	    }
	    	    // 读取文本数据
	    	    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	    	    byte[] buf = new byte[1024];
	    	    int len = 0;
	    	    try {
	    	    	// The whole joke is read, 1024 bytes at a time, and shown and shared.
	    	    	while ((len = inputStream.read(buf)) != -1) {
	    	    		outputStream.write(buf, 0, len);
	    	    	}
	    	    	outputStream.close();
	    	    	inputStream.close();
	    	    } catch (IOException e) {
	    	    	e.printStackTrace();
	    	    }
	    	    // ByteArrayOutputStream.toString decodes the collected bytes with the platform
	    	    // default charset.
	    	    currentContent = outputStream.toString();
	    	
    	        
    	        Text.setText(currentContent);
    	           
    	        // The launcher icon is turned into one ShareImage here. Both navigation buttons
    	        // reuse it rather than building their own.
    	        final BitmapDrawable logoDrawable = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_launcher);
    	        Bitmap logoBitmap = logoDrawable.getBitmap();
    	        final ShareImage shareImage = new ShareImage(mContext, logoBitmap);
    	       
    	        String download_url = "\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
    	        // The controller's content is filled now, so the quick share button works before
    	        // any navigation.
    	        controller.setShareContent(currentContent+download_url);
    	       
    	        controller.setShareImage(shareImage);   	    
    	        SocializeConfig config = new SocializeConfig(); 
    	        config.setPlatforms();  
    	        controller.setConfig(config);
       
    	        // res is still the exact text read from current4.txt, so the counter shows what
    	        // the file holds, for example "1/500" on first run.
    	        Text2.setText(res + gtotal_num_str);
    	        
    	        bgetBalance.setOnClickListener(new View.OnClickListener() 
    	        {
    	        	
    	        	@Override  
    	        	public void onClick(View v) {
      	        
    	        		// The balance arrives in a callback. Code 0 carries a usable balance,
    	        		// while -1 and any other code only show a toast.
    	        		DianJinPlatform.getBalance(mContext, new WebServiceListener<Float>() {

   					     public void onResponse(int responseCode , Float balance) {
   						  
   		    				    switch(responseCode)
   		    				    {
	   		    				    case 0: {		  
								    	// Example: a balance of 0.5 opens filt_banner_dialog, and
								    	// a balance of 1 or more removes the banner.
								    	if( balance < 1 )
								    	{
								    		filt_banner_dialog();
								    	}
								    	else
								    	{
									        
								    		// Removal updates three places: the view, the
								    		// in-memory flag that stops handler_ad, and the file
								    		// that onCreateView and onResume read, so the banner
								    		// stays gone after a restart.
								    		container_ad.removeView(adBanner);
								    		is_banner_removed = 1;
							    	    	Toast.makeText(mContext, "去除广告成功！直到软件被卸载！", Toast.LENGTH_SHORT).show();
							    	    	
							    	    	bgetBalance.setVisibility(View.GONE);						    	    	
							    	    	String fileName_filt_banner = "filt_banner.txt";
			           			            
			           			            
			           			            String message_filt_banner = String.valueOf(1);
			           			         
			           			         
			           			            try {
			           			         	     FileOutputStream fout = XpHomeFragment.this.getActivity().openFileOutput(fileName_filt_banner, Context.MODE_PRIVATE);
			           			         	     byte [] bytes = message_filt_banner.getBytes();
			           			         		 fout.write(bytes);
			           			         		 fout.close();
			           			            }catch (Exception e) {
			           			     		    e.printStackTrace();
			           			            }
								    	}
									    }
								    	
									    break;
									    
									    case -1 : {
										    	Toast.makeText(mContext, "获取余额失败", Toast.LENGTH_SHORT).show();
										    	break;
									    }
									    
									    default : {
										    	Toast.makeText(mContext, "未知错误，错误码为:" + responseCode, Toast.LENGTH_SHORT).show();
										    	break;
									    }
								    }
   					  
   					    
   					        }

						
   					    });
    	       
	        	}

				});
		        
    	    
    	        //bquick_share
    	        final View shareBt = root.findViewById(R.id.quick_share_xiao);
        	    // Created on the main thread in onCreateView, so the delayed re-enable below also
        	    // runs there.
        	    final Handler handler = new Handler();
    	        shareBt.setOnClickListener(new View.OnClickListener() 
    	        {
    	        	
    	        	@Override  
    	        	public void onClick(View v) {
      	        
    	        		// The button is disabled for 1000 ms after a press, so quick repeated taps
    	        		// do not open several share panels.
    	        		shareBt.setClickable(false);
    	        		controller.openShare( mContext, false);
    	        		handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							shareBt.setClickable(true);
						}
					}, 1000);
    	        	}

				});
    	               
    	        	
    	    	
 

    	    	final Button Button1 = root.findViewById(R.id.button1);
    	        final Button Button2 = root.findViewById(R.id.button2);
    	        
    	        final Button bmore_joke_0 = root.findViewById(R.id.more_joke_0);
    	        bmore_joke_0.setOnClickListener(new View.OnClickListener() {
    	    			
    	    			@Override
    	    			public void onClick(View v) {
    	    				final Intent mainIntent = new Intent();
    	    			    // Each of these two buttons starts its own activity with an explicit
    	    			    // intent. current4.txt and the flag file are left untouched.
    	    			    mainIntent.setClass(XpHomeFragment.this.getActivity(), joke7joke_Smile_1.class);
    	    			    XpHomeFragment.this.getActivity().startActivity(mainIntent);

    	    			}
    	    		});
    	        
    	        final Button bmore_joke_1 = root.findViewById(R.id.more_joke_1);
    	        bmore_joke_1.setOnClickListener(new View.OnClickListener() {
    	    			
    	    			@Override
    	    			public void onClick(View v) {
    	    				final Intent mainIntent = new Intent();
    	    			    mainIntent.setClass(XpHomeFragment.this.getActivity(), joke7joke_Smile_2.class);
    	    			    XpHomeFragment.this.getActivity().startActivity(mainIntent);

    	    			}
    	    		});
    	        
    	        
    	        
    	        // Steps back one entry: read the number from current4.txt, decrement and wrap it,
    	        // write it back, then load and show that entry and refresh the share content.
    	        Button1.setOnClickListener(new View.OnClickListener() 
    	        {
    	        	
    	        	@Override  
    	        	public void onClick(View v) {
      	        
    	        		
    	        		
      	    	        String fileName = "current4.txt";
      	    	      
      	        	    String res = "";
      	        	   
      	        	    try {
      	        		   InputStream in = XpHomeFragment.this.getActivity().openFileInput(fileName);
      	        		   int length = in.available();
      	        		   byte [] buffer = new byte[length];
      	        		   in.read(buffer);
      	        		   res = EncodingUtils.getString( buffer, "UTF-8" );
      	        		   in.close();
      	        	    } catch (Exception e) {
      	        		   e.printStackTrace();
      	        	    }
      	        	
      
      	        	   int currentNumber = Integer.parseInt(res);
      	        	   currentNumber--;
 
      	        	   // Wrap from the first entry to the last: 1 - 1 = 0 becomes 500.
      	        	   if( currentNumber == 0)
      	        	   {
      	        		   currentNumber = gtotal_num_int;
      	        	   }
      	        	   
      	        	   
      	        	   // A spot ad appears whenever the new number is a multiple of 20, for
      	        	   // example going from 21 to 20, or from 1 to 500.
      	        	   if( (currentNumber%20) == 0)
      	        	   {
      	        		   SpotManager.getInstance(mContext).showSpotAds(mContext);
      	        	   }
      	        	
      	        	   String message = String.valueOf(currentNumber);
      	        	   try {
      	        		   // The new number is saved before the asset is loaded, so the next press
      	        		   // and the next onCreateView both start from it.
      	        		   FileOutputStream fout = XpHomeFragment.this.getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);
      	        		   byte [] bytes = message.getBytes();
      	        		   fout.write(bytes);
      	        		   fout.close();
      	        	   }catch (Exception e) {
      	        		   e.printStackTrace();
      	        	   }
      	        	 
      	        	   AssetManager assetManager = XpHomeFragment.this.getActivity().getAssets();
      	        	   InputStream inputStream = null;
      	        	   try {
      	        		   String strNumber = String.valueOf(currentNumber);
      	        		   Text2.setText(strNumber + gtotal_num_str);
      	        		   String filePath = "raw/" + strNumber +".txt";
      	        		   inputStream = assetManager.open(filePath);
      	        	   } catch (IOException e) {
      	        		   System.out.println("e = " + e);
      	        		   Log.e("tag", e.getMessage());
      	        	   }
      	        	// 读取文本数据
      	        	   ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      	        	   byte[] buf = new byte[1024];
      	        	   int len = 0;
      	        	   try {
      	        		   while ((len = inputStream.read(buf)) != -1) {
      	        			   outputStream.write(buf, 0, len);
      	        		   }
      	        		   outputStream.close();
      	        		   inputStream.close();
      	        	   } catch (IOException e) {
      	        		   e.printStackTrace();
      	        	   }
      	        	   // Replacing currentContent also changes what the activity's menu share
      	        	   // sends.
      	        	   currentContent = outputStream.toString();
      	        	
      	        	   
      	        	   Text.setText(currentContent);
    	        		
      	        	   String download_url = "\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
            	       // The share text is rebuilt from the new entry, so the quick share button
            	       // always matches what Text shows.
            	       controller.setShareContent(currentContent+download_url);
            	       controller.setShareImage(shareImage); 
            	       
            	       SocializeConfig config = new SocializeConfig(); 
            	       config.setPlatforms();  
            	       controller.setConfig(config);
      	        }
    	    			
    	        });
 
    	
    	        // Steps forward one entry with the same read, write, load and refresh steps as
    	        // Button1.
    	        Button2.setOnClickListener(new View.OnClickListener() 
    	        {
    	        	
    	        	@Override  
    	        	public void onClick(View v) {
      	        
    	        		String fileName = "current4.txt";
      	    	      
      	        	    String res = "";
      	        	   
      	        	    try {
      	        		   InputStream in = XpHomeFragment.this.getActivity().openFileInput(fileName);
      	        		   int length = in.available();
      	        		   byte [] buffer = new byte[length];
      	        		   in.read(buffer);
      	        		   res = EncodingUtils.getString( buffer, "UTF-8" );
      	        		   in.close();
      	        	    } catch (Exception e) {
      	        		   e.printStackTrace();
      	        	    }
      	        	
      
      	        	   int currentNumber = Integer.parseInt(res);
      	        	   
      	        	   // Wrap from 500 back to 1, and otherwise add 1. For example, 19 becomes 20,
      	        	   // which also shows a spot ad.
      	        	   if( currentNumber == gtotal_num_int)
      	        	   {
      	        		   currentNumber = 1;
      	        	   }
      	        	   else 
      	        	   {
      	        		   currentNumber++;
      	        	   }
		
    	        	
      	        	   if( (currentNumber%20) == 0)
      	        	   {
      	        		   SpotManager.getInstance(mContext).showSpotAds(mContext);
      	        	   }
      	        	   
    	        		String message = String.valueOf(currentNumber);
      	        	   try {
      	        		   FileOutputStream fout = XpHomeFragment.this.getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);
      	        		   byte [] bytes = message.getBytes();
      	        		   fout.write(bytes);
      	        		   fout.close();
      	        	   }catch (Exception e) {
      	        		   e.printStackTrace();
      	        	   }
      	        	 
      	        	   AssetManager assetManager = XpHomeFragment.this.getActivity().getAssets();
      	        	   InputStream inputStream = null;
      	        	   // The counter is updated to the new number before the asset for that number
      	        	   // is opened.
      	        	   try {
      	        		   String strNumber = String.valueOf(currentNumber);
      	        		   Text2.setText(strNumber + gtotal_num_str);
      	        		   String filePath = "raw/" + strNumber +".txt";
      	        		   inputStream = assetManager.open(filePath);
      	        	   } catch (IOException e) {
      	        		   System.out.println("e = " + e);
      	        		   Log.e("tag", e.getMessage());
      	        	   }
      	        	// 读取文本数据
      	        	   ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      	        	   byte[] buf = new byte[1024];
      	        	   int len = 0;
      	        	   try {
      	        		   while ((len = inputStream.read(buf)) != -1) {
      	        			   outputStream.write(buf, 0, len);
      	        		   }
      	        		   outputStream.close();
      	        		   inputStream.close();
      	        	   } catch (IOException e) {
      	        		   e.printStackTrace();
      	        	   }
      	        	   currentContent = outputStream.toString();
      	        	
      	        	   Text.setText(currentContent);
    	        		
	            	       String download_url = "\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
	        	           controller.setShareContent(currentContent+download_url);
	        	           controller.setShareImage(shareImage); 
	        	           //共享
	        	       
	        	           SocializeConfig config = new SocializeConfig();
	        	           config.setPlatforms();  
	        	           controller.setConfig(config);
      	        }
    	    			
    	        });
    	        
	    	    return root;
	      }
		  
		    @Override
			public void onResume() {
				// Runs after onCreateView and on every return to the fragment. When the file holds
				// 1, it sets is_banner_removed, takes out the banner and hides the button, so
				// handler_ad stops swapping from then on.
				super.onResume();
				System.out.println("Fragment-->onResume");
				String fileName_filt_banner = "filt_banner.txt";
				String res_filt_banner = ""; 
				try {
        			InputStream in = XpHomeFragment.this.getActivity().openFileInput(fileName_filt_banner);
        			int length = in.available();
        			byte[] buffer = new byte[length];
        			in.read(buffer);
        			res_filt_banner = EncodingUtils.getString(buffer, "UTF-8");
        			in.close();
        	    } catch (Exception e) {
        		   e.printStackTrace();
        	    }
				
				int filt_banner_status = Integer.parseInt(res_filt_banner);
				
				if( filt_banner_status == 1 )
    	    	{
	    	    	container_ad.removeView(adBanner);
	    	    	is_banner_removed = 1;
	    	    	bgetBalance.setVisibility(View.GONE);
    	    	}
				
			}  

		    /**
		     * Stops the banner timer and drops its pending ticks, so a destroyed fragment no longer
		     * counts adt or replaces banners.
		     */
		    @Override
			public void onDestroy() {
				super.onDestroy();
				if(null != timer) {
					timer.cancel();
					timer = null;
				}
				handler_ad.removeMessages(291);
			}

	    
	 }


	
}
