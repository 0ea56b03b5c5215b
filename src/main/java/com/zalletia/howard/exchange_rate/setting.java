/*
 * Lets the user view and edit one exchange rate and one on/off switch, both kept in the private
 * SharedPreferences file "Preference" under the keys "jpy" and "SW1". onCreate loads both into the
 * views. The switch is written on each tap, while the rate is written back only when onPause calls
 * Enter. BtnGetRate fetches rates on an OkHttp worker thread, and parseJSON computes a new rate
 * and hands it to the UI thread, which only fills the field; onPause saves it later.
 */
package com.zalletia.howard.exchange_rate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class setting extends AppCompatActivity {
    Switch Switch1;
    SharedPreferences settings;
    String rate;
    ProgressDialog dialog;
    EditText ed3;
    /**
     * Used when no rate is stored yet and when Enter sees one of its placeholder inputs.
     */
    double default_rate = 0.2816;

    OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Switch1 = findViewById(R.id.switch1);
        getSupportActionBar().setHomeButtonEnabled(true);             /*左上back鍵設定*/
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);        /*左上back鍵設定*/

        ed3 = findViewById(R.id.editText3);

        settings=getSharedPreferences("Preference",MODE_PRIVATE);
        // An absent key reads as "", so a first launch shows 0.2816.
        if(settings.getString("jpy","").equals(""))
            ed3.setText(String.valueOf(default_rate));
        else
            ed3.setText(settings.getString("jpy",""));
        call_setting();
    }
    public void call_setting(){

        // Only a stored "OFF" unchecks the switch; a missing key reads as "" and falls to default,
        // so the switch starts checked.
        switch (settings.getString("SW1","")){
            case "ON":
                Switch1.setChecked(true);
                break;
            case "OFF":
                Switch1.setChecked(false);
                break;
            default:
                Switch1.setChecked(true);
        }


    }

    public void Enter(){
        // Only these exact strings fall back to the default; any other text, such as "0.0", is
        // stored as typed.
        if(ed3.getText().toString().equals("")||ed3.getText().toString().equals("0")||ed3.getText().toString().equals("00")||
                ed3.getText().toString().equals(".")||ed3.getText().toString().equals("000"))
            settings.edit().putString("jpy",String.valueOf(default_rate)).apply();
        else
            settings.edit().putString("jpy",ed3.getText().toString()).apply();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {    /*左上back鍵設定*/
        int id = item.getItemId();
        if(id == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void about(View view) {
        Intent intent = new Intent();
        intent.setClass(setting.this, about.class);
        startActivity(intent);
    }
    public void Click_switch1(View v) {
        //判斷按鈕是否被按下
        if(Switch1.isChecked())
            settings.edit().putString("SW1","ON").apply();
        else
            settings.edit().putString("SW1","OFF").apply();

    }


    public void BtnGetRate(View view) {
        // The dialog is closed in onFailure, on a non-success status, or at the end of parseJSON.
        dialog = ProgressDialog.show(this,null, "讀取中，請稍後...",true);
        // The rate.url system property, when set, replaces the default address.
        Request request = new Request.Builder()
                .url(System.getProperty("rate.url", "https://tw.rter.info/capi.php"))
                .build();


        // enqueue returns at once and runs the callbacks on an OkHttp worker thread, so every UI
        // change below goes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "連線失敗",Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check so it can be logged; string() consumes
                // it, so it can be read only once.
                String responseData = response.body().string();

                if(response.isSuccessful()){
                    Log.d("OKHTTP", responseData);
                    parseJSON(responseData);
                }
                else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "連線失敗",Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });

                }
            }
        });
    }

    private void parseJSON(String jsonData) {
        try {
            // getString turns each nested pair object back into text, which is parsed again, and
            // its Exrate is read as a string and then as a double.
            JSONObject USDTWD = new JSONObject((new JSONObject(jsonData)).getString("USDTWD"));
            Double y = Double.parseDouble(USDTWD.getString("Exrate"));
            JSONObject USDJPY = new JSONObject((new JSONObject(jsonData)).getString("USDJPY"));
            Double n = Double.parseDouble(USDJPY.getString("Exrate"));
            // The first rate divided by the second: an Exrate of 30 for USDTWD and 150 for USDJPY
            // gives 0.2. The value is only shown here and is saved later by Enter.
            rate = String.valueOf(y/n) ;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ed3.setText(rate);
                    Toast.makeText(getApplicationContext(), "成功取得最新匯率! \n資料來源：全球即時匯率",Toast.LENGTH_SHORT).show();
                }
            });
        } catch(JSONException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "匯率取得失敗，請稍後再試",Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Reached after both the success branch and the JSON-failure branch.
        dialog.dismiss();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the typed rate whenever the screen is left, including through finish() from the
        // back arrow.
        Enter();

    }
}
