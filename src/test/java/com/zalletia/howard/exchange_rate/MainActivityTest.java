/*
 * Drives MainActivity under Robolectric by pressing its keys by label through Start.tap, then
 * reading its views directly. ed2 holds the typed entry, ed1 the converted amount, tv7 the rate
 * line and tv10 the percentage label. Each test builds a fresh activity with open(). Amounts use
 * the default rate 0.2889 unless a test stores another, and are rounded to a whole number with
 * thousands commas. Only the static ad fill flags outlive a test, which is why noFill resets them.
 */
package com.zalletia.howard.exchange_rate;

import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeBannerAd;
import com.pelvarix.ads.PelvarixBanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void open() {
        // setup() takes the activity through create, start, resume and visible, so every test
        // begins on a shown screen.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void keys(String keys) {
        // Splits on single spaces, so a label must not contain one; Start.tap throws when no
        // visible button or menu item matches.
        for (String key : keys.split(" "))
            Start.tap(activity, key);
    }

    /** The entry (ed2) and the converted amount (ed1). */
    private void shows(String entry, String amount) {
        assertEquals(entry, activity.ed2.getText().toString());
        assertEquals(amount, activity.ed1.getText().toString());
    }

    private String flag(int id) {
        ImageView image = activity.findViewById(id);
        // Gives the drawable resource name an ImageView was built from, such as jap or tai,
        // through Robolectric's shadow.
        return activity.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private void store(String key, String value) {
        // commit() writes synchronously, so the activity sees the value the next time it reads the
        // Preference file.
        activity.getSharedPreferences("Preference", 0).edit().putString(key, value).commit();
    }

    @After
    public void noFill() {
        // Both ad stubs keep their fill flag in a static field, so a test that sets one must not
        // leave it set for the next.
        NativeBannerAd.fill(false);
        PelvarixBanner.fill(false);
    }

    @Test
    public void opensWithZeroesLabelsFlagsAndDefaultRate() {
        open();
        shows("0", "0");
        assertEquals("JPY", activity.tv1.getText().toString());
        assertEquals("NTD", activity.tv2.getText().toString());
        assertEquals("jap", flag(R.id.imageView));
        assertEquals("tai", flag(R.id.imageView2));
        assertEquals("目前設定匯率：0.2889", activity.tv7.getText().toString());
    }

    @Test
    public void digitsBuildGroupedEntryAndRoundedAmount() {
        open();
        keys("0 1 2 3 4");
        // The leading 0 is dropped; 1234 × 0.2889 ≈ 356.50, shown as 357.
        shows("1,234", "357");
    }

    @Test
    public void ninthDigitIsRefusedWithARemark() {
        open();
        keys("1 2 3 4 5 6 7 8 9");
        // The ninth key is refused: 12,345,678 × 0.2889 ≈ 3,566,666.4.
        shows("12,345,678", "3,566,666");
        // The remark is not fixed, so only membership in this set is checked.
        assertTrue(Arrays.asList("你花太多錢了! 要克制!", "數字太多了! 要滿出來了!", "你好像按很多數字(　´_ゝ`)",
                "抓到惹! 你又再亂按!", "再按下去會壞掉ಥ_ಥ", "八位數不能再高了", "保安! 可以讓人這樣按了又按嗎？",
                "你好糟糕，請暫時不要跟我說話", "你按再多也不會閃退的").contains(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void equalsEvaluatesTheExpressionAndConvertsIt() {
        open();
        keys("1 2 + 3");
        // While an operator is pending the amount shows 0; after = it is 15 × 0.2889 ≈ 4.33.
        shows("12+3", "0");
        keys("=");
        shows("15", "4");
    }

    @Test
    public void operatorRules() {
        open();
        // A leading operator is ignored and a second one replaces the first, so this reads 12+3.
        keys("+ 1 2 × + 3 =");
        shows("15", "4");
        keys("C 9 - 0 3 =");
        shows("6", "2");
        // Division keeps only the whole part: 7 ÷ 2 gives 3, then 3 × 0.2889 ≈ 0.87 shows as 1.
        keys("C 7 ÷ 2 =");
        shows("3", "1");
        keys("C 6 × 3 =");
        shows("18", "5");
        // A digit after = extends the result: 3-5 gives -2, the 1 makes -21, and -21 × 0.2889 ≈
        // -6.07.
        keys("C 3 - 5 = 1");
        shows("-21", "-6");
        keys("=");
        shows("-21", "-6");
    }

    @Test
    public void clearKeyAndTapOnAnAmountResetTheEntry() {
        open();
        keys("1 2 C 3");
        shows("3", "1");
        // Tapping the entry field clears it as C does.
        activity.findViewById(R.id.editText2).performClick();
        shows("0", "0");
        keys("4");
        shows("4", "1");
    }

    @Test
    public void undoDropsTheLastKey() {
        open();
        keys("1 2 + ←");
        shows("12", "3");
        // Removing the last digit leaves 0, not an empty entry.
        keys("← ←");
        shows("0", "0");
    }

    @Test
    public void swapTurnsLabelsFlagsAndRate() {
        open();
        keys("⇄");
        assertEquals("NTD", activity.tv1.getText().toString());
        assertEquals("JPY", activity.tv2.getText().toString());
        assertEquals("tai", flag(R.id.imageView));
        assertEquals("jap", flag(R.id.imageView2));
        keys("1 0 0 0");
        // Swapped, the rate is inverted: 1000 ÷ 0.2889 ≈ 3,461.4; swapped back, 1000 × 0.2889 ≈
        // 288.9.
        shows("1,000", "3,461");
        keys("⇄ 1 0 0 0");
        shows("1,000", "289");
    }

    @Test
    public void percentagesAdjustTheShownAmountsAndRestoreBringsThemBack() {
        open();
        keys("1 0 0 0 +8%");
        shows("1,080", "312");
        assertEquals("+8%", activity.tv10.getText().toString());
        // Each percentage applies to the original 1,000, not the last adjusted value: +10% gives
        // 1,100, not 1,188.
        keys("+10%");
        shows("1,100", "318");
        // Minus percentages divide: 1000 ÷ 1.08 ≈ 925.9 shows as 926, not 920, and 1000 ÷ 1.1 ≈
        // 909.1.
        keys("-8%");
        shows("926", "268");
        keys("-10%");
        shows("909", "263");
        assertEquals("-10%", activity.tv10.getText().toString());
        keys("還原");
        shows("1,000", "289");
        assertEquals("", activity.tv10.getText().toString());
        // A digit after a percentage starts a new entry: 5 × 0.2889 ≈ 1.44.
        keys("-8% 5");
        shows("5", "1");
    }

    @Test
    public void menuAndSettingsButtonOpenTheirScreens() {
        open();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("設定", menu.findItem(MainActivity.m1).getTitle().toString());
        // Each selection leaves one started intent, and getNextStartedActivity takes it, so every
        // check sees its own.
        activity.onOptionsItemSelected(menu.findItem(MainActivity.m1));
        assertEquals(setting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(menu.findItem(MainActivity.m2));
        assertEquals(about.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        keys("設定");
        assertEquals(setting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keysVibrateUnlessSwitchedOff() {
        open();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        keys("1");
        assertEquals(18, shadowOf(vibrator).getMilliseconds());
        // No pause or resume follows, so the next presses stay silent only if SW1 is read at press
        // time.
        store("SW1", "OFF");
        shadowOf(vibrator).reset();
        keys("2 C");
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void firstBackAsksForASecond() {
        open();
        // True means the first back is consumed and the activity stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resumeRereadsTheStoredRate() {
        open();
        store("jpy", "0.31");
        controller.pause().resume();
        assertEquals("目前設定匯率：0.31", activity.tv7.getText().toString());
        keys("1 0 0");
        shows("100", "31");
        keys("⇄");
        controller.pause().resume();
        keys("1 0 0");
        // The swap survives resume and inverts the new rate: 100 ÷ 0.31 ≈ 322.6.
        shows("100", "323");
    }

    @Test
    public void withNoFillThePelvarixBannerIsAddedAndHidden() {
        open();
        View adLayout = activity.findViewById(R.id.adLayout);
        // Without a Facebook fill the Pelvarix banner becomes adLayout's first child, and the
        // layout stays hidden until it receives an ad.
        assertTrue(((ViewGroup) adLayout).getChildAt(0) instanceof PelvarixBanner);
        assertEquals(View.GONE, adLayout.getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_banner_ad_container)).getChildCount());
    }

    @Test
    public void aFacebookAdIsInflatedIntoItsContainer() {
        NativeBannerAd.fill(true);
        open();
        View container = activity.findViewById(R.id.native_banner_ad_container);
        assertEquals("Placeholder advertiser", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Open", ((TextView) container.findViewById(R.id.native_ad_call_to_action)).getText().toString());
        // A loaded Facebook ad keeps the Pelvarix banner from being added.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adLayout)).getChildCount());
    }

    @Test
    public void aPelvarixAdShowsTheBannerLayout() {
        PelvarixBanner.fill(true);
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adLayout).getVisibility());
    }
}
