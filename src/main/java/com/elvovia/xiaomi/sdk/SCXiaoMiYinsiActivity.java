/*
 * Shows a privacy-consent dialog before the game starts. The window is sized by the orientation
 * value in an assets properties file, and a text view holds the consent text with protocol titles
 * turned into colored, clickable links built from the channel value. Agreeing stores
 * isfirstYS=false in the scxiaomi_yinsi_info preferences and starts the game activity named in the
 * same properties file. Back and disagree both finish the activity and exit the process. On later
 * launches onCreate finds the stored flag and forwards straight to the game activity. Views and
 * layouts are looked up by name at run time.
 */
package com.elvovia.xiaomi.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SCXiaoMiYinsiActivity extends Activity implements View.OnClickListener {
    private LinearLayout scxm_activity_yinsi_LL, scxm_activity_yinsi_all_ll, scxm_activity_yinsi_tv_agree, scxm_activity_yinsi_tv_disagree;
    private ImageView scxm_activity_yinsi_back;
    private TextView scxm_activity_yinsi_tv;
    /**
     * Assigned in onCreate after the layout is set up; the agree branch of onClick relies on it
     * already being set.
     */
    SharedPreferences sp = null;
    /**
     * initText fills both URL fields with the channel value as the last path segment, and the link
     * spans read them when clicked.
     */
    public String SCCSWLoginXieByYinSi = "";
    public String SCCSWLoginXieByService = "";

    /**
     * Looks up the id by name in the host app's package; getIdentifier gives 0 when the name does
     * not exist.
     */
    public static int getId(Context context, String idName) {
        return context.getResources().getIdentifier(idName, "id", context.getPackageName());
    }

    public static int getLayoutId(Context context, String layoutName) {
        return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
    }

    /**
     * Reloads developer_configs_elvovia.properties from assets on every call. It returns "" if
     * the file cannot be opened and null if the key is absent, because getProperty returns null
     * for a missing key. The log fires only for an empty value.
     */
    public static String getXiaomiGameActvity(Context context) {
        String str = "";
        Properties prop = new Properties();
        try (InputStream in = context.getAssets().open("developer_configs_elvovia.properties")) {
            prop.load(in);
            str = prop.getProperty("Xiaomi_Game_actvity");

            if ("".equals(str)) {
                Log.i("jxp", "\u53c2\u6570\u914d\u7f6e\u9519\u8bef,appsecret\u83b7\u53d6\u5931\u8d25");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;

    }

    /**
     * Same lookup as above, for the ELVOVIA_Channel key.
     */
    public static String get_ELVOVIA_Channel(Context context) {
        String str = "";
        Properties prop = new Properties();
        try (InputStream in = context.getAssets().open("developer_configs_elvovia.properties")) {
            prop.load(in);
            str = prop.getProperty("ELVOVIA_Channel");
            if ("".equals(str)) {
                Log.i("jxp", "\u53c2\u6570\u914d\u7f6e\u9519\u8bef,appsecret\u83b7\u53d6\u5931\u8d25");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Same lookup, for Xiaomi_Orientation. onCreate treats "0" as landscape and any other value,
     * null included, as portrait.
     */
    public static String getshunchen_SCREEN(Context context) {
        String str = "";
        Properties prop = new Properties();
        try (InputStream in = context.getAssets().open("developer_configs_elvovia.properties")) {
            prop.load(in);
            str = prop.getProperty("Xiaomi_Orientation");
            if ("".equals(str)) {
                Log.i("jxp", "\u53c2\u6570\u914d\u7f6e\u9519\u8bef,appsecret\u83b7\u53d6\u5931\u8d25");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    public void initText(final Context context, TextView textView) {
        // Channel "abc", for example, gives a privacy URL ending in protocol_as_yinsi/abc.do and a
        // service URL ending in protocol_as_user/abc.do.
        SCCSWLoginXieByYinSi = "https://sdk.vendor.example//api/protocol_as_yinsi/" + get_ELVOVIA_Channel(this) + ".do";
        SCCSWLoginXieByService = "https://sdk.vendor.example//api/protocol_as_user/" + get_ELVOVIA_Channel(this) + ".do";

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("\t\t\t\t为了向你提供即时服务，相关渠道会需要授权相关权限信息，包括但不限于:内容分享等服务，并且需要收集相应设备信息，操作日志等，您可以在\"设置\"中查看、变更、删除个人信息并管理你的授权。请务必审核阅读，充分理解“服务协议\"和“隐私政策\"各条款，可以阅读《服务协议》和《隐私协议》了解详细信息。\n"
                + "\t\t\t\t如你同意,请点击下方的\"同意并继续\"开始接受我们的服务。\n\n"
                + "进入游戏时，以下两个权限有助于方便您的游戏体验：\n"
                + "\t1、存储权限：获取后可自动保存您注册的账号密码，以及账号密码截图信息，以避免日后您账号密码的丢失。\n"
                + "\t2、电话权限：获取后可自动识别您的手机号码，使用您的手机号码一键注册，方便快捷。\n"
                + "除以上用处外，不用其他用途，请放心游戏。");
        ClickableSpan serviceLink = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCCSWLoginXieByService));
                context.startActivity(intent);
            }
        };
        ForegroundColorSpan serviceColor = new ForegroundColorSpan(Color.parseColor("#EB4174"));
        // The spans use fixed character offsets into the text above, so editing that text changes
        // which characters are colored and clickable. The 127 to 133 range opens the service
        // agreement URL.
        builder.setSpan(serviceLink, 127, 133, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(serviceColor, 127, 133, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
        ClickableSpan privacyLink = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCCSWLoginXieByYinSi));
                context.startActivity(intent);
            }
        };
        ForegroundColorSpan privacyColor = new ForegroundColorSpan(Color.parseColor("#EB4174"));
        // The 134 to 140 range opens the privacy URL.
        builder.setSpan(privacyLink, 134, 140, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyColor, 134, 140, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
        ForegroundColorSpan storageColor = new ForegroundColorSpan(Color.parseColor("#EB4174"));
        builder.setSpan(null, 210, 214, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(storageColor, 210, 214, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
        ForegroundColorSpan phoneColor = new ForegroundColorSpan(Color.parseColor("#EB4174"));
        builder.setSpan(null, 261, 265, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(phoneColor, 261, 265, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Text is set again after each group of spans; this last call shows all of them together.
        textView.setText(builder);
    }


    @Override
    public void onClick(View v) {
        // Clicked ids are compared against names resolved again on each click.
        if (v.getId() == getId(this, "scxm_activity_yinsi_back")) {
            finish();
            // Both back and disagree finish and then end the whole process, so the game activity
            // is never started without agreement.
            System.exit(0);
        } else if (v.getId() == getId(this, "scxm_activity_yinsi_tv_disagree")) {
            finish();
            System.exit(0);
        } else if (v.getId() == getId(this, "scxm_activity_yinsi_tv_agree")) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isfirstYS", false);
            // commit writes synchronously, so the flag is saved before the game activity starts.
            editor.commit();
            String game_actvity = getXiaomiGameActvity(this);
            Intent intent = new Intent();
            // The game activity class name comes from the properties file and is looked up in this
            // app's package.
            intent.setClassName(getPackageName(), game_actvity);
            startActivity(intent);
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if ("0".equals(getshunchen_SCREEN(this))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.CENTER;
        int x = this.getResources().getDisplayMetrics().widthPixels;
        int y = this.getResources().getDisplayMetrics().heightPixels;
        if ("0".equals(getshunchen_SCREEN(this))) {
            // Integer division runs before the multiply. With x=2400 and y=1080 this gives width
            // 2400/6*3=1200 and height (int)(360*2.6)=936. In portrait, x=1080 and y=2400 give
            // width (int)(360*2.5)=900 and height (int)(800*1.5)=1200.
            lp.width = x / 6 * 3;
            lp.height = (int) (y / 3 * 2.6);
        } else {
            lp.width = (int) (x / 3 * 2.5);
            lp.height = (int) (y / 3 * 1.5);
        }
        win.setAttributes(lp);
        setContentView(getLayoutId(this, "activity_scxiaomi_yinsi_"));
        scxm_activity_yinsi_all_ll = findViewById(getId(this, "scxm_activity_yinsi_all_ll"));
        // The root stays hidden until the text is filled in, and is made visible again after
        // initText.
        scxm_activity_yinsi_all_ll.setVisibility(View.GONE);
        scxm_activity_yinsi_LL = findViewById(getId(this, "scxm_activity_yinsi_LL"));
        // The inner layout follows the actual configuration orientation, not the properties value.
        // For example, landscape with x=2400 and y=1080 gives width (int)(400*2.5)=1000.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int width = (int) (x / 6 * 2.5);
            int height = (int) (y / 3 * 2.6);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            scxm_activity_yinsi_LL.setLayoutParams(layoutParams);
        } else {
            int width = (int) (x / 3 * 2.45);
            int height = (int) (y / 3 * 1.7);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            scxm_activity_yinsi_LL.setLayoutParams(layoutParams);
        }
        scxm_activity_yinsi_back = findViewById(getId(this, "scxm_activity_yinsi_back"));
        scxm_activity_yinsi_back.setOnClickListener(this);
        scxm_activity_yinsi_tv = findViewById(getId(this, "scxm_activity_yinsi_tv"));
        scxm_activity_yinsi_tv_disagree = findViewById(getId(this, "scxm_activity_yinsi_tv_disagree"));
        scxm_activity_yinsi_tv_disagree.setOnClickListener(this);
        scxm_activity_yinsi_tv_agree = findViewById(getId(this, "scxm_activity_yinsi_tv_agree"));
        scxm_activity_yinsi_tv_agree.setOnClickListener(this);
        initText(this, scxm_activity_yinsi_tv);

        scxm_activity_yinsi_all_ll.setVisibility(View.VISIBLE);
        sp = getSharedPreferences("scxiaomi_yinsi_info",
                Context.MODE_PRIVATE);
        // The default is true, so the dialog stays up until the user first agrees.
        boolean isFirstEnter = sp.getBoolean("isfirstYS", true);
        // The check comes after the layout is built, so a returning user passes through this setup
        // before being forwarded to the game.
        if (!isFirstEnter) {
            String game_actvity = getXiaomiGameActvity(this);
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), game_actvity);
            startActivity(intent);
            finish();

        }

    }

}
