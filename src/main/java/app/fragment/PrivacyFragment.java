/*
 * Fragment that shows the privacy text inside category_Selection_Activity. Its link opens the
 * policy page in whatever app handles a view intent, and its agree button runs the activity's back
 * handling.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renrolix.republicday.independence.photoeditor.Activities.category_Selection_Activity;
import com.renrolix.republicday.independence.photoeditor.R;

@SuppressLint("ValidFragment")
public class PrivacyFragment extends Fragment
{
	category_Selection_Activity activity;

	/**
	 * Used when the framework re-creates the fragment. activity is then filled in onCreateView.
	 */
	public PrivacyFragment() {
	}

	/**
	 * Keeps the activity per instance. A re-created fragment gets it from getActivity instead,
	 * which must be a category_Selection_Activity.
	 */
	public PrivacyFragment(category_Selection_Activity activity) {
		this.activity= activity;

	}

	Button agreeButton;
	TextView hyperlink;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View privacyView = inflater.inflate(R.layout.privacy_fragment, container, false);
		// Covers creation through the no-arg constructor, which leaves activity unset.
		if (activity == null) {
			activity = ((category_Selection_Activity) getActivity());
		}
		agreeButton=privacyView.findViewById(R.id.agree);
		hyperlink = privacyView.findViewById(R.id.hyperlink);
		hyperlink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent webIntent = new Intent(Intent.ACTION_VIEW);
				webIntent.setData(Uri.parse("https://privacy.example/"));
				startActivity(webIntent);
			}
		});
		agreeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Agreement is not stored here; the fragment relies on the activity's
				// onBackPressed to leave this screen.
				activity.onBackPressed();
			}
		});
		return privacyView;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}
}
