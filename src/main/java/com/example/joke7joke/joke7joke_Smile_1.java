/*
 * Shows numbered joke pages (1 to 300) read from the raw/joke_1 assets, one page at a time, inside
 * a single fragment, with ad banners, an interstitial, an option to remove ads and a share panel.
 * The current page number is kept as text in the private file current4_1.txt. The ad-removal flag
 * is kept as "0" or "1" in filt_banner.txt. The activity sets up the analytics, update and
 * offer-wall libraries and adds the fragment. The fragment reads both files, loads the page and
 * wires the previous, next, share and remove-ads buttons; each page change rewrites the page file,
 * reloads the asset and refreshes the share content. The static mContext and currentContent fields
 * link the two: the menu's share item sends the text of the page the fragment loaded last.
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

public class joke7joke_Smile_1 extends FragmentActivity{
	/**
	 * Set in onCreate and used by the static dialog method and the menu handler, so it points at
	 * the most recently created instance of this activity.
	 */
	private static Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(true);
		UmengUpdateAgent.update(this);
		mContext=this;
		// The offer-wall platform is set up here before the fragment registers its listener and
		// balance query, and is torn down in onDestroy.
		DianJinPlatform.initialize(this, 0, "YOUR_DIANJIN_APP_KEY");
		Log.e("dianjin_use_smile1", "initialize");
		
		// 保持屏幕常亮
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_singlepane_empty);

		// On recreation the fragment manager restores the earlier fragment by itself, so adding
		// one here as well would put a second copy into the container.
		if (savedInstanceState == null) {
			Fragment fragment = new XpHomeFragment_1();
			
			getSupportFragmentManager().beginTransaction()
					.add(R.id.root_container_xiao, fragment).commit();
		}

		
	}
	/** 
	 * 页面前端统计 
	 */  
	public void onResume() {  
	    super.onResume();  
	    // Passes mContext, which is this activity unless a later instance has since replaced it.
	    MobclickAgent.onResume(mContext);   
	}  
	  
	/**  
	 * 页面后端统计  
	 */  
	public void onPause() {  
	    super.onPause();  
	    MobclickAgent.onPause(mContext);   
	}  
	protected void onDestroy() {  
	    Log.e("dianjin_use_smile1", "destroy");  
	    // Pairs with the initialize call in onCreate.
	    DianJinPlatform.destroy();  
	    super.onDestroy();  
	} 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_smile, menu);
		// Adds a share item with id 1, which case 1 of onOptionsItemSelected handles; items from
		// the inflated menu resource go to the other cases or to super.
		menu.add(1, 1, 1, "分享");
		return true;
	}
	/**
	 * Static so that the fragment's balance callback can call it, and it builds the dialog on
	 * mContext, so onCreate must have run first. The positive slot carries the cancel label and
	 * only closes the dialog, while the negative slot carries the confirm label and opens the
	 * offer wall.
	 */
	static void filt_banner_dialog(){//显示是否去除广告的对话框
		AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
		builder.setMessage("免费安装任意软件，可去除广告，去安装吧");
		builder.setTitle("提示");
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DianJinPlatform.showOfferWall(mContext, DianJinPlatform.Oriention.SENSOR, DianJinPlatform.OfferWallStyle.BLUE);
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**
	 * currentContent is replaced by the fragment each time it loads a page, so the menu share
	 * always sends the text of the last page loaded. The fragment obtains its own controller with
	 * the same "Android" descriptor and request type.
	 */
	static SHARE_MEDIA testMedia = SHARE_MEDIA.SINA;
	static String currentContent;
	static String descript="Android";
	static UMSocialService controller= UMServiceFactory.getUMSocialService(descript,RequestType.SOCIAL);
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch(id){
		case 1:
			// Shares the launcher icon as the image, and the current page text with the download
			// note appended as the text.
			BitmapDrawable bd = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_launcher);
			Bitmap bitmap = bd.getBitmap();
			ShareImage sImg = new ShareImage(mContext, bitmap);
			
			String download_url="\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
			String shareContent=currentContent+download_url;
			
			// 设置分享内容
			controller.setShareContent(shareContent);
			controller.setShareImage(sImg);
			// Uses a fresh default config without calling setPlatforms, unlike the fragment's
			// setup.
			SocializeConfig config=new SocializeConfig();
			controller.setConfig(config);
			controller.openShare(mContext,false);
			break;
		case 2:
			break;
		case 3:
			// Shows a fixed help text about score levels and costs; the OK listener is empty
			// because an AlertDialog button already closes the dialog when clicked.
			String readme="不同积分级别, 对应不同数量漫画的使用权限: \n"
					+ "  0~19分, 50张\n"
					+ "  20~39分, 100张\n"
					+ "  40分以上, 150张\n"
					+ "免费赚积分: 通过下载、安装应用, 可免费赚积分\n"
					+ "保存漫画: 每张消耗4积分\n"
					+ "设为墙纸: 每张消耗2积分";
					Dialog dialog = new AlertDialog.Builder(this).setTitle("搞笑漫画说明")
							.setMessage(readme)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
							}) .create();
					dialog.show();
			break; 
		case 4:
			break;
		case 5:
			break;
		
		// Ids not handled above go to super; every handled id returns true.
		default:
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}

	public static class XpHomeFragment_1 extends Fragment {
		
		/**
		 * Total page count; the previous and next buttons wrap around it. gtotal_num_str is the
		 * suffix shown after the page number (for example "12/300"), so the two values must be
		 * changed together.
		 */
		int gtotal_num_int=300;
		String gtotal_num_str="/300";
		
		public XpHomeFragment_1() {
		}
		
		
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			final View root = inflater.inflate(R.layout.activity_smile_1,
					container, false);

			// Shadows the activity's static mContext with this fragment's host activity for all
			// the listeners below.
			final Context mContext=getActivity();
			
			BitmapDrawable bd = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_launcher);
			Bitmap bitmap = bd.getBitmap();
			final ShareImage sImg = new ShareImage(mContext, bitmap);
			
			final UMSocialService controller = UMServiceFactory
					.getUMSocialService("Android", RequestType.SOCIAL);
			
			// 显示插屏广告
			SpotManager.getInstance(mContext).showSpotAds(mContext);
			
			// 创建广告View实例
			AdView adView = new AdView(mContext, AdSize.SIZE_320x50);
			
			final TextView Text = root.findViewById(R.id.text);
			final TextView Text2 = root.findViewById(R.id.tetx2);
			final LinearLayout container_ad=root.findViewById(
					R.id.adLayout);
			// The banner goes into the ad layout here and is removed again further down when the
			// stored flag is 1.
			final AdBanner adBanner=new AdBanner(mContext);
			container_ad.addView(adBanner);
			
			
			// Called by the offer-wall platform after an app is activated: code 7 carries a
			// reward, code 8 means no reward, and any other code is reported as an error.
			DianJinPlatform.setAppActivatedListener(new AppActivatedListener() { 
				
				@Override
				public void onAppActivatedResponse(int responseCode, Float money) {
					switch (responseCode) {
					case 7:
						Toast.makeText(mContext, "奖励M币:"+money, Toast.LENGTH_SHORT).show();
						
						String fileName_filt_banner = "filt_banner.txt";
						String res_filt_banner = "";
						try {
							FileInputStream fin = mContext.openFileInput(fileName_filt_banner);
							int length = fin.available();
							byte[] buffer = new byte[length];
							fin.read(buffer);
							res_filt_banner = EncodingUtils.getString(buffer, "UTF-8");
							fin.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The flag file holds "0" or "1", as written by this fragment; while it is
						// still 0, the user is prompted to tap the remove-ads button again.
						int filt_banner_status=Integer.parseInt(res_filt_banner);
						if(filt_banner_status==0){
							Toast.makeText(mContext, "再按一次去除广告，关闭下方横幅广告", Toast.LENGTH_SHORT).show();
						}
						break;
					case 8:
						Toast.makeText(mContext, "奖励M币:0", Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(mContext, "奖励M币:ERROR", Toast.LENGTH_SHORT).show();
						break;
					}
	            }
	        }); 
			
			// The remove-ads button; it is hidden once the flag is 1.
			final View bgetBalance = root.findViewById(R.id.filt_banner);
			
			// The first-run check uses the file that openFileOutput writes, so both refer to
			// the same file.
			String fileName_filt_banner = "filt_banner.txt";
			String res_filt_banner = "";
            // On first run, or when an interrupted write left it empty, the flag file is written
            // holding "0", so the parse below always has a value to read.
            if (getActivity().getFileStreamPath(fileName_filt_banner).length() == 0) {
                    String message = "0";
                    try {
                            FileOutputStream fout = getActivity().openFileOutput(fileName_filt_banner, Context.MODE_PRIVATE);
                            byte[] bytes = message.getBytes();
                            fout.write(bytes);
                            fout.close();
                    } catch (Exception e) {
                            e.printStackTrace();
                    }

            }
            try {
                    // available() is used as the file size, so the whole short file is read in one
                    // call.
                    FileInputStream fin = getActivity().openFileInput(fileName_filt_banner);
                    int length = fin.available();
                    byte[] buffer = new byte[length];
                    fin.read(buffer);
                    res_filt_banner = EncodingUtils.getString(buffer, "UTF-8");
                    fin.close();
            } catch (Exception e) {
                    e.printStackTrace();
            }
            
			int filt_banner_status=Integer.parseInt(res_filt_banner);
            // A stored 1 means ads were removed earlier, so the banner and the button are dropped
            // at once on every later launch.
            if(filt_banner_status==1){
            	container_ad.removeView(adBanner);
            	bgetBalance.setVisibility(View.GONE);
            }
            
			String fileName = "current4_1.txt";
	        String res = "";
	        // The current page file starts at "1" on first run, or when it is empty, and after
	        // that always holds a 1-based page number.
	        if (getActivity().getFileStreamPath(fileName).length() == 0) {
	                String message = "1";
	                try {
	                        FileOutputStream fout = getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);
	                        byte[] bytes = message.getBytes();
	                        fout.write(bytes);
	                        fout.close();
	                } catch (Exception e) {
	                        e.printStackTrace();
	                }

	        }
	        try {
	                FileInputStream fin = getActivity().openFileInput(fileName);
	                int length = fin.available();
	                byte[] buffer = new byte[length];
	                fin.read(buffer);
	                res = EncodingUtils.getString(buffer, "UTF-8");
	                fin.close();
	        } catch (Exception e) {
	                e.printStackTrace();
	        }
	        
	        // The stored text becomes the page number; for example "7" gives 7, and the asset
	        // opened is raw/joke_1/7.txt.
	        int currentNumber = Integer.parseInt(res);
			
			AssetManager am = getActivity().getAssets();
			InputStream is = null;
			try {
				
				String currentPage=String.valueOf(currentNumber);
				String path = "raw/joke_1/"+currentPage+".txt";
				is = am.open(path);
			} catch (IOException e) {
				System.out.println("e = " + e);
				Log.e("tag", e.getMessage());
			}

			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// The page file is read whole, 1024 bytes at a time, and decoded with the default
			// charset.
			byte[] buffer1 = new byte[1024];
			int len1 = 0;
			try {
				while ((len1 = is.read(buffer1)) != -1) {
					outputStream.write(buffer1, 0, len1); // 往缓冲区写数据
				}
				outputStream.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Stores the text in the shared static field as well, so the activity's menu share
			// sends this page.
			currentContent = outputStream.toString();// 得到读页面
			Text.setText(currentContent);
			////////分享/////////////
			
			String download_url="\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
			String shareContent=currentContent+download_url;
			
			// 设置分享内容
			
			controller.setShareContent(shareContent);
			controller.setShareImage(sImg);
			
			SocializeConfig config=new SocializeConfig();
			// setPlatforms is called with no arguments before the config is attached to the
			// controller.
			config.setPlatforms();
			controller.setConfig(config);
			
			
			// Uses the raw stored text, so page 7 shows as "7/300".
			String show=res+gtotal_num_str;
			Text2.setText(show);
			
			
			
			bgetBalance.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// On success (code 0), a balance below 1 (for example 0.5) opens the
					// install-to-remove-ads dialog. Otherwise the banner is removed, the button is
					// hidden and "1" is written to the flag file, so that later launches skip the
					// ads from the start.
					DianJinPlatform.getBalance(mContext, new WebServiceListener<Float>() { 
						@Override public void onResponse(int responseCode, Float balance) { 
							switch (responseCode) {
							case 0:
								if(balance<1){// 余额不足，提示去安装应用
									filt_banner_dialog();
								}else{
									container_ad.removeView(adBanner);
									Toast.makeText(mContext, "去除广告成功！直到软件被卸载！", Toast.LENGTH_SHORT).show();
									bgetBalance.setVisibility(View.GONE);
									String fileName_filt_banner="filt_banner.txt";
									String message = String.valueOf(1);
					                try {
					                        FileOutputStream fout = getActivity().openFileOutput(fileName_filt_banner, Context.MODE_PRIVATE);
					                        byte[] bytes = message.getBytes();
					                        fout.write(bytes);
					                        fout.close();
					                } catch (Exception e) {
					                        e.printStackTrace();
					                }
								}
								
								break;
							case -1: 
								Toast.makeText(mContext, "获取余额失败", Toast.LENGTH_SHORT).show(); 
								break; 
							default: 
								Toast.makeText(mContext, "未知错误，错误码为:" + responseCode, Toast.LENGTH_SHORT).show(); 
								break; 
							} 
						} 
					});
				}
			});
			
			
			
			final View shareBt = root.findViewById(R.id.quick_share_xiao);
			// Created in onCreateView on the main thread, so the delayed runnable also runs on the
			// main thread and can touch the button.
			final Handler handler =new Handler();
			shareBt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The share button is disabled for 1000 ms after a tap, so repeated taps while
					// the share panel opens are ignored.
					shareBt.setClickable(false);
					controller.openShare(mContext,false);
					handler.postDelayed(new Runnable(){
						public void run() {
							shareBt.setClickable(true);
						}
					}, 1000);
				}
			});
			
			final Button Button1 = root.findViewById(R.id.button1);
			final Button Button2 = root.findViewById(R.id.button2);
			final Button bback = root.findViewById(R.id.back);
			
			Button1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					String fileName = "current4_1.txt";
					String res = "";
					try {
						FileInputStream fin = getActivity().openFileInput(fileName);
						int length = fin.available();
						byte[] buffer = new byte[length];
						fin.read(buffer);
						res = EncodingUtils.getString(buffer, "UTF-8");
						fin.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Previous page: the stored number minus one, with 0 wrapping to the last
					// page. For example, page 1 gives 0, which becomes 300.
					int currentNumber = Integer.parseInt(res) - 1;
					if (currentNumber == 0) {
						currentNumber = gtotal_num_int;
					}
					// An interstitial is shown whenever the new page is a multiple of 20 (20, 40,
					// ... 300), in either direction.
					if(currentNumber %20==0){
						SpotManager.getInstance(mContext).showSpotAds(mContext);
					}
					// The new number is saved before the page is shown, so the next tap and the
					// next onCreateView both start from it.
					String message = String.valueOf(currentNumber);
					try {
						FileOutputStream fout = getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);
						byte[] bytes = message.getBytes();
						fout.write(bytes);
						fout.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					AssetManager am = getActivity().getAssets();
					InputStream is = null;
					try {
						String currentPage=String.valueOf(currentNumber);
						
						// The counter label is updated from the new number before the asset is
						// opened.
						String show=currentPage+gtotal_num_str;
						Text2.setText(show);
						
						String path = "raw/joke_1/"+currentPage+".txt";
						is = am.open(path);
					} catch (IOException e) {
						System.out.println("e = " + e);
						Log.e("tag", e.getMessage());
					}

					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					byte[] buffer1 = new byte[1024];
					int len1 = 0;
					try {
						while ((len1 = is.read(buffer1)) != -1) {
							outputStream.write(buffer1, 0, len1); // 往缓冲区写数据
						}
						outputStream.close();
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					currentContent = outputStream.toString();// 得到读页面
					Text.setText(currentContent);
					
					String download_url="\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
					String shareContent=currentContent+download_url;
					
					// 设置分享内容
					
					controller.setShareContent(shareContent);
					controller.setShareImage(sImg);
					
					SocializeConfig config=new SocializeConfig();
					config.setPlatforms();
					controller.setConfig(config);
					
				}

			});

			Button2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String fileName = "current4_1.txt";
					String res = "";
					try {
						FileInputStream fin = getActivity().openFileInput(fileName);
						int length = fin.available();
						byte[] buffer = new byte[length];
						fin.read(buffer);
						res = EncodingUtils.getString(buffer, "UTF-8");
						fin.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					int currentNumber = Integer.parseInt(res);
					// Next page: 300 wraps to 1, and every other page moves up by one. For
					// example, 299 gives 300, which also triggers the interstitial.
					if (currentNumber == gtotal_num_int) {
						currentNumber = 1;
					} else {
						currentNumber += 1;
					}
					if(currentNumber %20==0){
						SpotManager.getInstance(mContext).showSpotAds(mContext);
					}
					String message = String.valueOf(currentNumber);
					try {
						FileOutputStream fout = getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);
						byte[] bytes = message.getBytes();
						fout.write(bytes);
						fout.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					AssetManager am = getActivity().getAssets();
					InputStream is = null;
					try {
						String currentPage=String.valueOf(currentNumber);
						
						String show=currentPage+gtotal_num_str;
						Text2.setText(show);
						
						String path = "raw/joke_1/"+currentPage+".txt";
						is = am.open(path);
					} catch (IOException e) {
						System.out.println("e = " + e);
						Log.e("tag", e.getMessage());
					}

					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					byte[] buffer1 = new byte[1024];
					int len1 = 0;
					try {
						while ((len1 = is.read(buffer1)) != -1) {
							outputStream.write(buffer1, 0, len1); // 往缓冲区写数据
						}
						outputStream.close();
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					currentContent = outputStream.toString();// 得到读页面
					Text.setText(currentContent);
					
					String download_url="\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
					String shareContent=currentContent+download_url;
					
					// 设置分享内容
					
					controller.setShareContent(shareContent);
					controller.setShareImage(sImg);
					
					SocializeConfig config=new SocializeConfig();
					config.setPlatforms();
					controller.setConfig(config);
				}

			});
			
			bback.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Closing the host activity runs its onDestroy, which shuts the offer-wall
					// platform down.
					getActivity().finish();
				}
			});

			return root;
		}

		

	}
}
