/*
 * Shows a scan screen that walks the installed packages on a background thread and posts each
 * app's label to resultHandler, which adds a line to scannerResultLayout on the UI thread. For
 * each package the scan also calls advanceProgress, which steps one of three progress bars picked
 * at random, not by anything in the package data. Once all three bars reach their max, a
 * background loop shows the three action layouts, sets the status text and reveals showInfoButton,
 * whose tap shows an interstitial and closes the screen. startScan must run after onCreate binds
 * the views, because the scan thread and the loops read those fields.
 */
package beldalor.blinkflashlight.HomeData;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.main.MainActivity;
import beldalor.blinkflashlight.R;

import java.util.List;

public class RepairSystemScreen extends AppCompatActivity {
    public TextView statusText;
    public ProgressBar firstProgress, secondProgress, thirdProgress;
    public LinearLayout scannerResultLayout;
    public PackageManager packageManager;
    public LinearLayout firstActionLayout, secondActionLayout, thirdActionLayout;
    /**
     * Built with the no-argument constructor while the activity is being constructed, so it is
     * tied to the main looper and handleMessage runs on the UI thread. The scan thread posts here
     * instead of touching views itself. Only the label stored under the name_software key is read.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String name = msg.getData().getString(RepairSystemScreen.this.getString(R.string.name_software));

            TextView resultTextView = new TextView(RepairSystemScreen.this);

            resultTextView.setTextColor(Color.parseColor("#6E7681"));
            resultTextView.setText(RepairSystemScreen.this.getString(R.string.repair_ing) + " : " + name);
            // Index 0 puts each new entry at the top, so the most recently scanned app is listed
            // first.
            scannerResultLayout.addView(resultTextView, 0);

        }
    };
    LinearLayout showInfoButton;
    /**
     * Only RescanTimer's tick reads or changes this flag.
     */
    boolean timerRunning = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_repair_system);

        FirebaseAnalytics.getInstance(this).logEvent("RepairSystemScreen", new Bundle());

        statusText = findViewById(R.id.text_statuandroid);

        firstProgress = findViewById(R.id.progressBar);
        secondProgress = findViewById(R.id.progressBar1);
        thirdProgress = findViewById(R.id.progressBar2);

        scannerResultLayout = findViewById(R.id.scanner_result);

        firstActionLayout = findViewById(R.id.action_check);
        secondActionLayout = findViewById(R.id.action_check1);
        thirdActionLayout = findViewById(R.id.action_check2);
        showInfoButton = findViewById(R.id.button_showinfo_device);

        // The action layouts and the button start hidden. The background loop in advanceProgress
        // shows each layout when it picks an already-full bar, and shows all of them once every
        // bar is full.
        firstActionLayout.setVisibility(View.GONE);
        secondActionLayout.setVisibility(View.GONE);
        thirdActionLayout.setVisibility(View.GONE);

        showInfoButton.setVisibility(View.GONE);
        showInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.showInterstitial(RepairSystemScreen.this);
                finish();
            }
        });

        startScan();

        new RescanTimer(25000L, 20000L).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LinearLayout toolbarLayout = findViewById(R.id.ll_ad_container);
        MainActivity.showBannerPromoQrka(this, toolbarLayout);
    }

    private void startScan() {

        // Kept in a field because the scan thread uses it both for the package list and for
        // loading each label.
        packageManager = getPackageManager();
        new Thread() {
            public void run() {
                List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

                int counter = 0;

                // Each bar's max is one less than the package count. With 51 packages each bar
                // runs from 0 to 50, so 150 single steps are needed before all three are full.
                firstProgress.setMax(packageInfos.size() - 1);
                secondProgress.setMax(packageInfos.size() - 1);
                thirdProgress.setMax(packageInfos.size() - 1);

                for (PackageInfo packageInfo : packageInfos) {
                    // A screen that is gone stops its scan.
                    if (isDestroyed()) return;

                    String softwareName = packageInfo.applicationInfo.loadLabel(packageManager).toString();

                    String packageName = packageInfo.applicationInfo.packageName;

                    // The else branch needs counter / 2 to equal size / 2, which integer division
                    // allows only on the last item of an odd count. With 11 packages, counter 10
                    // gives 5 == 5. With 10 packages counter stops at 9 and 9 / 2 is 4, so every
                    // item takes the -1 path.
                    if (counter / 2 != packageInfos.size() / 2) {
                        advanceProgress(-1);
                    } else {
                        advanceProgress(0);
                    }

                    Message msg = Message.obtain();

                    if (firstProgress.getProgress() == packageInfos.size()) {
                        msg.what = 0;
                    } else {
                        msg.what = 1;
                    }

                    Bundle data = new Bundle();
                    // The bundle keys are string resources, so the handler has to read with the
                    // same name_software resource to find the label.
                    data.putString(getString(R.string.name_software), softwareName);
                    data.putString(getString(R.string.name_package), packageName);
                    msg.setData(data);

                    resultHandler.sendMessage(msg);

                    counter++;

                    try {
                        // The 300 ms pause sets the pace of the list, so 100 packages take about
                        // 30 seconds. The bars advance on their own loops and can fill before or
                        // after that.
                        Thread.sleep(300);
                    } catch (InterruptedException e1) {
                        // An interrupt only logs the trace, and the scan carries on with the next
                        // package.
                        e1.printStackTrace();
                    }
                }
            }
        }.start();

    }

    // With -1, keeps stepping a random bar in the background until all three are full;
    // otherwise steps one random bar once.
    public void advanceProgress(int expectMore) {

        // (int)(Math.random() * 10) gives 0 to 9, and dividing by 4 maps 0-3 to 0, 4-7 to 1 and
        // 8-9 to 2. So the first and second bars are each picked 40% of the time and the third
        // 20%. Only the direct path at the end uses this value.
        int n = (int) (Math.random() * 10) / 4;

        if (expectMore == -1) {

            // AsyncTask.execute queues the runnable on the shared serial executor. Loops from
            // repeated calls therefore run one after another, and each starts from whatever
            // progress the earlier ones left.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {

                    // This loop ends at the all-full branch below, or once the screen is gone. Each
                    // pass picks one bar at random, using the same odds as above.
                    while (!isDestroyed()) {

                        int n = (int) (Math.random() * 10) / 4;

                        switch (n) {
                            case 0:

                                // A bar already at its max is not stepped again; its action layout
                                // is shown instead, so that pass advances nothing.
                                if (firstProgress.getProgress() == firstProgress.getMax()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            firstActionLayout.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    // The next value is read on this thread and applied through
                                    // runOnUiThread, where view changes belong.
                                    final int n1 = firstProgress.getProgress() + 1;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            firstProgress.setProgress(n1);
                                        }
                                    });
                                }
                                break;
                            case 1:

                                if (secondProgress.getProgress() == secondProgress.getMax()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            secondActionLayout.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    final int n2 = secondProgress.getProgress() + 1;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            secondProgress.setProgress(n2);
                                        }
                                    });
                                }
                                break;
                            case 2:

                                if (thirdProgress.getProgress() == thirdProgress.getMax()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            thirdActionLayout.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    final int n3 = thirdProgress.getProgress() + 1;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            thirdProgress.setProgress(n3);
                                        }
                                    });
                                }
                                break;
                        }

                        // The sum equals max * 3 only when every bar is full, because setProgress
                        // clamps each bar at its max. With a max of 50 that sum is 150, and at 100
                        // ms per pass filling the bars takes at least 15 seconds.
                        if (firstProgress.getProgress() + secondProgress.getProgress() + thirdProgress.getProgress() != firstProgress.getMax() * 3) {

                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e1) {

                            }

                        } else {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showInfoButton.setVisibility(View.VISIBLE);
                                    showInfoButton.invalidate();

                                    statusText.setText(getString(R.string.textstatutandroid));

                                    firstActionLayout.setVisibility(View.VISIBLE);
                                    secondActionLayout.setVisibility(View.VISIBLE);
                                    thirdActionLayout.setVisibility(View.VISIBLE);

                                }
                            });

                            return;
                        }

                    }
                }
            });

            return;
        }

        // The direct path steps one bar on the calling thread, which is the scan thread when
        // called from startScan. n is never above 2, so exactly one branch runs.
        if (n == 0) {
            firstProgress.setProgress(firstProgress.getProgress() + 1);
        } else if (n == 1) {
            secondProgress.setProgress(secondProgress.getProgress() + 1);
        } else if (n == 2) {
            thirdProgress.setProgress(thirdProgress.getProgress() + 1);
        }

    }

    /**
     * Started in onCreate with a 25-second span and a 20-second interval. Every remaining time it
     * reports is at most 25000, so any tick that finds timerRunning set clears it.
     */
    private class RescanTimer extends CountDownTimer {
        public RescanTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        }


        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished <= 25000 && timerRunning) {
                timerRunning = false;
            }
        }
    }
}
