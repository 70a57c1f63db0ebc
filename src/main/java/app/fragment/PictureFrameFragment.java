/*
 * Shows a grid of picture-frame templates: it starts with an initial list of links from AppUrls,
 * fetches the template list from the server with Volley, and appends up to five thumbnails each
 * time the adapter asks for more. LoadTemplatesTask calls fetchTemplates, which returns a list
 * that the Volley callback fills later; that list becomes apiImages, and one second later
 * setupLoadMore attaches the adapter and its load-more listener. The first load that finds data
 * copies apiImages into combinedImages, and each load then takes the window of combinedImages
 * given by the adapter's current size. A tap opens MainActivity for the chosen template, after an
 * interstitial ad when one is loaded.
 */
package app.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.Activities.category_Selection_Activity;
import com.renrolix.republicday.independence.photoeditor.Activities.landing_Activity;
import com.renrolix.republicday.independence.photoeditor.R;
import com.renrolix.republicday.independence.photoeditor.Utils.AppUrls;
import com.renrolix.republicday.independence.photoeditor.Utils.ExtraKeys;
import com.renrolix.republicday.independence.photoeditor.Utils.NetworkUtils;
import com.renrolix.republicday.independence.photoeditor.Utils.RecyclerItemClickListener;

import app.editor.adapters.ImageLinkAdapter;
import app.text.callback.TemplateCallback;
import gallery2.LabeledItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PictureFrameFragment extends Fragment
{
    /**
     * Only written, set to false in the load-more callback; no read of it appears in this class.
     */
    boolean loadingInProgress;
    /**
     * Shown by LoadTemplatesTask.onPreExecute and dismissed by whichever Volley callback runs,
     * success or error.
     */
    ProgressDialog progressDialog;
    //View recycler layout and its adapter
    ImageLinkAdapter adapter = null;
    LinearLayout contentLayout;
    LinearLayout noInternetLayout;
    RecyclerView recyclerView;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Holds the last intent built by openTemplate.
     */
    Intent intent;
    private FirebaseAnalytics analytics;

    /**
     * The same list object that fetchTemplates returned, so it stays empty until the Volley
     * response fills it.
     */
    public ArrayList<String> apiImages;
    /**
     * Copy of apiImages made on the first load-more that finds data; every later batch reads
     * thumbnail paths from it by index.
     */
    public ArrayList<String> combinedImages;
    /**
     * One LabeledItem per parsed response object, in response order; openTemplate reads it at
     * position - 5. It is created with the fragment and not cleared in onCreateView, so each fetch
     * for a recreated view appends to it.
     */
    public List<LabeledItem> invitationModels = new ArrayList<>();

    /**
     * Zero means combinedImages has not been filled yet. It is set, to apiImages' size, on the
     * first load-more that finds data, and back to zero whenever the view is made again.
     */
    int combinedSize = 0;

    /**
     * Passes the request to the Volley queue and returns getItems at once. Items appear in that list only
     * when the response callback runs, so callers must keep the reference rather than copy it.
     */
    private ArrayList<String> fetchTemplates(String url)
    {

        ArrayList<String> getItems = new ArrayList();

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>()
                {
                    @Override
                    public void onResponse(JSONArray response)
                    {

                        //Get data of items from json response
                        progressDialog.dismiss();

                        try {
                            int j = 5;
                            for (int i = 0; i < response.length(); i++) {

                                // A non-object element makes this cast throw, and the catch below
                                // ends the loop; objects already added stay in both lists.
                                JSONObject obj = (JSONObject) response.get(i);
                                Log.d("myfilters", " JsonObject  " + obj.toString());

                                // getString throws JSONException when a key is missing, which
                                // likewise stops the loop at that object.
                                String id = obj.getString("id");
                                String invitation_name = obj.getString("name");
                                String category = obj.getString("category");
                                String link_of_invitation = obj.getString("template_json_link");
                                String thumbLinkUrl = obj.getString("thumbnail_link");

                                Log.d("myfilters", "JsonResponse  \n\n" + id + "\n\n" + category + "\n\n\n\n" + thumbLinkUrl + "\n\n" + invitation_name + "\n\n" + link_of_invitation);

                                // invitationModels and getItems grow together, so index k in one
                                // matches index k in the other for items from this response.
                                invitationModels.add(new LabeledItem(invitation_name, category, link_of_invitation, thumbLinkUrl));
                                getItems.add(thumbLinkUrl);
                            }

                            Log.d("myfilters", "value of j is: " + j);
                            Log.d("myfilters", "Invitation Model Size = " + invitationModels.size());
                            Log.d("myfilters", "Get item list size is = " + getItems.size());


                        } catch (Exception exception) {

                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        //Failure Callback
                        progressDialog.dismiss();

                        Log.d("myfilters", "Error occur in Response => " + error.getMessage());
                    }
                }
        );
        // A new request queue is created for each call; the listeners above run later on the main
        // thread, after this method has returned.
        Volley.newRequestQueue(getActivity())
                .add(jsonArrayRequest);

        return getItems;
    }

    public class LoadTemplatesTask extends AsyncTask<String, Void, List<String>[]> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected List<String>[] doInBackground(String... urls) {
            // fetchTemplates only enqueues the request, so this returns at once, wrapping a
            // still-empty list in a one-element array.
            return new List[]{fetchTemplates(urls[0])};
        }

        @Override
        protected void onPostExecute(List<String>[] result)
        {
            super.onPostExecute(result);
            // Keeps the very list the Volley callback will fill, so items added later show up in
            // apiImages without another assignment.
            apiImages = (ArrayList<String>) result[0];

            //Set up load more after a short delay
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The one-second delay does not wait for the response. If it has not arrived,
                    // the first load-more finds apiImages empty, combinedSize stays zero and the
                    // copy is tried again on the next load.
                    setupLoadMore();
                }
            }, 1000);
        }
    }

    // Opens the template at the clicked position
    private void openTemplate(final int position)
            throws JSONException {
        // Below 5, the link comes from the adapter itself. From 5 on, position - 5 indexes
        // invitationModels; for example, position 7 reads invitationModels[2].
        if (position < 5) {
            String templateItem = adapter.getLink(position);
            JSONObject multiCategoryTemplate = new JSONObject();
            String jsonObject = templateItem;
            multiCategoryTemplate.put("json_obj", jsonObject);

            Bundle bundle = new Bundle();
            // Both name extras carry "picture_frame", and the category position is the grid
            // position.
            intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra(ExtraKeys.categoryPositionKey, position);
            intent.putExtra(ExtraKeys.categoryNameKey, "picture_frame");
            intent.putExtra(ExtraKeys.onlyNameKey, "picture_frame");
            intent.putExtra(ExtraKeys.invitationSelectKey, templateItem);

            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(position) + " picture frame click");
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Picture Frame click");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "picture frame");
            this.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            startActivity(intent);
            return;
        } else {
            try {
                // A position beyond invitationModels makes get throw, and the catch below logs it
                // and returns without starting anything.
                String invitation_link = this.invitationModels.get(position - 5).getValue();
                // When the link has no ".", indexOf returns -1 and substring(-1) throws, which the
                // same catch handles, so nothing opens.
                int endIndex = invitation_link.indexOf(".");
                String invi_add = invitation_link.substring(endIndex);
                Log.d("myfilters", "Invitation model list size is : " + this.invitationModels.size());
                Log.d("myfilters", "Select card json is ::http://assets.example" + invitation_link);
                JSONObject multiCategoryTemplate2 = new JSONObject();
                multiCategoryTemplate2.put("json_obj", invitation_link);

                Bundle bundle2 = new Bundle();
                this.intent = new Intent(getActivity(), MainActivity.class);
                this.intent.putExtra(ExtraKeys.categoryPositionKey, position);
                this.intent.putExtra(ExtraKeys.invitationSelectKey, invitation_link);
                this.intent.putExtra(ExtraKeys.categoryNameKey, "picture_frame");
                this.intent.putExtra(ExtraKeys.onlyNameKey, "picture_frame");
                this.intent.putExtra(ExtraKeys.invitationSelectKey, invitation_link);

                bundle2.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(position) + " picture frame click");
                bundle2.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Picture Frame click");
                bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "picture frame");
                this.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle2);

                startActivity(this.intent);
                return;
            } catch (Exception exception) {
                exception.printStackTrace();
                return;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.picture_frame_fragment, container, false);
        // analytics must be set here, before any click, because openTemplate logs through it.
        this.analytics = FirebaseAnalytics.getInstance(getActivity());

        //View initialization
        this.recyclerView = (RecyclerView)view.findViewById(R.id.invitation_recyclerView);
        this.contentLayout = (LinearLayout)view.findViewById(R.id.recycler_LinearLayout);
        this.noInternetLayout = (LinearLayout)view.findViewById(R.id.noInternet_layout);
        ArrayList<String> links = new ArrayList();
        this.apiImages = new ArrayList<String>();
        this.combinedImages = new ArrayList<String>();
        // combinedImages is new and empty, so the next load copies apiImages into it again.
        this.combinedSize = 0;

        //Initial links for the adapter
        ArrayList<String> lis = AppUrls.valentinesImages();
        AppUrls.getPhotoFramesUrl();

        // This cast and the ones below require getActivity() to return a category_Selection_Activity. Any
        // other host throws ClassCastException.
        this.progressDialog = new ProgressDialog((category_Selection_Activity) getActivity());
        progressDialog.setTitle("Wait");
        progressDialog.setMessage("Loading...");

        // Large screens get five staggered columns, others two.
        if (category_Selection_Activity.isLargeScreen((category_Selection_Activity)getActivity())) {
            this.layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        }else {
            this.layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }
        this.adapter = new ImageLinkAdapter((category_Selection_Activity) getActivity(),  this.recyclerView, this.layoutManager);
        // The initial links sit in the adapter, but the RecyclerView has no adapter until
        // setupLoadMore runs, so the grid stays empty until then.
        this.adapter.addLinks(lis);

        //Recycler view setup
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener((category_Selection_Activity)getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // When admobInterstitial is set, the template opens only from the callback that
                // also reloads the ad, or from the one for an ad that fails to show, and the
                // return keeps it from opening twice. Other callbacks clear the field, so clicks
                // made before the reload go straight to openTemplate.
                if (landing_Activity.getInstance().admobInterstitial != null) {
                    landing_Activity.getInstance().admobInterstitial.show(PictureFrameFragment.this.getActivity());
                    landing_Activity.getInstance().admobInterstitial.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
                        public void onAdDismissedFullScreenContent() {
                            Log.d("TAG", "The ad was dismissed.");
                            try {
                                PictureFrameFragment.this.openTemplate(position);
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                            landing_Activity.getInstance().loadAdmobInterstitial();
                        }

                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            landing_Activity.getInstance().admobInterstitial = null;
                            try {
                                PictureFrameFragment.this.openTemplate(position);
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        }

                        public void onAdShowedFullScreenContent() {
                            landing_Activity.getInstance().admobInterstitial = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                    return;
                }
                // No interstitial is loaded, so the template opens at once.
                try {
                    PictureFrameFragment.this.openTemplate(position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));

        //Fetch the template list from the server
        LoadTemplatesTask task = new LoadTemplatesTask();
        // onPreExecute shows progressDialog, which was created above, so that step must come
        // before this call.
        task.execute(new String[]{AppUrls.getPhotoFramesUrl()});

        Log.d("myfilters", "Enter into net available");
        // The content layout is shown here without a connectivity check; noInternetLayout is only
        // hidden in this class.
        this.noInternetLayout.setVisibility(View.GONE);
        this.contentLayout.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Runs once per view, one second after the task finishes. onComplete adds a placeholder row,
     * then 2000 ms later removes it and appends the next batch.
     */
    void setupLoadMore() {
        Log.d("myfilters", "Enter into setloadmore Listener");
        // The adapter is attached only here, after the fetch delay; until then the RecyclerView
        // shows nothing.
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setLoadMoreListener(new TemplateCallback() {
            public void onComplete() {
                Log.d("myfilters", "In on load Images Array list api1 size is...." + PictureFrameFragment.this.apiImages.size());
                Log.d("myfilters", "In on load Images Array list api2 size is...." + PictureFrameFragment.this.apiImages.size());

                Log.d("myfilters", "haintLoad More");
                // A null entry is appended as a temporary last row and removed in the delayed run
                // below, which expects it still to be the last entry.
                PictureFrameFragment.this.adapter.imageLinks.add(null);
                PictureFrameFragment.this.adapter.notifyItemInserted(PictureFrameFragment.this.adapter.imageLinks.size() - 1);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Log.d("myfilters", "Size of combined array out of loop is .... " + PictureFrameFragment.this.combinedSize);
                        int len = 0;
                        if (PictureFrameFragment.this.combinedSize == 0) {
                            Log.d("myfilters", "Size of combined array in loop .... " + PictureFrameFragment.this.combinedSize);
                            // If apiImages is still empty, combinedSize stays 0 and this block
                            // runs again on the next load.
                            PictureFrameFragment.this.combinedSize = PictureFrameFragment.this.apiImages.size();
                            Log.d("myfilters", "Size of combined array after initilizing .... " + PictureFrameFragment.this.combinedSize);
                            while (true) {
                                int j = len;
                                if (j >= PictureFrameFragment.this.combinedSize) {
                                    break;
                                }

                                if (j < PictureFrameFragment.this.apiImages.size()) {
                                    PictureFrameFragment.this.combinedImages.add(j, PictureFrameFragment.this.apiImages.get(j));
                                }
                                len = j + 1;
                            }
                        }

                        // Removes the null placeholder added above, then reports its index, which
                        // equals the list size after removal.
                        PictureFrameFragment.this.adapter.imageLinks.remove(PictureFrameFragment.this.adapter.imageLinks.size() - 1);
                        PictureFrameFragment.this.adapter.notifyItemRemoved(PictureFrameFragment.this.adapter.imageLinks.size());
                        if (NetworkUtils.isConnected(PictureFrameFragment.this.getActivity())) {
                            // The window is the last five indices of imageLinks, applied to
                            // combinedImages. With five initial links it reads combinedImages 0 to
                            // 4, leaving size 10; the next load reads 5 to 9. If combinedImages
                            // holds 12, the third load reads 10 and 11, and the fourth finds none.
                            int indexLoadedArrayStart = PictureFrameFragment.this.adapter.imageLinks.size() - 5;
                            Log.d("myfilters", "indexLoadedArrayStart" + indexLoadedArrayStart);
                            int indexLoadedArrayEnd = PictureFrameFragment.this.adapter.imageLinks.size();
                            Log.d("myfilters", "indexLoadedArrayEnd" + indexLoadedArrayEnd);
                            //Now fill array list with Images links from api And add that link to adapter
                            PictureFrameFragment.this.loadingInProgress = false;
                            final ArrayList<String> newList = new ArrayList();
                            List<String> links = new ArrayList();
                            int indexLoadedArrayCurInd = indexLoadedArrayStart;
                            while (true) {
                                if (indexLoadedArrayCurInd >= indexLoadedArrayEnd) {
                                    break;
                                }
                                // The catch is reached when start is negative, which happens if
                                // imageLinks has fewer than five entries. It reports the error and
                                // returns before any resetLoading call.
                                try {
                                    Log.d("myfilters", "indexLoadedArrayCurInd 1 " + indexLoadedArrayStart);
                                    if (indexLoadedArrayCurInd < PictureFrameFragment.this.combinedImages.size()) {
                                        Log.d("myfilters", "imagesArraylistApi Size is : : " + PictureFrameFragment.this.combinedImages.size());
                                        // combinedImages holds paths from the response, so the
                                        // host prefix is added to each one here.
                                        newList.add("http://assets.example" + PictureFrameFragment.this.combinedImages.get(indexLoadedArrayCurInd));
                                        Log.d("myfilters", "lis size" + newList.size());
                                    }
                                    indexLoadedArrayCurInd++;
                                } catch (IndexOutOfBoundsException e) {
                                    FirebaseCrash.logcat(Log.ERROR, "earing array", "Exception earing array index");
                                    FirebaseCrash.report(e);
                                    return;
                                }
                            }

                            // An empty batch adds nothing. It resets loading only while nothing has
                            // been copied, i.e. no thumbnails have arrived yet.
                            if (NetworkUtils.isConnected(PictureFrameFragment.this.getActivity()) && newList.size() == 0) {
                                Log.d("myfilters", "New List is empty  ");
                                if (PictureFrameFragment.this.combinedSize == 0) {
                                    PictureFrameFragment.this.adapter.resetLoading();
                                }
                            } else {
                                // This branch also runs when the second connectivity check fails,
                                // and then adds whatever newList holds.
                                PictureFrameFragment.this.adapter.addLinks(newList);
                                //Notify the adapter on dataset changed
                                PictureFrameFragment.this.adapter.notifyDataSetChanged();
                                PictureFrameFragment.this.adapter.resetLoading();
                            }
                        } else {
                            Log.d("myfilters", "No internet available");
                            // Offline, no links are added; resetLoading still runs, so a later
                            // scroll can trigger another load.
                            PictureFrameFragment.this.adapter.resetLoading();
                        }
                    }
                }, 2000);
            }
        });
    }
}
