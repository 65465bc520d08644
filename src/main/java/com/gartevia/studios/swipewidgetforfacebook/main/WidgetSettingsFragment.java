/*
 * Drives the widget's settings screen: onCreateView inflates the layout, and bindViews wires every
 * row to this fragment, whose single onClick dispatches on the clicked view's id. Choice rows open
 * single-choice dialogs preselected from Preferences, with small listener classes that read and
 * write this fragment's package-private fields, such as syncFrequency and the pending indexes, so
 * selecting, applying and cancelling share state through the fragment. The image switch and its
 * row save the preference directly and refresh the widgets, while other rows open dialogs, the
 * store listing, a web page or the donate activity. Each time the screen resumes, updateSummaries
 * redraws the row texts from the stored preferences.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.gartevia.studios.swipewidgetforfacebook.R;
import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;
import com.gartevia.studios.swipewidgetforfacebook.utils.Utils;
import com.gartevia.studios.swipewidgetforfacebook.widget.WidgetUpdater;

import java.util.Arrays;

public class WidgetSettingsFragment extends android.support.v4.app.Fragment implements
		View.OnClickListener {

	/**
	 * Holds the inflated layout; bindViews searches it for every row, so it must be set before
	 * bindViews runs.
	 */
	View rootView;

	// SETTINGS VIEWS
	LinearLayout syncFrequencyLayout;
	TextView syncFrequencyText;

	LinearLayout openNotifsLayout;
	TextView openNotifsText;

	LinearLayout openMessagesLayout;
	TextView openMessagesText;

	LinearLayout messagingClientLayout;
	TextView messagingClientText;

	/**
	 * Has no summary text; the theme row only opens the theme dialog.
	 */
	LinearLayout themeLayout;
	
	LinearLayout dontShowImagesLayout;
	/**
	 * Starts from the saved image-block flag in bindViews, and its checked state is what gets
	 * saved on click.
	 */
	Switch dontShowImagesSwitch;

	LinearLayout changelogLayout;
	TextView changelogVersionText;

	LinearLayout aboutLayout;

	LinearLayout rateLayout;

	LinearLayout subredditLayout;

	LinearLayout supportDevelopmentLayout;
	/**
	 * Shows one of two texts, depending on whether the user has donated.
	 */
	TextView supportText;

	// SYNC FREQUENCY
	final String[] syncFrequencyLabels = { "5 minutes", "15 minutes",
			"30 minutes", "1 hour", "2 hours", "3 hours", "6 hours", "12 hours" };
	/**
	 * Sync periods in milliseconds, parallel to syncFrequencyLabels: 300000 ms is 5 minutes and
	 * 43200000 ms is 12 hours. They are boxed Integer so that Arrays.asList yields a
	 * List<Integer>, whose indexOf matches an autoboxed int by value; an int[] would become a
	 * one-element list holding the array.
	 */
	final Integer[] syncFrequencyValues = { 300000, 900000, 1800000, 3600000,
			7200000, 10800000, 21600000, 43200000 };
	/**
	 * The period in milliseconds, shared with the dialog listeners; it is -1 until read from
	 * Preferences in updateSummaries or onClick.
	 */
	int syncFrequency = -1;

	// OPEN NOTIFICATIONS WITH
	CharSequence[] openNotifsOptions =  {"Swipe for Facebook", "Facebook",
			"Browser/Other"};
	
	// OPEN MESSAGES WITH
	CharSequence[] openMessagesOptions =  {"Swipe for Facebook", "Facebook", "Messenger", "Disa",
			"Browser/Other"};

	// MESSAGING CLIENT
	CharSequence[] messagingClientOptions =  {"Default",
			"Workaround (no images)"};

	// NOTIFICATION PREFERENCES
	int pendingNotifsIndex = -1;

	// THEMES
	int pendingThemeIndex = -1;
	
	// MESSAGING 
	int pendingMessagesIndex = -1;
	/**
	 * Starts at -1, the same no-choice mark that the open-messages listeners reset
	 * pendingMessagesIndex to.
	 */
	int pendingClientIndex = -1;

	/**
	 * Android recreates fragments through a public no-argument constructor, so this one must stay
	 * public and take no arguments.
	 */
	public WidgetSettingsFragment() {

	}

	/**
	 * Looks up each row in rootView and registers this fragment as its click listener, so every
	 * click lands in onClick; rootView must already be inflated.
	 */
	private void bindViews() {
		syncFrequencyLayout = (LinearLayout) rootView
				.findViewById(R.id.widget_sync_frequency);
		syncFrequencyLayout.setOnClickListener(this);
		syncFrequencyText = (TextView) rootView
				.findViewById(R.id.widget_sync_frequency_text);

		openNotifsLayout = (LinearLayout) rootView
				.findViewById(R.id.widget_open_notifs_with);
		openNotifsLayout.setOnClickListener(this);
		openNotifsText = (TextView) rootView
				.findViewById(R.id.widget_open_notifs_with_text);

		openMessagesLayout = (LinearLayout) rootView
				.findViewById(R.id.widget_open_messages_with);
		openMessagesLayout.setOnClickListener(this);
		openMessagesText = (TextView) rootView
				.findViewById(R.id.widget_open_messages_with_text);

		messagingClientLayout = (LinearLayout) rootView
				.findViewById(R.id.widget_messaging_client);
		messagingClientLayout.setOnClickListener(this);
		messagingClientText = (TextView) rootView
				.findViewById(R.id.widget_messaging_client_text);

		themeLayout = (LinearLayout) rootView.findViewById(R.id.widget_theme);
		themeLayout.setOnClickListener(this);
		
		dontShowImagesLayout = (LinearLayout) rootView
				.findViewById(R.id.widget_dont_show_images);
		dontShowImagesLayout.setOnClickListener(this);
		
		dontShowImagesSwitch = (Switch) rootView.findViewById(R.id.widget_switch_dont_show_images);
		// The switch starts from the saved flag, so toggling it later flips the stored value.
		dontShowImagesSwitch.setChecked(Preferences.getImageBlockEnabled(getActivity()));
		// The switch itself also reports to onClick, where its own case saves the new state.
		dontShowImagesSwitch.setOnClickListener(this);

		changelogLayout = (LinearLayout) rootView
				.findViewById(R.id.changelog);
		changelogLayout.setOnClickListener(this);
		changelogVersionText = (TextView) rootView
				.findViewById(R.id.changelog_version);

		aboutLayout = (LinearLayout) rootView.findViewById(R.id.about);
		aboutLayout.setOnClickListener(this);

		rateLayout = (LinearLayout) rootView.findViewById(R.id.rate);
		rateLayout.setOnClickListener(this);

		subredditLayout = (LinearLayout) rootView.findViewById(R.id.subreddit);
		subredditLayout.setOnClickListener(this);

		supportDevelopmentLayout = (LinearLayout) rootView
				.findViewById(R.id.support_development);
		supportDevelopmentLayout.setOnClickListener(this);
		supportText = (TextView) rootView.findViewById(R.id.support_text);
	}

	/**
	 * Re-reads every preference and redraws the summaries. It runs from onResume(), so the screen
	 * shows the saved values each time.
	 */
	void updateSummaries() {
		syncFrequency = Preferences.getNotifSyncFrequency(getActivity());
		// The label is found by position: the stored value's index in syncFrequencyValues, so
		// 1800000 gives index 2 and the text "30 minutes".
		syncFrequencyText.setText(getResources().getString(
						R.string.settings_notif_frequency_prefix)
						+ " "
						+ syncFrequencyLabels[Arrays.asList(syncFrequencyValues)
								.indexOf(syncFrequency)]);
		
		// The stored int is used directly as an index into the options array, so 0 shows the first
		// entry.
		openNotifsText.setText(openNotifsOptions[Preferences.getOpenNotificationsWith(getActivity())]);
		
		openMessagesText.setText(openMessagesOptions[Preferences.getOpenMessagesWith(getActivity())]);
		
		// The chosen client label is followed by a note string taken from resources.
		messagingClientText.setText(messagingClientOptions[Preferences
				.getMessagingClient(getActivity())]
				+ getResources()
						.getString(
								R.string.settings_messages_workaround_message));

		changelogVersionText.setText(getResources()
						.getString(R.string.app_name) + " 0.9.4");

		// Donors see the resource text, while everyone else sees the inline upgrade text.
		if (Preferences.getHasDonated(getActivity())) {
			supportText.setText(getResources()
					.getString(
							R.string.settings_support_development_message_pro));
		} else {
			supportText
					.setText("Unlock all your favorite themes from Swipe for Facebook, as well as two new gorgeous transparent widget themes.");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		// By this point onCreateView has already bound the TextViews that updateSummaries writes
		// to.
		updateSummaries();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_widget_settings,
				container, false);

		bindViews();

		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Every row and the switch share this handler; the case is chosen by the clicked view's
		// id, and an unmatched id does nothing.
		switch (v.getId()) {
		case R.id.widget_sync_frequency:
			// Re-read so the dialog preselects the stored period rather than a choice left over
			// from an earlier cancelled dialog.
			syncFrequency = Preferences.getNotifSyncFrequency(getActivity());

			android.support.v7.app.AlertDialog.Builder syncFrequencyBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
			// The initial checked item is the stored period's position: 3600000 is index 3, "1
			// hour". Tapping an item only updates syncFrequency through
			// SyncFrequencyChoiceListener.
			syncFrequencyBuilder.setSingleChoiceItems(syncFrequencyLabels,
					Arrays.asList(syncFrequencyValues).indexOf(
							syncFrequency),
					new SyncFrequencyChoiceListener(this));
			syncFrequencyBuilder.setPositiveButton(getResources().getString(
					R.string.dialog_confirm),
					new ApplyFrequencyListener(this));
			syncFrequencyBuilder.setNegativeButton(getResources().getString(
					R.string.dialog_cancel),
					new ResetFrequencyListener(this));
			syncFrequencyBuilder.setTitle("Widget Sync Frequency");
			android.support.v7.app.AlertDialog syncFrequencyDialog = syncFrequencyBuilder.create();
			// The show listener is attached before show(), so it runs once the dialog and its
			// buttons exist.
			syncFrequencyDialog.setOnShowListener(new NegativeButtonColorListener(this, syncFrequencyDialog));
			syncFrequencyDialog.show();
			break;
		case R.id.widget_open_notifs_with:
			android.support.v7.app.AlertDialog.Builder openNotificationsWithBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
			openNotificationsWithBuilder.setTitle("Open Notifications Using");
			// Preselects the stored choice, whose value is an index into openNotifsOptions.
			openNotificationsWithBuilder.setSingleChoiceItems(openNotifsOptions,
					Preferences.getOpenNotificationsWith(getActivity()),
					new OpenNotifsSelectListener(this));
			openNotificationsWithBuilder.setPositiveButton(getResources().getString(
					R.string.dialog_apply),
					new OpenNotifsApplyListener(this));
			openNotificationsWithBuilder.setNegativeButton(getResources().getString(
					R.string.dialog_cancel),
					new OpenNotifsCancelListener(this));
			android.support.v7.app.AlertDialog openNotificationsWithDialog = openNotificationsWithBuilder.create();
			openNotificationsWithDialog.setOnShowListener(new NegativeButtonGrayListener(this, openNotificationsWithDialog));
			openNotificationsWithDialog.show();
			break;
		case R.id.widget_open_messages_with:
			android.support.v7.app.AlertDialog.Builder openMessagesWithBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
			openMessagesWithBuilder.setTitle("Open Messages Using");
			openMessagesWithBuilder.setSingleChoiceItems(openMessagesOptions,
					Preferences.getOpenMessagesWith(getActivity()),
					new OpenMessagesSelectListener(this));
			// Apply saves pendingMessagesIndex only when it is non-negative, so pressing Apply
			// without a pick keeps the stored choice.
			openMessagesWithBuilder.setPositiveButton(getResources().getString(
					R.string.dialog_apply), new OpenMessagesApplyListener(this));
			// Cancel resets pendingMessagesIndex so a later Apply cannot save this dialog's pick.
			openMessagesWithBuilder.setNegativeButton(getResources().getString(
					R.string.dialog_cancel), new OpenMessagesCancelListener(this));
			android.support.v7.app.AlertDialog openMessagesWithDialog = openMessagesWithBuilder.create();
			openMessagesWithDialog.setOnShowListener(new SelectionDialogShowListener(this, openMessagesWithDialog));
			openMessagesWithDialog.show();
			break;
		case R.id.widget_messaging_client:
			android.support.v7.app.AlertDialog.Builder messagingClientBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
			messagingClientBuilder.setTitle("Fetch Messages Using");
			// Preselects the stored client index, the same value that indexes
			// messagingClientOptions in updateSummaries.
			messagingClientBuilder.setSingleChoiceItems(messagingClientOptions,
					Preferences.getMessagingClient(getActivity()),
					new SelectWorkaroundListener(this));
			messagingClientBuilder.setPositiveButton(getResources().getString(
					R.string.dialog_apply), new ApplyWorkaroundListener(this));
			messagingClientBuilder.setNegativeButton(getResources().getString(
					R.string.dialog_cancel), new ResetWorkaroundListener(this));
			android.support.v7.app.AlertDialog messagingClientDialog = messagingClientBuilder.create();
			messagingClientDialog.setOnShowListener(new WorkaroundDialogShowListener(this, messagingClientDialog));
			messagingClientDialog.show();
			break;
		case R.id.widget_theme:
			android.support.v7.app.AlertDialog.Builder themeBuilder = new android.support.v7.app.AlertDialog.Builder(
					getActivity());
			themeBuilder.setTitle("Widget Theme");
			// Stays empty for donors; otherwise every theme label from the fourth one onward gets
			// the " (Pro)" suffix.
			String proString ="";
			if (!Preferences.getHasDonated(getActivity())) {
				proString = " (Pro)";
			}
			themeBuilder.setSingleChoiceItems(new CharSequence[] { "Facebook Blue",
					"Material Dark", "AMOLED Black",
					"YouTube Red" + proString,
					"Whatsapp Green" + proString,
					"LINE Lime Green" + proString,
					"Keep Yellow" + proString,
					"Twitter Cyan" + proString,
					"Viber Purple" + proString,
					"Reddit Slate" + proString,
					"Ribbon Pink" + proString,
					"Transparent Light" + proString,
					"Transparent Dark" + proString},
					Preferences.getWidgetTheme(getActivity()),
					new SelectThemeListener(this));
			themeBuilder.setPositiveButton(
					getResources().getString(R.string.dialog_apply),
					new ApplyThemeListener(this));
			themeBuilder.setNegativeButton(
					getResources().getString(R.string.dialog_cancel),
					new ResetThemeListener(this));
			android.support.v7.app.AlertDialog themeDialog = themeBuilder.create();
			themeDialog.setOnShowListener(new ThemeDialogShowListener(this, themeDialog));
			themeDialog.show();
			break;
		case R.id.widget_dont_show_images:
			// Tapping the row toggles the switch, then callOnClick runs the switch's own listener,
			// this fragment, so the next case saves the value for both the row and the switch.
			dontShowImagesSwitch.toggle();
			dontShowImagesSwitch.callOnClick();
			break;
		case R.id.widget_switch_dont_show_images:
			// Saves the state after the toggle, then redraws the widgets so they pick up the new
			// setting.
			Preferences.saveImageBlockEnabled(getActivity(), dontShowImagesSwitch.isChecked());
			WidgetUpdater.updateWidgets(getActivity());
			break;
		case R.id.changelog:
			Utils.showUpdateDialog(getActivity());
			break;
		case R.id.about:
			android.support.v7.app.AlertDialog.Builder aboutBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
			aboutBuilder.setTitle("Swipe Widget for Facebook");
			// Html.fromHtml turns the break and bold tags into formatted text for the dialog
			// message.
			aboutBuilder.setMessage(Html.fromHtml("This app was built and designed by Alex Doe of Sample Apps"
							+ "<br/><br/>"
							+ "For more info and inquiries, email us at <b>contact@sampleapps.example</b>"));
			aboutBuilder.setPositiveButton("Contact Us",
					new ContactEmailListener(this));
			aboutBuilder.setNegativeButton("Our Work",
					new OpenWebsiteListener(this));
			aboutBuilder.setNeutralButton("Dismiss",
					new DismissListener(this));
			android.support.v7.app.AlertDialog aboutDialog = aboutBuilder.create();
			aboutDialog.setOnShowListener(new NeutralButtonColorListener(this, aboutDialog));
			aboutDialog.show();
			break;
		case R.id.rate:
			// A store-scheme URI built from this app's own package name, so it points to this
			// app's listing.
			Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			  // Open the store page outside the back stack, in its own task
			  goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
			  				  Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			  try {
			      startActivity(goToMarket);
			  } catch (ActivityNotFoundException e) {
			      startActivity(new Intent(Intent.ACTION_VIEW,
			    		    Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));

			  }
			break;
		case R.id.subreddit:
			// Opens the community page in whichever app handles web links.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.reddit.com/r/swipeforfacebook/")));
			break;
		case R.id.support_development:
			// Launched through the host activity rather than through the fragment.
			getActivity().startActivity(new Intent(getActivity(), DonateActivity.class));
			break;
		}
	}
}
