/*
 * Runs a one-screen calculator that converts a typed amount between NTD and JPY using a stored
 * exchange rate, driven by button handlers wired from the layout. The digit, operator and equals
 * handlers build the raw input string text2nopoint and then call Change(). Change() evaluates a
 * single binary operation once an equals sign is present, then writes the input to ed2 and the
 * rounded converted amount to ed1 and text1. The tv10 label doubles as a mode flag: empty for
 * normal entry, two spaces after an evaluated expression, or a percentage label after addFun or
 * minFun, which makes the next key clear the calculator first. The rate comes from the jpy
 * preference, falls back to default_rate, and is inverted when tv1 reads NTD. A native banner ad
 * is requested at startup, and a Pelvarix banner is loaded only if that request fails.
 */
package com.zalletia.howard.exchange_rate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.snackbar.Snackbar;
import com.pelvarix.ads.PelvarixAd;
import com.pelvarix.ads.PelvarixAdListener;
import com.pelvarix.ads.PelvarixAdRequest;
import com.pelvarix.ads.PelvarixAdSize;
import com.pelvarix.ads.PelvarixBanner;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements PelvarixAdListener so the fallback banner created in setupVponAD reports back through
 * the onPelvarix callbacks at the end of the class.
 */
public class MainActivity extends AppCompatActivity implements PelvarixAdListener {
    /**
     * ed2 shows the typed input or the pending expression, and ed1 shows the converted amount.
     * onCreate blocks direct typing in both, so only the handlers change them.
     */
    EditText ed1, ed2;
    ImageView im1, im2;
    /**
     * tv1 holds NTD or JPY and decides whether rate is inverted, and tv7 shows the stored rate.
     * The key handlers compare tv10's text as a state marker, so its exact contents (empty, two
     * spaces or a percentage label) matter.
     */
    TextView tv1, tv2, tv10, tv7;
    /**
     * Multiplier applied to the integer input in Change(). It equals the stored rate, or its
     * reciprocal while tv1 reads NTD; with the default, 1 / 0.2889 is about 3.4614.
     */
    double rate;
    /**
     * text1 holds the last converted amount as plain digits without grouping; it starts empty, so
     * the first digit or operator press sees text1.length() < 1. text2nopoint holds the raw input,
     * such as 12, 12+ or 12+3, and is what Change() parses.
     */
    String text1 = "", text2 = "", text2nopoint = "";
    Vibrator vb;
    SharedPreferences settings;
    /**
     * Vibration length in milliseconds for each key press.
     */
    int vbTime = 18;
    /**
     * Menu item ids: Menu.FIRST is 1, so m2 is 1 and m1 is 2, and onOptionsItemSelected switches
     * on these values.
     */
    public static final int m1 = Menu.FIRST + 1;
    public static final int m2 = Menu.FIRST;
    /**
     * One Intent is reused for both the settings and about screens; its target class is reset
     * before every startActivity.
     */
    Intent firstIntent = new Intent();
    Handler handler = new Handler();
    /**
     * Time of the last back press. Starting at 0 makes the first press always fall outside the
     * 2000 ms window in onKeyDown.
     */
    private long mExitTime;
    NumberFormat nf;
    private PelvarixBanner vponBanner = null;
    private LinearLayout adView;
    private String bannerId = "YOUR_VPON_BANNER_ID";
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    String TAG = "FacebookAD";
    /**
     * Used whenever the jpy preference is missing or cannot be parsed.
     */
    double default_rate = 0.2889;
    /**
     * Groups thousands and shows no fraction digits, so 12345 displays as 12,345 and percentage
     * results appear as whole units.
     */
    DecimalFormat mDecimalFormat = new DecimalFormat("#,###");
    private RelativeLayout adBannerLayout;
    NumberFormat usFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);// 獲得底層容器
        setContentView(R.layout.activity_main);
        // setup facebook banner
        text2nopoint = "0";
        // Requested before the views below are bound; the ad code looks up its own containers with
        // findViewById and does not rely on these fields.
        setupFBAD();
        usFormat = NumberFormat.getCurrencyInstance(Locale.US);

        tv2 = findViewById(R.id.textView2);
        im1 = findViewById(R.id.imageView);
        im2 = findViewById(R.id.imageView2);
        tv7 = findViewById(R.id.textView7);
        ed1 = findViewById(R.id.editText2);
        ed2 = findViewById(R.id.editText);
        tv1 = findViewById(R.id.textView);
        tv10 = findViewById(R.id.textView10);
        // With focus disabled and no input type, the soft keyboard stays away, so both fields
        // change only through the button handlers.
        ed1.setFocusable(false);
        ed2.setFocusable(false);
        ed1.setInputType(InputType.TYPE_NULL);
        ed2.setInputType(InputType.TYPE_NULL);

        vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // 利用SharePreference紀錄數值
        settings = getSharedPreferences("Preference", MODE_PRIVATE);
        // 格式化rate
        nf = NumberFormat.getInstance();
        // Caps the displayed rate at four fraction digits in the default locale, so the default
        // shows as 0.2889.
        nf.setMaximumFractionDigits(4);
        tv10.setTextColor(Color.BLUE);

        // With no saved key, getString returns the empty default and Float.parseFloat throws,
        // which lands in the catch and applies default_rate. This step does not check tv1;
        // onResume, which runs next in the lifecycle, applies the reciprocal when tv1 reads NTD.
        try {//當找不到key直，會丟出一個exception
            rate = Float.parseFloat(settings.getString("jpy", ""));
            tv7.setText("目前設定匯率：" + nf.format(rate));
        } catch (Exception e) {
            rate = default_rate;
            tv7.setText("目前設定匯率：" + nf.format(rate));
        }

        // Starts in normal entry mode, so the first key press does not trigger btnC.
        tv10.setText("");
    }

    /**
     * Vibrates unless the SW1 preference is exactly OFF. A missing key returns the empty default
     * and takes the default branch, so vibration is on unless it has been switched off.
     */
    public void call_Vibrate() {
        // 震動效果
        String SW1 = "";
        // 取出設定的震動開關狀態
        SW1 = settings.getString("SW1", "");
        switch (SW1) {
            case "ON":
                vb.vibrate(vbTime);// 震動設定
                break;
            case "OFF":
                break;
            default:
                vb.vibrate(vbTime);// 震動設定
        }//end switch
    }//end call Vibrate

    //===========================//
    //clear four words
    public void EditClick(View view) {
        // Resets both displays and the input state like btnC, but leaves tv10 as it is, so a
        // percentage label or the two-space result marker stays in place.
        call_Vibrate();
        ed1.setText("0");
        ed2.setText("0");
        text1 = "0";
        text2nopoint = "0";
    }

    /**
     * Math.random() * 9 + 1 lies in [1, 10), so the cast picks 1 to 9 and the default branch is
     * never reached. The Snackbar is anchored to the R.id.layout view.
     */
    public void showNotificaiton() {
        View view = findViewById(R.id.layout);
        int m = (int) (Math.random() * 9 + 1);
        switch (m) {
            case 1:
                Snackbar.make(view, "你花太多錢了! 要克制!", Snackbar.LENGTH_LONG).show();
                break;
            case 2:
                Snackbar.make(view, "數字太多了! 要滿出來了!", Snackbar.LENGTH_LONG).show();
                break;
            case 3:
                Snackbar.make(view, "你好像按很多數字(　´_ゝ`)", Snackbar.LENGTH_LONG).show();
                break;
            case 4:
                Snackbar.make(view, "抓到惹! 你又再亂按!", Snackbar.LENGTH_LONG).show();
                break;
            case 5:
                Snackbar.make(view, "再按下去會壞掉ಥ_ಥ", Snackbar.LENGTH_LONG).show();
                break;
            case 6:
                Snackbar.make(view, "八位數不能再高了", Snackbar.LENGTH_LONG).show();
                break;
            case 7:
                Snackbar.make(view, "保安! 可以讓人這樣按了又按嗎？", Snackbar.LENGTH_LONG).show();
                break;
            case 8:
                Snackbar.make(view, "你好糟糕，請暫時不要跟我說話", Snackbar.LENGTH_LONG).show();
                break;
            case 9:
                Snackbar.make(view, "你按再多也不會閃退的", Snackbar.LENGTH_LONG).show();
                break;
            default:
        }
    }

    // 要數字選擇或四則運算時呼叫此方法
    public void Change() {
        // Any parse failure, such as Integer.valueOf on text it cannot read, is caught at the end
        // and only logged, leaving the displays as they were.
        try {
            call_Vibrate();// 如果有震動效果就呼叫
            // 結尾是運算符號時只顯示算式
            if (text2nopoint.endsWith("+") || text2nopoint.endsWith("-") || text2nopoint.endsWith("×") || text2nopoint.endsWith("÷")) {
                // A trailing operator means the second operand is still empty, so only the
                // expression is shown and the converted field reads 0.
                ed1.setText("0");
                ed2.setText(text2nopoint);
                return;
            } else if (text2nopoint.contains("+") && text2nopoint.contains("=")) {
                // Evaluates the single binary operation once equals is present. For example, 12+3=
                // becomes 12+3, splits into 12 and 3, yields 15 and then falls through to the
                // conversion below. The int cast truncates toward zero and saturates at the int
                // range. The two-space tv10 text marks a finished result, and later digits append
                // to it.
                text2nopoint = text2nopoint.replace("=", "");// 去除等號
                String[] a = text2nopoint.split("\\+");// 得到陣列
                text2nopoint = String.valueOf((int) (Double.valueOf(a[0].trim()) + Double.valueOf((a[1].trim()))));
                tv10.setText("  ");
            } else if (text2nopoint.lastIndexOf("-") > 0 && text2nopoint.contains("=")) {
                // lastIndexOf("-") > 0 keeps a leading minus from an earlier negative result, as
                // in -2, from being taken as the operator; 3-5= gives -2 here.
                text2nopoint = text2nopoint.replace("=", "");// 去除等號
                String[] b = text2nopoint.split("-");// 得到陣列
                text2nopoint = String.valueOf((int) (Double.valueOf(b[0].trim()) - Double.valueOf((b[1].trim()))));
                tv10.setText("  ");
            } else if (text2nopoint.contains("×") && text2nopoint.contains("=")) {
                text2nopoint = text2nopoint.replace("=", "");// 去除等號
                String[] c = text2nopoint.split("×");// 得到陣列
                text2nopoint = String.valueOf((int) (Double.valueOf(c[0].trim()) * Double.valueOf((c[1].trim()))));
                tv10.setText("  ");
            } else if (text2nopoint.contains("÷") && text2nopoint.contains("=")) {
                text2nopoint = text2nopoint.replace("=", "");// 去除等號
                String[] d = text2nopoint.split("÷");// 得到陣列
                // Division truncates toward zero, so 7÷2= gives 3.5 and then 3.
                text2nopoint = String.valueOf((int) (Double.valueOf(d[0].trim()) / Double.valueOf((d[1].trim()))));
                tv10.setText("  ");
            } else if (text2nopoint.trim().equals("=") || text2nopoint.trim().endsWith("=")) {
                // Equals without an operator, as in 15= or -2=, only drops the sign and returns,
                // because the displays already show that number.
                text2nopoint = text2nopoint.replace("=", "");// 去除等號
                return;
            } else if (text2nopoint.contains("×") || text2nopoint.contains("÷")
                    || text2nopoint.lastIndexOf("-") > 0 || text2nopoint.contains("+")) {
                // An operator followed by a second operand but no equals sign, such as 3+2, is
                // shown exactly as typed.
                ed2.setText(text2nopoint);
                return;// 不等號會到這邊 如3+2 直接顯示3+2 return 不執行之後的
            }
            if (text2nopoint.contains("E")) {
                ed1.setText("超出範圍");
            }
            text1 = ed1.getText().toString().trim();
            // Only a plain integer reaches this point. With rate 0.2889, an input of 15 gives
            // 4.3335, which rounds to 4, so ed1 shows 4 and ed2 shows 15. Text outside the int
            // range throws and is caught below.
            Integer integer = Integer.valueOf(text2nopoint);
            double v = rate * integer;
            long round = Math.round(v);
            text1 = String.valueOf(round);
            ed1.setText(mDecimalFormat.format(Double.parseDouble(text1)));
            ed2.setText(mDecimalFormat.format(Double.parseDouble(text2nopoint)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Digit handler. A percentage label in tv10 first clears everything through btnC. The initial
     * 0 or an empty text1 makes the digit replace the input; otherwise the digit is appended,
     * unless an operator-free input or its converted amount has reached 8 characters, in which
     * case a Snackbar is shown instead. Most other digit handlers follow these steps.
     */
    public void btn1(View view) {
        if (tv10.getText().equals("  ") || tv10.getText().equals("  ") || tv10.getText().equals("")) {
        } else {
            btnC(view);
        }
        if (text2nopoint.equals("0") || text1.length() < 1) {
            text2nopoint = "1";
        } else {
            // The length cap only applies while no operator is present, and a leading minus does
            // not count, hence lastIndexOf < 1. So 12345678 blocks a ninth digit, while 12345678+
            // still accepts a second operand.
            if ((text1.length() >= 8 || text2nopoint.length() >= 8) && text2nopoint.lastIndexOf("-") < 1 && !text2nopoint.contains("×") && !text2nopoint.contains("÷") && !text2nopoint.contains("+")) {
                showNotificaiton();
            } else {
                text2nopoint += "1";
            }
        }
        Change();
    }

    /**
     * Same steps as btn1, with the digit 2.
     */
    public void btn2(View view) {
        if (tv10.getText().equals("  ") || tv10.getText().equals("  ") || tv10.getText().equals("")) {
        } else {
            btnC(view);
        }
        if (text2nopoint.equals("0") || text1.length() < 1) {
            text2nopoint = "2";
        } else {
            if ((text1.length() >= 8 || text2nopoint.length() >= 8) && text2nopoint.lastIndexOf("-") < 1 && !text2nopoint.contains("×") && !text2nopoint.contains("÷") && !text2nopoint.contains("+")) {
                showNotificaiton();
            } else {
                text2nopoint += "2";
            }
        }
        Change();
    }

    /**
     * Operator handler; minus, times and divided differ only in the operator they append and the
     * trailing ones they may swap. If the input ends with another operator, that operator is
     * replaced, so 12- becomes 12+. Otherwise nothing happens on the initial 0, before any
     * conversion, or when any operator is already present, including a leading minus or a repeated
     * plus.
     */
    public void plus(View view) {
        // A percentage label clears the calculator, which resets the input to 0, so the guard
        // below then rejects the operator.
        if (!(tv10.getText().equals("  ") || tv10.getText().equals("  ") || tv10.getText().equals(""))) {
            btnC(view);
        }
        if (!(text2nopoint.endsWith("×") || text2nopoint.endsWith("÷") || text2nopoint.endsWith("-"))) {
            if (text2nopoint.equals("0") || text1.length() < 1 || text2nopoint.contains("÷") || text2nopoint.contains("×") || text2nopoint.contains("-") || text2nopoint.contains("+")) {
                return;
            }
        } else {
            // Drops the trailing operator so the new one takes its place.
            text2nopoint = text2nopoint.substring(0, text2nopoint.length() - 1);
        }
        text2nopoint += "+";
        Change();
    }

    /**
     * Same steps as plus, appending a minus. A trailing minus is not in the swap set, so a second
     * minus press is rejected by the contains check.
     */
    public void minus(View view) {
        if (!(tv10.getText().equals("  ") || tv10.getText().equals("  ") || tv10.getText().equals(""))) {
            btnC(view);
        }
        if (!(text2nopoint.endsWith("×") || text2nopoint.endsWith("÷") || text2nopoint.endsWith("+"))) {
            if (text2nopoint.equals("0") || text1.length() < 1 || text2nopoint.contains("÷") || text2nopoint.contains("×") || text2nopoint.contains("-") || text2nopoint.contains("+")) {
                return;
            }
        } else {
            text2nopoint = text2nopoint.substring(0, text2nopoint.length() - 1);
        }
        text2nopoint += "-";
        Change();
    }

    /**
     * Same steps as plus, appending a multiplication sign.
     */
    public void times(View view) {
        if (!(tv10.getText().equals("  ") || tv10.getText().equals("  ") || tv10.getText().equals(""))) {
            btnC(view);
        }
        if (!(text2nopoint.endsWith("-") || text2nopoint.endsWith("÷") || text2nopoint.endsWith("+"))) {
            if (text2nopoint.equals("0") || text1.length() < 1 || text2nopoint.contains("÷") || text2nopoint.contains("×") || text2nopoint.contains("-") || text2nopoint.contains("+")) {
                return;
            }
        } else {
            text2nopoint = text2nopoint.substring(0, text2nopoint.length() - 1);
        }
        text2nopoint += "×";
        Change();
    }

    /**
     * Same steps as plus, appending a division sign.
     */
    public void divided(View view) {
        if (!(tv10.getText().equals("  ") || tv10.getText().equals("  ") || tv10.getText().equals(""))) {
            btnC(view);
        }
        if (!(text2nopoint.endsWith("×") || text2nopoint.endsWith("-") || text2nopoint.endsWith("+"))) {
            if (text2nopoint.equals("0") || text1.length() < 1 || text2nopoint.contains("÷") || text2nopoint.contains("×") || text2nopoint.contains("-") || text2nopoint.contains("+")) {
                return;
            }
        } else {
            text2nopoint = text2nopoint.substring(0, text2nopoint.length() - 1);
        }
        text2nopoint += "÷";
        Change();
    }

    /**
     * Same steps as btn1, with the digit 3; here tv10 is compared only against two spaces and the
     * empty string.
     */
    public void btn3(View view) {
        if (tv10.getText().equals("  ") || tv10.getText().equals("")) {
        } else {
            btnC(view);
        }
        if (text2nopoint.equals("0") || text1.length() < 1) {
            text2nopoint = "3";
        } else {
            if ((text1.length() >= 8 || text2nopoint.length() >= 8) && text2nopoint.lastIndexOf("-") < 1 && !text2nopoint.contains("×") && !text2nopoint.contains("÷") && !text2nopoint.contains("+")) {
                showNotificaiton();
            } else {
                text2nopoint += "3";
            }
        }
        Change();
    }

    public void btn4(View view) {
        if (tv10.getText().equals("  ") || tv10.getText().equals("")) {
        } else {
            btnC(view);
        }
        if (text2nopoint.equals("0") || text1.length() < 1) {
            text2nopoint = "4";
        } else {
            if ((text1.length() >= 8 || text2nopoint.length() >= 8) && text2nopoint.lastIndexOf("-") < 1 && !text2nopoint.contains("×") && !text2nopoint.contains("÷") && !text2nopoint.contains("+")) {
                showNotificaiton();
            } else {
                text2nopoint += "4";
            }
        }
        Change();
    }

    public void btn5(View view) {
        if (tv10.getText().equals("  ") || tv10.getText().equals("")) {
        } else {
            btnC(view);
        }
        if (text2nopoint.equals("0") || text1.length() < 1) {
            text2nopoint = "5";
        } else {
            if ((text1.length() >= 8 || text2nopoint.length() >= 8) && text2nopoint.lastIndexOf("-") < 1 && !text2nopoint.contains("×") && !text2nopoint.contains("÷") && !text2nopoint.contains("+")) {
                showNotificaiton();
            } else {
                text2nopoint += "5";
            }
        }
        Change();
    }

    public void btn6(View view) {
        if (tv10.getText().equals("  ") || tv10.getText().equals("")) {
        } else {
            btnC(view);
        }
        if (text2nopoint.equals("0") || text1.length() < 1) {
            text2nopoint = "6";
        } else {
            if ((text1.length() >= 8 || text2nopoint.length() >= 8) && text2nopoint.lastIndexOf("-") < 1 && !text2nopoint.contains("×") && !text2nopoint.contains("÷") && !text2nopoint.contains("+")) {
                showNotificaiton();
            } else {
                text2nopoint += "6";
            }
        }
        Change();
    }

    public void btn7(View view) {
        if (tv10.getText().equals("  ") || tv10.getText().equals("")) {
        } else {
            btnC(view);
        }
        if (text2nopoint.equals("0") || text1.length() < 1) {
            text2nopoint = "7";
        } else {
            if ((text1.length() >= 8 || text2nopoint.length() >= 8) && text2nopoint.lastIndexOf("-") < 1 && !text2nopoint.contains("×") && !text2nopoint.contains("÷") && !text2nopoint.contains("+")) {
                showNotificaiton();
            } else {
                text2nopoint += "7";
            }
        }
        Change();
    }

    /**
     * Unlike most other digits, only the initial 0 is replaced here. text1 is empty only before
     * the first key press, and the input is still 0 at that point.
     */
    public void btn8(View view) {
        if (tv10.getText().equals("  ") || tv10.getText().equals("")) {
        } else {
            btnC(view);
        }
        if (text2nopoint.equals("0")) {
            text2nopoint = "8";
        } else {
            if ((text1.length() >= 8 || text2nopoint.length() >= 8) && text2nopoint.lastIndexOf("-") < 1 && !text2nopoint.contains("×") && !text2nopoint.contains("÷") && !text2nopoint.contains("+")) {
                showNotificaiton();
            } else {
                text2nopoint += "8";
            }
        }
        Change();
    }

    public void btn9(View view) {
        if (tv10.getText().equals("  ") || tv10.getText().equals("")) {
        } else {
            btnC(view);
        }
        if (text2nopoint.equals("0") || text1.length() < 1) {
            text2nopoint = "9";
        } else {
            if ((text1.length() >= 8 || text2nopoint.length() >= 8) && text2nopoint.lastIndexOf("-") < 1 && !text2nopoint.contains("×") && !text2nopoint.contains("÷") && !text2nopoint.contains("+")) {
                showNotificaiton();
            } else {
                text2nopoint += "9";
            }
        }
        Change();
    }

    /**
     * A zero right after an operator is ignored, so 12+ stays 12+ and a second operand cannot
     * begin with 0. On the initial 0 the input simply stays 0.
     */
    public void btn0(View view) {
        if (tv10.getText().equals("  ") || tv10.getText().equals("")) {
        } else {
            btnC(view);
        }
        if (text2nopoint.equals("0") || text1.length() < 1) {
            text2nopoint = "0";
        } else {
            if (text2nopoint.endsWith("-") || text2nopoint.endsWith("×") || text2nopoint.endsWith("÷") || text2nopoint.endsWith("+")) {
                return;
            }
            if ((text1.length() >= 8 || text2nopoint.length() >= 8) && text2nopoint.lastIndexOf("-") < 1 && !text2nopoint.contains("×") && !text2nopoint.contains("÷") && !text2nopoint.contains("+")) {
                showNotificaiton();
            } else {
                text2nopoint += "0";
            }
        }
        Change();
    }

    /**
     * Acts as the equals key: it appends = once and lets Change() evaluate or strip it. A further
     * press is ignored only while an = is still in the string. On the initial 0 it produces 0=,
     * which Change() reduces back to 0.
     */
    public void btn00(View view) {
        if (tv10.getText().equals("  ") || tv10.getText().equals("")) {
        } else {
            btnC(view);
        }
        if (text2nopoint.contains("=")) {
            return;
        }
        text2nopoint = text2nopoint + "=";
        Change();
    }

    /**
     * Full reset including tv10; the key handlers call this whenever tv10 holds a percentage
     * label.
     */
    public void btnC(View view) {
        call_Vibrate();// 如果有震動效果就呼叫
        ed1.setText("0");// 顯示錢的部分歸零
        text1 = "0";// text1歸零
        text2 = "0";// 四則運算一整串的字串歸零
        text2nopoint = "0";// 四則運算單個字串歸零
        ed2.setText("0");// 顯示數字歸零
        text2nopoint = "0";// 四則運算單個字串歸零
        tv10.setText("");// 顯示八折八五折加總運算的歸零
    }

    /**
     * Swaps the direction. When tv1 reads NTD it becomes JPY with the stored rate; otherwise it
     * becomes NTD with the reciprocal, about 3.4614 for the default. The input resets to 0
     * afterwards because the old converted amount no longer matches the new rate.
     */
    public void btnChange(View view) {

        call_Vibrate();// 如果有震動效果就呼叫

        if (tv1.getText().equals("NTD")) {
            tv1.setText("JPY");
            tv2.setText("NTD");
            im2.setImageResource(R.drawable.tai);
            im1.setImageResource(R.drawable.jap);
            try {
                // As in onCreate, a missing or unparsable preference throws and falls back to
                // default_rate.
                rate = Float.parseFloat(settings.getString("jpy", ""));
            } catch (Exception e) {
                //當找不到key值，會丟出一個exception
                rate = default_rate;
            }
        } else {
            tv1.setText("NTD");
            tv2.setText("JPY");
            im1.setImageResource(R.drawable.tai);
            im2.setImageResource(R.drawable.jap);
            try {
                rate = 1 / Float.parseFloat(settings.getString("jpy", ""));
            } catch (Exception e) {
                //當找不到key值，會丟出一個exception
                rate = 1 / default_rate;
            }
        }
        ed1.setText("0");
        ed2.setText("0");
        text1 = "0";
        text2nopoint = "0";
    }

    // ====setting====//
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the items from main_menu and adds the two items below after them.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        menu.add(Menu.NONE, m1, Menu.NONE, "設定");
        menu.add(Menu.NONE, m2, Menu.NONE, "關於");// 關於UI
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After starting either screen, the method still returns the superclass result.
        switch (item.getItemId()) {

            case m2:
                firstIntent.setClass(MainActivity.this, about.class);
                startActivity(firstIntent);
                break;

            case m1:
                firstIntent.setClass(MainActivity.this, setting.class);
                startActivity(firstIntent);
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    // 按下的方法(加)
    public void addFun(View view) {
        Button button = (Button) view;
        call_Vibrate();// 呼叫有沒有開啟震動

        // The button's own text picks the factor: +8% multiplies by 1.08 and any other text by
        // 1.1. Results are computed from text1 and text2nopoint without storing them back, so a
        // second press applies to the original values rather than compounding; for example, 1000
        // shows as 1,080.
        if (button.getText().toString().equals("+8%")) {
            try {
                // An input of 9 or more characters, or a converted amount longer than 9
                // characters, shows a Snackbar instead. An expression such as 12+ fails
                // Double.valueOf and is only logged.
                if (text1.length() > 9 || text2nopoint.length() >= 9) {
                    showNotificaiton();
                } else {
                    ed1.setText(mDecimalFormat.format(Double.valueOf(text1) * 1.08));
                    ed2.setText(mDecimalFormat.format(Double.valueOf(text2nopoint) * 1.08));
                    // Setting a label makes the next digit, operator or back press clear the
                    // calculator first.
                    tv10.setText("+8%");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (text1.length() > 9 || text2nopoint.length() >= 9) {
                    showNotificaiton();
                } else {
                    ed1.setText(mDecimalFormat.format(Double.valueOf(text1) * 1.1));
                    ed2.setText(mDecimalFormat.format(Double.valueOf(text2nopoint) * 1.1));
                    tv10.setText("+10%");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // 按下的方法 (減)
    public void minFun(View view) {
        Button button = (Button) view;
        call_Vibrate();// 呼叫有沒有開啟震動
        // Mirrors addFun but divides by 1.08 or 1.1, so 1080 shows as 1,000; the label again
        // forces a reset on the next key.
        if (button.getText().toString().equals("-8%")) {

            try {
                if (text1.length() > 9 || text2nopoint.length() >= 9) {
                    showNotificaiton();
                } else {
                    ed1.setText(mDecimalFormat.format(Double.valueOf(text1) / 1.08));
                    ed2.setText(mDecimalFormat.format(Double.valueOf(text2nopoint) / 1.08));
                    tv10.setText("-8%");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (text1.length() > 9 || text2nopoint.length() >= 9) {
                    showNotificaiton();
                } else {
                    ed1.setText(mDecimalFormat.format(Double.valueOf(text1) / 1.1));
                    ed2.setText(mDecimalFormat.format(Double.valueOf(text2nopoint) / 1.1));
                    tv10.setText("-10%");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // onclick還原原本的數字
    public void no8(View view) {
        // Restores the unadjusted values from text1 and text2nopoint, which the percentage
        // handlers never change, and returns tv10 to normal entry.
        call_Vibrate();// 呼叫有沒有開啟震動
        try {
            if (text1.length() > 9 || text2nopoint.length() >= 9) {
                findViewById(R.id.layout);
                showNotificaiton();
            } else {
                ed1.setText(mDecimalFormat.format(Double.valueOf(text1)));
                ed2.setText(mDecimalFormat.format(Double.valueOf(text2nopoint)));
                tv10.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    // onclick跳回上一個的運算(復原)
    public void back(View view) {
        call_Vibrate();// 呼叫有沒有開啟震動
        try {
            // A percentage label first resets everything to 0; the single-character branch below
            // then resets it once more.
            if (tv10.getText().equals("  ") || tv10.getText().equals("")) {
            } else {
                btnC(view);
            }
            // Removes the last character, digit or operator, so 123 becomes 12 and 12+ becomes 12;
            // a single character resets to 0. Change() then refreshes both displays from the
            // shortened input.
            if (text2nopoint.length() >= 2) {
                text2nopoint = text2nopoint.substring(0, text2nopoint.length() - 1);
            } else {// 1 2 9等最後自一個數字
                btnC(view);
            }
            Change();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * Same navigation as the settings menu item, reached from a layout button.
     */
    public void setting(View view) {
        firstIntent.setClass(MainActivity.this, setting.class);
        startActivity(firstIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the preference so a rate changed on the settings screen takes effect on return.
        // tv7 shows the stored value even when the working rate is its reciprocal. If the key is
        // missing, the exception leaves the current rate unchanged.
        try {
            rate = Float.parseFloat(settings.getString("jpy", ""));
            tv7.setText("目前設定匯率：" + nf.format(rate));
            if (tv1.getText().equals("NTD")) {
                rate = 1 / Float.parseFloat(settings.getString("jpy", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ===關閉2====//
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Two back presses within 2000 ms end the process with System.exit; the first press
            // only shows a toast and records the time. Returning true consumes the key, so the
            // default back handling does not run.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();

            } else {
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    //FB AD
    private void setupFBAD() {
        // Loads a native banner ad. The listener renders it through inflateAd on success and falls
        // back to setupVponAD on error.
        nativeBannerAd = new NativeBannerAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
                setupVponAD();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignores callbacks for any ad other than the current nativeBannerAd.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG, "Native ad impression logged!");
            }
        };

// Request an ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Clears any earlier interaction registration before the ad is bound to a new view.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false and then added explicitly, so the LinearLayout cast
        // applies to the inflated root itself.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, nativeBannerAd, nativeAdLayout);
        // Emptying the container first keeps a single AdOptionsView in it.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // Hides the button, while keeping its space, when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are clickable; the icon view is passed
        // separately when registering.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);
    }


    /**
     * Vpon AD
     */
    private void setupVponAD() {

        // 宣告Ad版位
        adBannerLayout = findViewById(R.id.adLayout);
        // 建立Ad
        vponBanner = new PelvarixBanner(MainActivity.this, bannerId, PelvarixAdSize.SMART_BANNER);
        // 設定廣告Listener事件
        vponBanner.setAdListener(MainActivity.this);
        // 宣告綁定廣告所需資訊
        PelvarixAdRequest pelvarixAdRequest = new PelvarixAdRequest();
        // 設定廣告以自動更新頻率更新廣告內容
        pelvarixAdRequest.setEnableAutoRefresh(true);
        // 開始讀取廣告
        vponBanner.loadAd(pelvarixAdRequest);
        // 顯示廣告
        adBannerLayout.addView(vponBanner);
    }


    /**
     * Runs after the load started in setupVponAD, which happens only when the native ad fails; it
     * reveals the adLayout container.
     */
    @Override
    public void onPelvarixReceiveAd(PelvarixAd view) {
        //顯示廣告區塊
        adBannerLayout.setVisibility(View.VISIBLE);
        Log.d("Banner", "PelvarixReceiveAd");
    }

    /**
     * Hides the container so a banner that received no ad takes no space.
     */
    @Override
    public void onPelvarixFailedToReceiveAd(PelvarixAd view,
                                         PelvarixAdRequest.PelvarixErrorCode errorCode) {
        adBannerLayout.setVisibility(View.GONE); //先把廣告顯示區隱藏起來
        Log.d("Banner", "fail to receive ad (" + errorCode + ")");
    }

    /**
     * The remaining callbacks only log.
     */
    @Override
    public void onPelvarixPresentScreen(PelvarixAd view) {
        Log.d("Banner", "PelvarixPresentScreen");
    }

    @Override
    public void onPelvarixDismissScreen(PelvarixAd view) {
        Log.d("Banner", "pelvarixDismissScreen");
    }

    @Override
    public void onPelvarixLeaveApplication(PelvarixAd view) {
        Log.d("Banner", "PelvarixLeaveApplication");
    }
}
