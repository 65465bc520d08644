/*
 * Host screen with a toolbar and two tabs, backed by a ViewPager and MainPagerAdapter. onCreate
 * binds to the billing service. Once it connects, and on each resume while connected,
 * startBackgroundRefresh runs PurchaseRestoreRunnable on a new thread. The options menu sends bug
 * reports and feedback by email, and refreshTabs passes refresh requests on to the adapter.
 * billingService gates the background work: it is null until the connection completes and again
 * after a disconnect.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.gartevia.studios.swipewidgetforfacebook.R;
import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;
import com.gartevia.studios.swipewidgetforfacebook.utils.Utils;

public class MainActivity extends android.support.v7.app.AppCompatActivity
        implements ServiceConnection {

    /**
     * Indexed by tab position; entry 0 also sets the toolbar title at startup.
     */
    String[] tabTitles = new String[]{"Get Started", "Settings"};
    /**
     * One icon per tab, in page order; setupTabs indexes it by tab position, so it needs at least
     * as many entries as the adapter has pages.
     */
    int[] tabIcons = new int[]{R.drawable.ic_home_white_24dp,
            R.drawable.ic_settings_white_24dp};

    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    MainPagerAdapter pagerAdapter;
    IInAppBillingService billingService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Intent in = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        in.setPackage("com.android.vending");
        // Binding is asynchronous; billingService is filled in later by onServiceConnected.
        bindService(in, this, BIND_AUTO_CREATE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(tabTitles[0]);

        setupTabs();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        billingService = IInAppBillingService.Stub.asInterface(service);
        // onResume can run before the connection arrives, when startBackgroundRefresh does
        // nothing, so the refresh is also started here. Depending on timing, it can run twice near
        // startup, each time on its own thread.
        startBackgroundRefresh();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        billingService = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.widget_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true only for the Up item; every other path takes the superclass result.
        boolean result = true;

        int id = item.getItemId();

        // The Up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        } else {
            if (id == R.id.action_bug) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@developer.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Swipe Widget for Facebook - Bug Report");
                // Only the bug report carries device details in its body; the feedback mail below
                // has no body text.
                emailIntent.putExtra(Intent.EXTRA_TEXT, Utils.getDeviceInfo(this));
                try {
                    startActivity(Intent.createChooser(emailIntent, "Submit Bug Report"));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.action_feedback) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@developer.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Swipe Widget for Facebook - Feedback");
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send Feedback"));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
            // Reached for every item other than Up, including the two email actions, so their
            // return value comes from the superclass even after they are handled.
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only while billingService is set; if the service never connected, no unbind is
        // attempted.
        if (billingService != null)
            unbindService(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but only does work once the service is connected.
        startBackgroundRefresh();
    }

    private void setupTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        // Tints the current page's icon white and every other icon semi-black, so the starting
        // look matches the selected tab; a null drawable is passed to setIcon untinted.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            Drawable tabIcon = getResources().getDrawable(tabIcons[i]);
            if (i != viewPager.getCurrentItem() && tabIcon != null) {
                tabIcon.setColorFilter(ContextCompat.getColor(
                        this, R.color.colorSemiBlack), PorterDuff.Mode.SRC_IN);
            } else if(i == viewPager.getCurrentItem() && tabIcon != null) {
                tabIcon.setColorFilter(ContextCompat.getColor(
                        this, R.color.colorWhite), PorterDuff.Mode.SRC_IN);
            }
            tabLayout.getTabAt(i).setIcon(tabIcon);
        }

        // Set after the icons are tinted, so later tab changes are handled by MainTabListener.
        tabLayout.setOnTabSelectedListener(new MainTabListener(this));

        // Shown when the stored version string differs from the fixed string; saveAppVersion runs
        // immediately afterward, without waiting for the user to respond to the snackbar.
        if(!Preferences.getAppVersion(this).equals("0.9.4")){
            // LENGTH_INDEFINITE keeps the message on screen until it is dismissed or its action is
            // tapped.
            Snackbar.make(findViewById(R.id.coordinator_layout),
                    "Swipe Widget updated to 0.9.4",
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction("What's New", new WhatsNewClickListener(this)).show();
            Preferences.saveAppVersion(this);
        }
    }

    public void startBackgroundRefresh(){
        // Does nothing while disconnected; otherwise every call starts a separate new thread.
        if(billingService!=null){
            new Thread(new PurchaseRestoreRunnable(this)).start();
        }
    }

    public void refreshTabs(){
        // pagerAdapter is created in setupTabs, so this must not be called before onCreate has
        // finished.
        pagerAdapter.refreshSettings();
    }
}
