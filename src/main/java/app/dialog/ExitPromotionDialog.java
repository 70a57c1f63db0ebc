/*
 * Frameless exit dialog shown over landing_Activity. One button opens a store listing for another
 * app, and the other finishes the activity. onCreate sets the style and locks the activity to its
 * current orientation. onCreateView makes the activity full-screen and wires both buttons, using
 * the activity passed in or, when none was given, the host.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.renrolix.republicday.independence.photoeditor.Activities.landing_Activity;
import com.renrolix.republicday.independence.photoeditor.R;

public class ExitPromotionDialog extends DialogFragment
{

	landing_Activity activity;
	TextView openButton,exitButton;

	/**
	 * Used when the framework re-creates the dialog. activity is then filled in onCreateView.
	 */
	public ExitPromotionDialog() {
	}

	/**
	 * The activity is kept only in this instance. A re-created dialog falls back to getActivity,
	 * which must then be a landing_Activity or the cast fails.
	 */
	public ExitPromotionDialog(landing_Activity activity) {
		this.activity=activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.new_exit_promotion_dialog, container, false);
		// Covers creation through the no-arg constructor, which leaves activity unset.
		if (activity == null) {
			activity = ((landing_Activity) getActivity());
		}
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// The full-screen flag goes on the activity's window, not the dialog's, and nothing here
		// clears it when the dialog closes.
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		openButton=view.findViewById(R.id.btnopen);
		exitButton=view.findViewById(R.id.btnexit);
		openButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// open the store app, or the store web page when no store app is installed
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.promotedapp")));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.promotedapp")));
				}
			}
		});

		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing the host activity takes the dialog down with it, so no dismiss is
				// called first.
				activity.finish();

			}
		});
		return view;
	}
	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, getActivity().getApplicationInfo().theme);
		// Any orientation other than portrait, such as undefined or square, locks to landscape.
		// The lock stays on the activity after the dialog closes.
		if(getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}
}
