/*
 * Shows a series of 300 jokes stored as numbered text assets, one at a time. The user can step
 * back and forth through them with wrap-around, share the current joke, or spend earned points to
 * hide a banner ad. The activity sets up analytics, update checks and the points platform, then
 * adds one fragment. The fragment's onCreateView restores the saved position, loads that joke and
 * wires every button. State is shared through two private files (the joke index, and a banner flag
 * holding "0" or "1") and through the static currentContent, which the fragment writes and the
 * activity's share menu item reads.
 */
package com.example.joke7joke;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.spot.SpotManager;

import org.apache.http.util.EncodingUtils;

public class joke7joke_Smile_2 extends FragmentActivity {

	/**
	 * Text of the joke last loaded by the fragment. It is rewritten on each load and read by the
	 * share menu item, so a share always carries the most recently shown joke.
	 */
	static String currentContent;	
	/**
	 * Static reference to the latest activity instance. filt_banner_dialog and the share menu item
	 * build dialogs and load resources from it, so it is only usable after onCreate has assigned
	 * it.
	 */
	private static Context mContext;
	static String descript = "Android";
	static SHARE_MEDIA testMedia = SHARE_MEDIA.SINA;
	/**
	 * Social-sharing controller created at class load under the descript key. The fragment
	 * requests one from the same factory with the same key, and each caller sets content and
	 * config before opening the share panel.
	 */
	static UMSocialService controller = UMServiceFactory.getUMSocialService(descript, RequestType.SOCIAL);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MobclickAgent.setDebugMode(true);
		UmengUpdateAgent.update(this);
		// Must be assigned before any dialog or share call, because the static helpers below
		// depend on it.
		mContext = this;
		DianJinPlatform.initialize(this, 0, "YOUR_DIANJIN_APP_KEY");


		// Keeps the display awake while this screen is showing, so it does not dim during reading.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				             WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		setContentView(R.layout.activity_singlepane_empty);
		// Only a fresh start adds the fragment. After recreation the fragment manager restores the
		// existing one, and adding another would stack two copies in the container.
		if (savedInstanceState == null) {
			Fragment fragment = new XpHomeFragment_1();
			getSupportFragmentManager().beginTransaction()
			.add(R.id.root_container_xiao, fragment).commit();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}
	
	
	@Override   
	protected void onDestroy() 
    {  
       // Releases the points platform before the activity is torn down, pairing the initialize
       // call in onCreate.
       DianJinPlatform.destroy();  
       super.onDestroy();  
    
    }     
	
    @Override 
    public boolean onCreateOptionsMenu(Menu menu) { 
        getMenuInflater().inflate(R.menu.activity_smile, menu); 
        // Adds item id 1 in group 1, which onOptionsItemSelected treats as the share entry.
        menu.add(1, 1, 1, "分享");
        return true; 
    }
    
    
    /**
     * Invoked from the fragment's balance callback when the balance is below 1. It builds its
     * dialog on the static context, so the activity must still be alive.
     */
    static void filt_banner_dialog()
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("免费安装任意软件，可去除广告，去安装吧");
		builder.setTitle("提示");
		builder.setPositiveButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// The negative button opens the offer wall with sensor orientation and the blue style,
		// then closes the dialog. The positive button only closes it.
		builder.setNegativeButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DianJinPlatform
						.showOfferWall(mContext, DianJinPlatform.Oriention.SENSOR, DianJinPlatform.OfferWallStyle.BLUE);

						dialog.dismiss();
					}
				});

		builder.create().show();
    }
    
    @Override 
    public boolean onOptionsItemSelected(MenuItem item) { 
        switch (item.getItemId()) { 
      

        // Share entry: attaches the launcher icon as the image and the current joke plus a fixed
        // download note as the text, installs a fresh config, then opens the share panel on the
        // static context.
        case 1:
        {	
        	BitmapDrawable logo_bmp = (BitmapDrawable)mContext.getResources().getDrawable(R.drawable.ic_launcher);
			Bitmap logo_bmp_1 = logo_bmp.getBitmap();
        	
			ShareImage shareImage = new ShareImage(mContext, logo_bmp_1);
			
			String download_url = "\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
			
			controller.setShareContent(currentContent + download_url);
			controller.setShareImage(shareImage);
        	
        	SocializeConfig snsPlatform = new SocializeConfig();
        	controller.setConfig(snsPlatform);
        	
        	controller.openShare(mContext,false);
        	break;
        }
        // Ids 2, 4 and 5 are consumed with no action and still return true. Only unknown ids reach
        // the superclass.
        case 2:
        	break;
        
        case 3:
        {
        	// Id 3 builds a fixed help text about point levels and point costs. It is shown in a
        	// dialog whose single button simply closes it.
        	String share_tips_1 = "不同积分级别, 对应不同数量漫画的使用权限: \n"+
        						  "  0~19分, 50张\n" +
        						  "  20~39分, 100张\n" +
        						  "  40分以上, 150张\n";
        	String share_tips_2 = "免费赚积分: 通过下载、安装应用, 可免费赚积分\n";
        	String share_tips_3 = "保存漫画: 每张消耗4积分\n";
        	String share_tips_4 = "设为墙纸: 每张消耗2积分";
        	String tips = share_tips_1 + share_tips_2 + share_tips_3 + share_tips_4;
        	
        	Dialog dialog = new AlertDialog.Builder(this)  
            .setTitle("搞笑漫画说明")
            .setMessage(tips)
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {  
       	        
            	@Override  
                public void onClick(DialogInterface dialog, int which) {  
                }  
            })  
            .create();  
        	dialog.show();
        
        }
        break;
        
        case 4:
        case 5:
        	break;

        default:
        	return super.onOptionsItemSelected(item);
        }        
        // Every handled id returns true so the selection is not passed further.
        return true; 
    }
    	
	/**
	 * Holds all reading state and wiring. It is a static nested class, so the framework can
	 * recreate it without an outer activity instance.
	 */
	public static class XpHomeFragment_1 extends Fragment {
		
		/**
		 * Number of joke assets. Indices run from 1 to this value, and both navigation buttons
		 * wrap at these ends. It must agree with gtotal_num_str and the asset count.
		 */
		int gtotal_num_int = 300;
		/**
		 * Counter suffix appended to the stored index, for example "37" becomes "37/300".
		 */
		String gtotal_num_str = "/300";

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			
			View root = inflater.inflate(R.layout.activity_smile_1, container, false);
			
			// This local shadows the activity's static field, so every closure in this method uses
			// the fragment's host activity.
			final Context mContext = getActivity();
			   
			BitmapDrawable logo_bmp = (BitmapDrawable)mContext.getResources().getDrawable(R.drawable.ic_launcher);
			Bitmap logo_bmp_1 = logo_bmp.getBitmap();
			final ShareImage shareImage = new ShareImage(mContext, logo_bmp_1);
			// The share button below opens this controller. Every joke load refreshes its content
			// first.
			final UMSocialService controller = UMServiceFactory.getUMSocialService(descript, RequestType.SOCIAL);
			
			final AdView adview = new AdView(mContext, AdSize.SIZE_320x50);
			
			final TextView Text = root.findViewById(R.id.text); 			
			final TextView Text2 = root.findViewById(R.id.tetx2); 
		    
		    final LinearLayout container_ad = root.findViewById(R.id.adLayout);
			// The banner is always added here and then removed further down when the saved flag
			// reads 1, so the flag file decides what the user finally sees.
			final AdBanner adBanner = new AdBanner(mContext);
			container_ad.addView(adBanner);
			
			// Reward callback of the points platform. Code 7 shows the reward amount and, while
			// the flag file still holds 0, a hint to press again to remove the ad. Code 8 reports
			// a zero reward, and any other code shows an error toast.
			DianJinPlatform.setAppActivatedListener(new AppActivatedListener() {
				
				@Override
				public void onAppActivatedResponse(int responseCode, Float money) {
					switch (responseCode) {
					case 7: { // 成功领取赠送的M币

						Toast.makeText(mContext,
								"奖励M币:" + money, Toast.LENGTH_SHORT).show();
		
					    String fileName_filt_banner = "filt_banner.txt";
						String res_filt_banner = "";
						try {
							// This reads the same flag file written in onCreateView and in the
							// balance callback. It holds "0" or "1" as text. mContext still reads
							// it after this screen has closed.
							FileInputStream fin = mContext.openFileInput(fileName_filt_banner);
							int length = fin.available();
							byte [] buffer = new byte[length];
							fin.read(buffer);    	
							res_filt_banner = EncodingUtils.getString(buffer, "UTF-8"); 
						    fin.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						int filt_banner_status = Integer.parseInt(res_filt_banner);
						
						if (filt_banner_status == 0)
						{
									Toast.makeText(
											mContext,
											"再按一次去除广告，关闭下方横幅广告",
											Toast.LENGTH_SHORT).show();
						} 
						break;
					}
					
					case 8: {
						Toast.makeText(mContext,
								"奖励M币:0", Toast.LENGTH_SHORT).show();
						break;
					}

					default:
						Toast.makeText(mContext,
								"奖励M币:ERROR", Toast.LENGTH_SHORT).show();
					}
				}
				});
			
			final View bgetBalance = root.findViewById(R.id.filt_banner);
			
					    String fileName_filt_banner = "filt_banner.txt";
						String res_filt_banner = "";
						
						// length() checks the same file that openFileOutput/openFileInput use by
						// name, so "0" never overwrites a saved "1". A missing or empty file gets "0".
						if(getActivity().getFileStreamPath(fileName_filt_banner).length() == 0)
						{
							// Default flag value: the banner stays until a paid removal writes 1.
							String writestr = "0";
							try {
							 	FileOutputStream fout = getActivity().openFileOutput(fileName_filt_banner, Context.MODE_PRIVATE);
								byte[] bytes = writestr.getBytes();
								fout.write(bytes);
								fout.close();
						} catch (Exception e) {
								e.printStackTrace();
					} 
				}
						
						try {
							FileInputStream fin = getActivity().openFileInput(fileName_filt_banner);
							int length = fin.available();
							byte [] buffer = new byte[length];
							fin.read(buffer);    	
							res_filt_banner = EncodingUtils.getString(buffer, "UTF-8"); 
						    fin.close();
						} catch (Exception e) {
							e.printStackTrace();
						} 
						
						// A value of 1 means removal was already paid for. The banner and the
						// remove button are dropped on this and every later opening.
						int filt_banner_status = Integer.parseInt(res_filt_banner);
						
						if (filt_banner_status == 1)
						{
						        	container_ad.removeView(adBanner);
										bgetBalance.setVisibility(View.GONE);
						}  
						
					// Position file shared by this method and both navigation buttons. Each read
					// parses the whole file, and each move overwrites it with the new number.
					String fileName = "current4_2.txt";
					String res = "";
					
					// The first run, or an empty position file, starts at joke 1; the file holds the
					// current 1-based index as decimal text.
					if(getActivity().getFileStreamPath(fileName).length() == 0)
					{
						String writestr = "1";
						try {
							 	FileOutputStream fout = getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);
								byte[] bytes = writestr.getBytes();
								fout.write(bytes);
								fout.close();
						} catch (Exception e) {
								e.printStackTrace();
						} 
					}
				//读 当前位置
				try {
					FileInputStream fin = getActivity().openFileInput(fileName);
					int length = fin.available();
					byte [] buffer = new byte[length];
					fin.read(buffer);    	
					res = EncodingUtils.getString(buffer, "UTF-8"); 
				    fin.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
					//读取当前序号				
					int currentNumber = Integer.parseInt(res);
		
					// Assets are named raw/joke_2/N.txt, so a stored index of 37 opens
					// raw/joke_2/37.txt.
					AssetManager assetManager = getActivity().getAssets();
		
					
						InputStream is = null;
						try {
							String strNumber = String.valueOf(currentNumber);
							String filePath = "raw/joke_2/" + strNumber + ".txt";
							is = assetManager.open(filePath);
						} catch (IOException e) {
							System.out.println("e = " + e);
							Log.e("tag", e.getMessage());
						}
						
				
						// The joke file is read whole, 1024 bytes at a time, and the bytes are
						// decoded together with the default charset.
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
			       		byte[] buf = new byte[1024];
			       		int len = 0;
			       		try {
			       			while ((len = is.read(buf)) != -1) {
			       					baos.write(buf, 0, len);
			       			}
			       			baos.close();
			       			is.close();
			       		} catch (IOException e) {
			       			e.printStackTrace();
			       		} 					

			       	// Stored in the static field so the activity's share menu item sends the same
			       	// text that Text shows.
			       	currentContent = baos.toString();
					
					
					Text.setText(currentContent);	    	
	 							
	    			String download_url = "\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
	    			
	    			// The share text is the joke plus a fixed download note, with the launcher
	    			// icon as the image. The same three steps run after every navigation, so the
	    			// panel always shares the visible joke.
	    			controller.setShareContent(currentContent + download_url);
	    			controller.setShareImage(shareImage);
	    			
	    			SocializeConfig snsPlatform = new SocializeConfig();
	    			snsPlatform.setPlatforms();
	    			controller.setConfig(snsPlatform);
	    			
	    			// res is the stored position as text, so the counter reads e.g. "37/300".
	    	    	Text2.setText(res + gtotal_num_str);
			        
					// Tapping the remove-ad view asks the platform for the points balance. Code -1
					// shows a failure toast, code 0 branches on the amount, and any other code
					// shows that code.
					bgetBalance.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						DianJinPlatform.getBalance(mContext,
							new WebServiceListener<Float>() {
								@Override
								public void onResponse(int responseCode, Float balance) {
									switch (responseCode) {
									case -1:
										Toast.makeText(mContext, "获取余额失败", Toast.LENGTH_SHORT).show();
										break;
									case 0:
									{
										// For example, a balance of 0.5 opens the offer-wall
										// dialog, while 1.0 or more removes the banner, hides this
										// view and saves the flag.
										if (balance < 1.0)
										{
										
										joke7joke_Smile_2.filt_banner_dialog();
										break;
									}
								else{
									container_ad.removeView(adBanner);
									Toast.makeText(mContext,"去除广告成功！直到软件被卸载！", Toast.LENGTH_SHORT).show();
									bgetBalance.setVisibility(View.GONE);
								        		    
									String fileName_filt_banner = "filt_banner.txt";
									String message_filt_banner = String.valueOf(1);
									try {
											// Overwrites the "0" with "1" in private mode. Because
											// the startup check only writes when the file is
											// empty, this value survives later openings.
											FileOutputStream fout = getActivity().openFileOutput(fileName_filt_banner, Context.MODE_PRIVATE);
											byte[] bytes = message_filt_banner.getBytes();
											fout.write(bytes);
											fout.close();
									} catch (Exception e) {
											e.printStackTrace();
									}
									// Both branches of case 0 end in break, so case 0 never falls
									// through into default.
									break;
										
								}
						
								}
									
								default:
									Toast.makeText(mContext, "未知错误，错误码为:" + responseCode,
											Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
					});
	    
	    final View shareBt = root.findViewById(R.id.quick_share_xiao);
	    // Main-thread handler used only to re-enable the share button after a delay.
	    final Handler handler = new Handler();  
	    shareBt.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {		
					// Disabled during the tap so rapid repeat taps cannot open the share panel
					// twice. The runnable posted below re-enables it after 1000 ms.
					shareBt.setClickable(false); 

		        	controller.openShare(mContext,false);
					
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
		   final Button bback = root.findViewById(R.id.back);
		   
			   // Back button: reads the index, subtracts one, wraps 0 to 300, saves it, then
			   // reloads the counter, text and share content. For example, 1 becomes 300 and 21
			   // becomes 20.
			   Button1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String fileName = "current4_2.txt";
		    		String res = "";
		    		//读 当前位置
					try {
						FileInputStream fin = getActivity().openFileInput(fileName);
						int length = fin.available();
						byte [] buffer = new byte[length];
						fin.read(buffer);   
						
						res = EncodingUtils.getString(buffer, "UTF-8"); 
					    fin.close();
					} catch (Exception e) {
						e.printStackTrace();
					} 
						//读取当前序号				
						int currentNumber = Integer.parseInt(res);			
						currentNumber--;
						if (currentNumber==0) {
							currentNumber=gtotal_num_int;
						}
						//每20页进广告
						if (currentNumber%20 == 0){
							// Landing on any multiple of 20 (20, 40 … 300) first shows an
							// interstitial ad. Going back from 21, or from 1 to 300, triggers it.
							SpotManager.getInstance(mContext).showSpotAds(mContext);
						}						
						// Saved before the asset loads, as decimal text replacing the whole file,
						// so the next read parses only this number.
						String currentNumber_new = String.valueOf(currentNumber);							
						//写入新位置
						try {
							 	FileOutputStream fout = getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);
								byte[] bytes = currentNumber_new.getBytes();
								fout.write(bytes);
								fout.close();
						} catch (Exception e) {
								e.printStackTrace();
						}  
						
						AssetManager assetManager = getActivity().getAssets();
			    		
						InputStream is = null;
						try {
							String strNumber = String.valueOf(currentNumber);
							// The counter label is updated from the new index before the asset is
							// opened.
							Text2.setText(strNumber +gtotal_num_str);
							String filePath = "raw/joke_2/" + strNumber + ".txt";
							is = assetManager.open(filePath);
						} catch (IOException e) {
							System.out.println("e = " + e);
							Log.e("tag", e.getMessage());
						}
						
				
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
			       		byte[] buf = new byte[1024];
			       		int len = 0;
			       		try {
			       			while ((len = is.read(buf)) != -1) {
			       					baos.write(buf, 0, len);
			       			}
			       			baos.close();
			       			is.close();
			       		} catch (IOException e) {
			       			e.printStackTrace();
			       		} 					

			       	// Published to the shared static field so a later share from the menu carries
			       	// this joke.
			       	currentContent = baos.toString();
					
					Text.setText(currentContent);	    	
	 							
	    			String download_url = "\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
	    			
	    			controller.setShareContent(currentContent + download_url);
	    			controller.setShareImage(shareImage);
	    			
	    			SocializeConfig snsPlatform = new SocializeConfig();
	    			snsPlatform.setPlatforms();
	    			controller.setConfig(snsPlatform);	    			
	    			
			}
		});
			   
		   // Next button: 300 wraps to 1, otherwise the index grows by one. For example, 19
		   // becomes 20 and shows the interstitial, while 300 becomes 1 and does not.
		   Button2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String fileName = "current4_2.txt";
		    		String res = "";
					//读 当前位置
					try {
						FileInputStream fin = getActivity().openFileInput(fileName);
						int length = fin.available();
						byte [] buffer = new byte[length];
						fin.read(buffer);   
						
						res = EncodingUtils.getString(buffer, "UTF-8"); 
					    fin.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
						//读取当前序号				
						int currentNumber = Integer.parseInt(res);
						// The check comes before the increment so the index never goes past 300.
						if (currentNumber==gtotal_num_int) {
							currentNumber=1;
						}
						else
						{
							currentNumber++;
						}
						//每20页进广告
						if (currentNumber%20 == 0){
							SpotManager.getInstance(mContext).showSpotAds(mContext);
						}							
						// Written back in full so the next read of the position file sees only the
						// new index.
						String currentNumber_new = String.valueOf(currentNumber);
					
					
						//写入新位置
						try {
							 	FileOutputStream fout = getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);
								byte[] bytes = currentNumber_new.getBytes();
								fout.write(bytes);
								fout.close();
						} catch (Exception e) {
								e.printStackTrace();
						} 
						
						AssetManager assetManager = getActivity().getAssets();
			    		
						InputStream is = null;
						try {
							String strNumber = String.valueOf(currentNumber);
							Text2.setText(strNumber +gtotal_num_str);
							String filePath = "raw/joke_2/" + strNumber + ".txt";
							is = assetManager.open(filePath);
						} catch (IOException e) {
							System.out.println("e = " + e);
							Log.e("tag", e.getMessage());
						}
						
				
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
			       		byte[] buf = new byte[1024];
			       		int len = 0;
			       		try {
			       			while ((len = is.read(buf)) != -1) {
			       					baos.write(buf, 0, len);
			       			}
			       			baos.close();
			       			is.close();
			       		} catch (IOException e) {
			       			e.printStackTrace();
			       		} 					

			       	// Same refresh as the back button, keeping the text, the static field and the
			       	// share content on the joke just loaded.
			       	currentContent = baos.toString();
					
					Text.setText(currentContent);	    	
	 							
	    			String download_url = "\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
	    			
	    			controller.setShareContent(currentContent + download_url);
	    			controller.setShareImage(shareImage);
	    			
	    			SocializeConfig snsPlatform = new SocializeConfig();
	    			snsPlatform.setPlatforms();
	    			controller.setConfig(snsPlatform);
			}
		});

		   bback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Finishing the host activity closes this screen. The position file already holds
				// the last joke shown, so the next opening resumes there.
				getActivity().finish();
			}
		});
		   
    // Every listener above keeps references to views in this tree, so they stay valid for as long
    // as the view does.
    return root;
	    	}
	
    }

}
