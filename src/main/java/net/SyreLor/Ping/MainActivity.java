/*
 * Single-screen ping tool: a button starts a loop on the main-thread Handler that each second
 * spawns a worker thread running one system ping against the text in ipInput, then moves whatever
 * earlier workers left in output into the on-screen log. Workers and the loop exchange text only
 * through output, guarded by the activity's monitor, and the static pinging flag gates both sides.
 * Pinged hosts are kept most recent first in hostList, mirrored into the spinner and saved under
 * "host" and "hosts", which loadHosts reads back at startup.
 */
package net.SyreLor.Ping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

@SuppressLint("SetTextI18n")
public class MainActivity extends AppCompatActivity {

    /**
     * Static, so it is shared with the worker threads and with any later instance; onDestroy
     * resets it.
     */
    static boolean pinging = false;

    private Button actionButton;
    private EditText ipInput;
    private Spinner hostSpinner;
    private ArrayAdapter<String> hostAdapter;
    private ScrollView scrollView;
    private TextView outputText;
    private String output = "";
    private Context context;
    private ArrayList<String> hostList = new ArrayList<String>();
    private SharedPreferences prefs;
    /**
     * Runs on the handler every second until its callbacks are removed. runPing returns at once,
     * so the text appended here is what earlier ping threads added to output; taking it clears it.
     */
    private Runnable pingRunnable = new Runnable() {
        @Override
        public void run() {
            runPing();

            String text;
            synchronized (MainActivity.this) {
                text = output;
                output = "";
            }
            // Text taken after a stop is discarded instead of shown.
            if (pinging && !text.isEmpty()) {
                appendOutput(text);
            }

            // Reschedules itself, so the loop runs until removeCallbacks is called in the stop
            // branch or in onDestroy.
            handler.postDelayed(pingRunnable, 1000);
        }
    };
    private float screenWidth;
    private float availableHeight;
    private float topOffset = 30;

    private Handler handler = new Handler();

    private void appendOutput(String text) {
        // Rebuilds the whole text each time, then scrolls so the newest line stays visible.
        outputText.setText(outputText.getText().toString() + "\n" + text);
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    private void runPing() {
        // A new thread per tick keeps the blocking ping off the main thread; with -c 1 -w 5 each
        // ping sends one probe and ends within about five seconds, so several workers can overlap.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    if (pinging) {
                        String cmd = "ping -c 1 -w 5 " + ipInput.getText().toString();

                        Process p = execCommand(cmd, false);
                        BufferedReader inputReader = new BufferedReader(new InputStreamReader(p.getInputStream()));
                        BufferedReader errorReader = new BufferedReader(new InputStreamReader(p.getErrorStream()));

                        // The exit status picks the branch: 0 means a reply came back, 1 means
                        // none did, anything else is an error whose stderr text is shown.
                        int res = p.waitFor();
                        String data = "";
                        String result = "";

                        if (res == 0) {
                            // Keep only the second line of the ping output
                            int count = 0;
                            // The first pass reads line one and raises count to 1; the second
                            // reads line two and breaks, leaving it in data.
                            while ((data = inputReader.readLine()) != null) {
                                if (count == 1) {
                                    break;
                                }
                                count++;
                            }
                            result = result + data + "\n";

                        } else if (res == 1) {
                            result = result + "Request timed out\n";

                        } else {
                            while ((data = errorReader.readLine()) != null) {
                                result = result + data + "\n";
                            }
                        }
                        // Each thread adds its own result once, so slow pings neither mix nor repeat.
                        synchronized (MainActivity.this) {
                            output = output + result;
                        }

                        p.destroy();


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Runs cmd directly, or through su -c as a single argument when asRoot is set; exec(String)
     * splits the plain form on whitespace. Returns null if starting the process fails.
     */
    private static Process execCommand(String cmd, boolean asRoot) {
        try {
            if (asRoot) {
                return Runtime.getRuntime().exec(new String[]{"su", "-c", cmd});
            } else {
                return Runtime.getRuntime().exec(cmd);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private double screenDiagonal() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        availableHeight = dm.heightPixels - topOffset;


        // Pixels over dots per inch give inches: 1080 by 1920 pixels at 400 dpi gives 2.7 and 4.8,
        // so a diagonal of about 5.51.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);

        return Math.sqrt(x + y);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // STARTAPP
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppSDK.setTestAdsEnabled(false);
        StartAppAd.disableSplash();

        // Called for the width and height fields it sets; the returned diagonal is not used here.
        screenDiagonal();


        // Kept so the click listener, where this is the listener, can build adapters.
        context = this;


        ipInput = findViewById(R.id.EditIP);

        prefs = getSharedPreferences(
                this.getPackageName(), Context.MODE_PRIVATE);

        hostSpinner = findViewById(R.id.SpinIP);
        hostSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Any selection, including the one the spinner reports after a new adapter is set,
                // overwrites the IP field.
                ipInput.setText(hostSpinner.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        actionButton = findViewById(R.id.PingAction);
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(v.getWindowToken(), 0);

                if (pinging) {
                    pinging = false;
                    actionButton.setText("Start");
                    // Workers still running may add results after this; the start branch clears
                    // output again before the next loop.
                    output = "";
                    handler.removeCallbacks(pingRunnable);
                } else {
                    if (!ipInput.getText().toString().isEmpty()) {
                        pinging = true;
                        actionButton.setText("Stop");
                        output = "";
                        outputText.setText("");

                        // Add Host and Save
                        String host = ipInput.getText().toString();
                        prefs.edit().putString("host", host).commit();
                        if (hostList.contains(host)) {
                            hostList.remove(host);
                        }

                        // Moving the host to the front keeps the list free of duplicates and most
                        // recent first, e.g. pinging b in [a, b, c] gives [b, a, c].
                        hostList.add(0, host);
                        // The adapter is built from an array copy, so a new one is needed for the
                        // spinner to show the changed list.
                        hostAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
                                hostList.toArray(new String[hostList.size()]));
                        hostSpinner.setAdapter(hostAdapter);
                        hostAdapter.notifyDataSetChanged();
                        String hosts = "";
                        // Only the first 20 hosts are saved, joined as ",b,a"; the leading comma
                        // is then cut to give "b,a", the form loadHosts splits.
                        for (int i = 0; i < hostList.size() && i < 20; i++) {
                            hosts+=","+hostList.get(i);
                        }
                        if (hosts != "") {
                            hosts = hosts.substring(1);
                        }
                        prefs.edit().putString("hosts", hosts).commit();

                        // A zero delay starts the first ping on the next pass of the main loop.
                        handler.postDelayed(pingRunnable, 0);
                    } else {
                        ipInput.setError("IP field is empty.");
                    }
                }
            }
        });

        scrollView = findViewById(R.id.PingView);
        outputText = findViewById(R.id.PingText);

        loadHosts();
    }

    @Override
    public void onDestroy() {
        pinging = false;
        handler.removeCallbacks(pingRunnable);
        super.onDestroy();
    }

    public void loadHosts() {
        ipInput.setText(prefs.getString("host", ""));
        String hosts = prefs.getString("hosts", "");
        // With nothing saved, four built-in hosts are offered.
        if (hosts == "") {
            hosts = "192.168.0.1,192.168.1.1,192.168.0.254,192.168.1.254";
        }
        // Entries are appended to hostList, so this relies on being called once, after hostSpinner
        // is assigned.
        for (String ip : hosts.split(",")) {
            hostList.add(ip);
        }
        hostAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                hostList.toArray(new String[hostList.size()]));
        hostSpinner.setAdapter(hostAdapter);
    }

}
