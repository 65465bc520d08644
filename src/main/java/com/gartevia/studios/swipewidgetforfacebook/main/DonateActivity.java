/*
 * Screen where the user picks and makes a donation through in-app billing. onCreate binds to the
 * billing service, whose binder is kept in billingService once onServiceConnected runs. It also
 * wires the seek bar and button to DonateSeekListener and PurchaseClickListener, which reach back
 * into this activity's fields. A completed purchase comes back through onActivityResult, which
 * reads the purchase JSON and shows a thank-you dialog. billingService is null until the
 * connection completes and again after a disconnect.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.gartevia.studios.swipewidgetforfacebook.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.json.JSONException;
import org.json.JSONObject;

public class DonateActivity extends android.support.v7.app.AppCompatActivity
        implements ServiceConnection{

    IInAppBillingService billingService;
    TextView donateText;
    TextView donateAmountText;
    DiscreteSeekBar seekBar;
    Button donateButton;

    /**
     * Must run after setContentView, because every view is looked up in the inflated layout; the
     * listeners keep this activity so they can update these fields.
     */
    private void initViews(){
        donateText = (TextView)findViewById(R.id.text_donate);
        donateAmountText = (TextView)findViewById(R.id.text_donate_amount);
        seekBar = (DiscreteSeekBar)findViewById(R.id.seeker_donate);
        seekBar.setOnProgressChangeListener(new DonateSeekListener(this));
        donateButton = (Button)findViewById(R.id.button_donate);
        donateButton.setOnClickListener(new PurchaseClickListener(this));
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        billingService = IInAppBillingService.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        billingService = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying request code 1001 are handled; any other code gets just the
        // superclass handling above.
        if(requestCode==1001){
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            if (resultCode == RESULT_OK) {
                try {
                    // The purchase data is parsed as JSON; if productId is absent, getString
                    // throws JSONException, the catch runs, and no dialog appears.
                    JSONObject jo = new JSONObject(purchaseData);
                    String sku = jo.getString("productId");
                    if(sku!=null){
                        new android.support.v7.app.AlertDialog.Builder(this)
                                .setTitle("Donation Successful")
                                .setMessage("Thank you so much for your donations! All themes should" +
                                        " now be unlocked in Settings. :)")
                                .setPositiveButton(getResources().getString(R.string.dialog_dismiss),
                                        new DonateDismissListener(this))
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Support Development");

        // The package is set on the intent so the bind targets only that package, as Android
        // requires explicit service intents for bindService from API 21.
        Intent in = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        in.setPackage("com.android.vending");
        bindService(in, this, BIND_AUTO_CREATE);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only while billingService is set; if the connection never completed or was lost,
        // no unbind call is made.
        if(billingService!=null)
            unbindService(this);
    }
}
