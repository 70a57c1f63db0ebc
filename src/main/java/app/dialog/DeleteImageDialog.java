/*
 * Full-screen dialog that previews one saved image and lets the user go back, delete, share or
 * reopen it for editing. newInstance stores the holder, adapter and gallery activity in static
 * fields that every instance shares, so it must run before the dialog is shown, and a later call
 * replaces them for any dialog still open. onViewCreated loads the preview from the holder's uri
 * and wires the four buttons. Delete removes the file, asks the media scanner to rescan it, then
 * calls removeItem with the holder's position and refreshes the adapter. Edit starts MainActivity
 * in edit mode and finishes the gallery.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.R;
import com.renrolix.republicday.independence.photoeditor.Utils.ExtraKeys;
import com.renrolix.republicday.independence.photoeditor.Utils.gallery;

import app.editor.adapters.FilterAdapter;

import java.io.File;

public class DeleteImageDialog extends DialogFragment {
	ImageView previewImage;
	ImageView backButton;
	Button shareButton,deleteButton,editButton;
	static FilterAdapter adapter;
	static FilterAdapter.FilterHolder selectedItem;
	static gallery gallery;
	Intent editIntent;
	private FirebaseAnalytics analytics;

	 /**
	  * Only the title goes into the arguments bundle; the three objects are shared through the
	  * statics, which the listeners below read when clicked.
	  */
	 public static DeleteImageDialog newInstance(String title, FilterAdapter.FilterHolder selectedItem, FilterAdapter adapter, gallery gallery, String caption) {

		DeleteImageDialog.gallery = gallery;
		DeleteImageDialog.selectedItem = selectedItem;
		DeleteImageDialog.adapter=adapter;
		DeleteImageDialog deleteImageDialog = new DeleteImageDialog();

		Bundle bundle = new Bundle();

		bundle.putString("Title", title);

		deleteImageDialog.setArguments(bundle);

		return deleteImageDialog;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		View view = layoutInflater.inflate(R.layout.dialog_delete_image,viewGroup,false);
		// requestFeature must run before the dialog's content is set, and DialogFragment sets it
		// after onCreateView returns, so this call cannot move to a later callback.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		analytics= FirebaseAnalytics.getInstance(getActivity());
		return view;
	}
	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if(dialog != null)
		{
			// Done after super.onStart has shown the dialog, so the default dialog size applied on
			// show does not override the full-screen layout.
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		backButton=view.findViewById(R.id.__btnbackid_);
		previewImage=view.findViewById(R.id.delete_img);
		deleteButton=view.findViewById(R.id.btndelete);
		shareButton=view.findViewById(R.id.btnshareimage);
		editButton = view.findViewById(R.id.btnedit);
		try
		{
			// A null uri leaves the preview empty. Any exception while loading shows a toast, and
			// the view is still built. A dialog restored after the process was killed has no
			// holder left, so it closes.
			if (selectedItem.uri != null)
				previewImage.setImageURI(selectedItem.uri);
		}catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(getActivity(), "Image Not found", Toast.LENGTH_SHORT).show();
			if (selectedItem == null)
				dismiss();
		}


		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The file goes before the list item because deleteImageFile reads
				// selectedItem.filePath. Dismissing before the removal is fine because dismiss
				// does not clear the static fields the next lines use.
				deleteImageFile();
				dismiss();
				Log.d("myfilters","position is :" +selectedItem.position);
				selectedItem.removeItem(selectedItem.position);
				adapter.notifyDataSetChanged();
			}
		});
		//setting on click listener for edit button
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//parsing the uri for corresponding json file
				Uri uri = Uri.parse(selectedItem.filePath);
				String uriString = uri.toString();
				String jsonUriString = uriString.replace(".jpg", ".json");
				Log.d("myfilters", "onClick: URI Value -> " + uri + "String value -> " + jsonUriString);
				Log.d("myfilters", "onClick: name is -> " + selectedItem.filterName);
				//creating the intent to open the image in editing mode
				editIntent = new Intent(getActivity(), MainActivity.class);
				editIntent.putExtra(ExtraKeys.categoryPositionKey, 101);
				editIntent.putExtra(ExtraKeys.invitationSelectKey, selectedItem.filterName);
				editIntent.putExtra(ExtraKeys.categoryNameKey, "editCards");
				editIntent.putExtra(ExtraKeys.onlyNameKey, "editCards");
				//closing the mainactivity, if one is open, to open it with new intent
				if (MainActivity.instance != null) {
					MainActivity.instance.finish();
				}
				dismiss();
				startActivity(editIntent);
				// Finishing the gallery means Back from the editor does not return to this gallery
				// screen.
				gallery.finish();
			}
		});
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle params = new Bundle();
				// The event is logged before the share sheet opens, whether or not the user then
				// completes a share.
				params.putString(FirebaseAnalytics.Param.ITEM_ID, "delete image click");
				params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "delete image click");
				params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image delete");
				analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,params);
				Log.d("myfilters","I am in sahre button");
				Intent sharingIntent = new Intent();

				String path = selectedItem.filePath;
				final File file = new File(path);


				sharingIntent.setAction(Intent.ACTION_SEND);
				sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://share.example/app");
				sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				sharingIntent.setType("image/*");
				sharingIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
				startActivity(sharingIntent);
			}
		});
	}
	/**
	 * Deletes the file at selectedItem.filePath if it exists. On success it broadcasts a
	 * media-scan request for that path so the media index can drop it; on failure it only logs. A
	 * missing file is skipped silently, and the caller still removes the list item either way.
	 */
	public void deleteImageFile()
	{
		String path = selectedItem.filePath;
		final File file = new File(path);
		if (file.exists()) {
			boolean deleted = file.delete();
			if (deleted){
				Log.d("myfilters","file Deleted :" + path);
				Intent mediaScanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri contentUri = Uri.fromFile(file);
				mediaScanIntent.setData(contentUri);
				// getActivity must be non-null here; the delete listener calls this method before
				// dismiss, while the dialog is still attached.
				getActivity().sendBroadcast(mediaScanIntent);

			}else
				Log.d("myfilters","file not Deleted :" + path);
		}
	}
	
}
