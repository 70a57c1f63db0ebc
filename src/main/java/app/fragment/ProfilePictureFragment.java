/*
 * Lets the user pick a gallery image by one of three buttons, crop it to a square, and open
 * MainActivity with the cropped image's URI. Each button logs an analytics event with its own
 * content type and starts an image picker, with request code 10 for the Facebook button and 11 for
 * the other two. onActivityResult sends a picked image to the crop activity with options set by
 * that code, and the crop result comes back to the same method, which starts MainActivity or shows
 * an error toast.
 */
package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.R;
import com.renrolix.republicday.independence.photoeditor.Utils.ExtraKeys;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

public class ProfilePictureFragment extends Fragment
{

    Button facebookButton;
    Button twitterButton;
    Button whatsappButton;
    /**
     * The URI the picker returned, passed to the crop activity.
     */
    public Uri pickedUri;
    /**
     * The crop activity's output URI, sent to MainActivity as a string.
     */
    public Uri croppedUri;
    private FirebaseAnalytics analytics;

    private void pickFacebookImage() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "profile picture click");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "profile picture click");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "facebook");
        this.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        Intent Intent3 = new Intent(Intent.ACTION_PICK);
        Intent3.setType("image/*");
        // Request code 10 chooses the crop branch without a resize option in onActivityResult.
        startActivityForResult(Intent3, 10);
    }

    private void pickTwitterImage() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "profile picture click");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "profile picture click");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "twitter");
        this.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        Intent Intent3 = new Intent(Intent.ACTION_PICK);
        Intent3.setType("image/*");
        // Code 11 is shared with the WhatsApp button, so both results are cropped the same way.
        startActivityForResult(Intent3, 11);
    }

    private void pickWhatsappImage() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "profile picture click");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "profile picture click");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "whatsapp");
        this.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        Intent Intent3 = new Intent(Intent.ACTION_PICK);
        Intent3.setType("image/*");
        // Same request code as the Twitter button, so onActivityResult cannot tell these two picks
        // apart.
        startActivityForResult(Intent3, 11);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_picture_fragment, container, false);

        this.facebookButton = (Button)view.findViewById(R.id.ic_facebook);
        this.twitterButton = (Button)view.findViewById(R.id.ic_twitter);
        this.whatsappButton = (Button)view.findViewById(R.id.ic_whatsapp);
        // analytics is set only here, so the pick methods rely on onCreateView having run first.
        this.analytics = FirebaseAnalytics.getInstance(getActivity());

        this.facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFacebookImage();
            }
        });

        this.twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTwitterImage();
            }
        });

        this.whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickWhatsappImage();
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent Intent3;

        // A cancelled pick or a result without data does nothing here.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null) {
            try
            {
                this.pickedUri = data.getData();
                Log.d("myfilters", "before opening the crop window");
                CropImage.ActivityBuilder cropImage = CropImage.activity(this.pickedUri);
                cropImage.setGuidelines(CropImageView.Guidelines.ON);
                cropImage.setActivityTitle("Import Picture");
                // A 1:1 ratio keeps the crop square, matching the 400 by 400 requested size.
                cropImage.setAspectRatio(1, 1);
                cropImage.setCropMenuCropButtonIcon(R.drawable.done);

                cropImage.setRequestedSize(400, 400);
                // Starting with this fragment routes the crop result back to this onActivityResult
                // with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                cropImage.start(getContext(), this);
            } catch (Exception e) {
                // Any failure while building or starting the crop leaves pickedUri set but shows
                // only this toast.
                Toast.makeText(getActivity(), "Error in loading image please try again!", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 11 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                this.pickedUri = data.getData();
                Log.d("myfilters", "before opening the crop window");
                CropImage.ActivityBuilder cropImage = CropImage.activity(this.pickedUri);
                cropImage.setGuidelines(CropImageView.Guidelines.ON);
                cropImage.setActivityTitle("Import Picture");
                cropImage.setAspectRatio(1, 1);
                cropImage.setCropMenuCropButtonIcon(R.drawable.done);
                // Unlike the request-10 branch, this one passes RESIZE_FIT with the 400 by 400
                // size.
                cropImage.setRequestedSize(400, 400, CropImageView.RequestSizeOptions.RESIZE_FIT);
                cropImage.start(getContext(), this);
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Error in loading image please try again!", Toast.LENGTH_LONG).show();
            }
        }
        // This is a separate if, so it is also checked after the pick branches, but only a crop result
        // matches.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Log.d("myfilters", "after crop done button click");
            // handle result of the crop activity
           this.croppedUri = CropImage.getActivityResult(data).getUri();
           Intent3 = new Intent(getActivity(), MainActivity.class);
           // Position 0 with the name "Profile_Picture" in both name extras, plus the cropped URI
           // as a string.
           Intent3.putExtra(ExtraKeys.categoryPositionKey, 0);
           Intent3.putExtra(ExtraKeys.categoryNameKey, "Profile_Picture");
           Intent3.putExtra(ExtraKeys.onlyNameKey, "Profile_Picture");
           Intent3.putExtra(ExtraKeys.uriSelectKey, this.croppedUri.toString());
           startActivity(Intent3);
        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            Log.d("mufilters", "Error geting crope image");
            Toast.makeText(getActivity(), "Error in loading image please try again!", Toast.LENGTH_LONG).show();
        }
    }
}
