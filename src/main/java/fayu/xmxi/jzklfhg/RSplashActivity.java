/*
 * Shows a splash ad before opening MainActivity, using ad slot IDs read from fetched page text.
 * onCreate starts MyTask on blog2, and its reply reaches adverHandler. handleAdverStr overwrites
 * the default IDs from marked spans, then calls initAdvertisement. The splash listener opens
 * MainActivity at once on failure, or on dismissal once the window has focus, with
 * waitingOnRestart deferring that jump to onRestart. The app, banner and interstitial IDs travel
 * to MainActivity as intent extras, while the splash ID is used only here.
 */
package fayu.xmxi.jzklfhg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import baidu.baidusdk;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;

public class RSplashActivity extends Activity {
    private baidusdk mbaidusdk;
    /**
     * Set when the ad is dismissed while this activity lacks window focus, so that onRestart
     * completes the jump.
     */
    public boolean waitingOnRestart = false;
    private String blog1="http://blog.example/s/blog_page1.html";
    private String blog2="http://blog.example/s/blog_page2.html";//从该页面读取各广告位

    /**
     * Defaults are kept for any field whose marked span is absent; handleAdverStr must finish
     * before initAdvertisement, because the splash ad reads splashAdId.
     */
    String appId="YOUR_APP_ID";
    String bannerAdId="YOUR_BANNER_AD_ID";//横向图集广告位
    String splashAdId="YOUR_SPLASH_AD_ID";//开屏页广告位
    String interstitialAdId="YOUR_INTERSTITIAL_AD_ID";//插屏广告位

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        loadData();
    }

    private void loadData() {
        getAdvertisementId();
    }

    private void initAdvertisement(){
        RelativeLayout adsParent = this
                .findViewById(R.id.adsRl);

        mbaidusdk =new baidusdk(this);
        SplashAdListener listener = new SplashAdListener() {
            @Override
            public void onAdDismissed() {
                Log.i("RSplashActivity", "onAdDismissed");
                jumpWhenCanClick(); // 跳转至您的应用主界面
            }

            @Override
            public void onAdFailed(String arg0) {
                Log.i("RSplashActivity", "onAdFailed");
                jump();
            }

            @Override
            public void onAdPresent() {
                Log.i("RSplashActivity", "onAdPresent");
            }

            @Override
            public void onAdClick() {
                Log.i("RSplashActivity", "onAdClick");
            }
        };
        // The ad renders inside adsRl and reports through the listener above, which decides when
        // MainActivity opens.
        new SplashAd(this, adsParent, listener,
                splashAdId, true);
    }

    private void jumpWhenCanClick() {
        Log.d("test", "this.hasWindowFocus():" + this.hasWindowFocus());
        // Without focus another window is in front, so the jump is postponed until the activity
        // restarts rather than finishing the splash behind it.
        if (this.hasWindowFocus() || waitingOnRestart) {
            Intent intent = new Intent(this, MainActivity.class);
            // The extra keys do not match the field names: EXTRA_BLOG1 carries appId, EXTRA_BLOG2
            // the banner ID and EXTRA_BLOG4 the interstitial ID.
            intent.putExtra("EXTRA_BLOG1",appId);
            intent.putExtra("EXTRA_BLOG2",bannerAdId);
            intent.putExtra("EXTRA_BLOG4",interstitialAdId);
            this.startActivity(intent);
            this.finish();
        } else {
            waitingOnRestart = true;
        }
    }

    private void jump(){
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("EXTRA_BLOG1",appId);
        intent.putExtra("EXTRA_BLOG2",bannerAdId);
        intent.putExtra("EXTRA_BLOG4",interstitialAdId);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (waitingOnRestart) {
            jumpWhenCanClick();
        }

    }


    private void getAdvertisementId(){
        new MyTask(adverHandler).execute(blog2);
    }


    //从返回的文章中获取广告位字符串
    private Handler adverHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A what of 0 carries the page text in obj; any other value parses an empty string,
            // which throws in handleAdverStr and so keeps every default.
            if(msg.what==0){
                Log.e("----------------",msg.obj.toString());
                handleAdverStr(msg.obj.toString());
            }else {
                handleAdverStr("");
            }
        }
    };

    private void handleAdverStr(String str){
        try {
            // Each value is the text between a start and an end marker: for "广位置开始123广位置结束" the
            // first substring spans 0 to 8, and dropping the 5-character marker leaves "123".
            String str1=str.substring(str.indexOf("广位置开始"),str.indexOf("广位置结束")).substring("广位置开始".length());
            if(!TextUtils.isEmpty(str1)){
                appId=str1;
            }

            String str2=str.substring(str.indexOf("横向开始"),str.indexOf("横向结束")).substring("横向开始".length());
            if(!TextUtils.isEmpty(str2)){
                bannerAdId=str2;
            }

            String str3=str.substring(str.indexOf("开闪开始"),str.indexOf("开闪结束")).substring("开闪开始".length());
            if(!TextUtils.isEmpty(str3)){
                splashAdId=str3;
            }

            String str4=str.substring(str.indexOf("插进开始"),str.indexOf("插进结束")).substring("插进开始".length());
            if(!TextUtils.isEmpty(str4)){
                interstitialAdId=str4;
            }
            initAdvertisement();
        }catch (Exception e){
            e.printStackTrace();
            initAdvertisement();
        }
    }
}
