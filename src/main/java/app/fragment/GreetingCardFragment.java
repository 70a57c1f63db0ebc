/*
 * Shows a staggered grid of greeting cards and opens the tapped one in MainActivity. onCreateView
 * seeds the adapter with the AppUrls.independenceImages() links, wires taps and starts
 * LoadCardsTask on the festival URL. fetchCards returns a list right away, and the later Volley
 * response fills that same list, which becomes apiImageUrls. setupLoadMore, run one second after
 * the task ends, attaches the adapter. Its load-more callback copies the thumbnails once into
 * loadedImageUrls and then appends up to five prefixed links per call. Taps may first show an
 * interstitial, then openCard maps positions below 5 to seed links and later ones to parsed items.
 */
package app.fragment;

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
import com.renrolix.republicday.independence.photoeditor.R;
import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.Activities.category_Selection_Activity;
import com.renrolix.republicday.independence.photoeditor.Activities.landing_Activity;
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

/**
 * The adapter, URL lists, invitationModels and combinedSize are fields shared by onCreateView, the
 * Volley listener, the delayed load-more runnable and openCard.
 */
public class GreetingCardFragment extends Fragment {
    StaggeredGridLayoutManager layoutManager;
    RecyclerView recyclerView;
    ImageLinkAdapter adapter = null;
    boolean loading;
    private String logTag = "myfilters";
    LinearLayout contentLayout;

    /**
     * The same ArrayList fetchCards returns; the Volley response appends to it in place after
     * LoadCardsTask stores it here.
     */
    public ArrayList<String> apiImageUrls;
    /**
     * A snapshot of apiImageUrls, taken once by the first load-more that sees combinedSize at 0;
     * the batches read from it.
     */
    public ArrayList<String> loadedImageUrls;
    LinearLayout noInternetLayout;
    /**
     * One LabeledItem per parsed JSON item in response order; openCard reads entry k when adapter
     * position k + 5 is tapped.
     */
    public List<LabeledItem> invitationModels = new ArrayList<>();
    /**
     * Count of links in the snapshot; 0 means no copy yet, which permits the copy and lets an
     * empty batch reset loading.
     */
    int combinedSize = 0;
    Intent launchIntent;
    private FirebaseAnalytics analytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.picture_frame_fragment, container,
                false);
        analytics = FirebaseAnalytics.getInstance(getActivity());
        recyclerView = rootView
                .findViewById(R.id.invitation_recyclerView);
        contentLayout = rootView.findViewById(R.id.recycler_LinearLayout);
        noInternetLayout = rootView.findViewById(R.id.noInternet_layout);

        ArrayList<String> imageLinks = new ArrayList<String>();
        apiImageUrls = new ArrayList<String>();
        loadedImageUrls = new ArrayList<String>();
        // loadedImageUrls is new and empty, so the next load copies the response into it again.
        combinedSize = 0;
        // Seed links shown before any network data; openCard reads positions below 5 from these
        // through adapter.getLink.
        imageLinks = AppUrls.independenceImages();
        AppUrls.getFestivalUrl();

        // Five spans on large screens, two otherwise, in a vertical staggered grid.
        if (category_Selection_Activity.isLargeScreen((category_Selection_Activity) getActivity())) {
            layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);

        } else {
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }
        // Not yet set on the RecyclerView; setupLoadMore does that once LoadCardsTask has ended
        // and another second has passed.
        adapter = new ImageLinkAdapter((category_Selection_Activity) getActivity(),recyclerView, layoutManager);

        adapter.addLinks(imageLinks);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener((category_Selection_Activity) getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // If an interstitial is loaded, the card opens only after the ad is dismissed or
                // fails to show. Otherwise it opens immediately. position is final for use inside
                // the callbacks.
                if (landing_Activity.getInstance().admobInterstitial != null){
                    landing_Activity.getInstance().admobInterstitial.show(GreetingCardFragment.this.getActivity());

                    landing_Activity.getInstance().admobInterstitial.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
                        @Override
                          public void onAdDismissedFullScreenContent() {
                            // Code to be executed when the interstitial ad is closed.
                            Log.d("TAG", "The ad was dismissed.");


                            try {
                                openCard(position);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // A fresh interstitial is requested after the card opens, so a later
                            // tap can show an ad once it loads.
                            landing_Activity.getInstance().loadAdmobInterstitial();

                        }

                        @Override
                         public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            // The ad that failed is dropped, so later clicks take the direct branch.
                            landing_Activity.getInstance().admobInterstitial=null;
                            try {
                                openCard(position);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clearing the ad once it shows makes later taps open directly until
                            // loadAdmobInterstitial provides another one.
                            landing_Activity.getInstance().admobInterstitial=null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                }else {


                    try {
                        openCard(position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
        // Result goes into apiImageUrls and setupLoadMore is scheduled; the layouts below switch
        // at once, with no connectivity check.
        new LoadCardsTask().execute(AppUrls.getFestivalUrl());
        Log.d("myfilters", "Enter into net available");
        noInternetLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        return rootView;
    }


    /**
     * Sends a GET for the JSON array at path on a newly created queue and returns the list
     * immediately, still empty. When the response comes, onResponse adds each thumbnail_link to
     * this list and a LabeledItem to invitationModels. On error only a log line is written.
     */
    private ArrayList<String> fetchCards(String path) {
        ArrayList<String> imageLinks = new ArrayList<>();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(path, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                try {
                    // Every element must be an object holding id, name, category,
                    // template_json_link and thumbnail_link; otherwise it throws, the empty catch
                    // stops the loop, and earlier items stay added.
                    for (int j = 0; j < jsonArray.length(); j++) {

                        JSONObject object1 = (JSONObject) jsonArray.get(j);
                        Log.d(logTag, " JsonObject  " + object1.toString());

                        String id = object1.getString("id");
                        String name = object1.getString("name");
                        String category = object1.getString("category");
                        String link = object1.getString("template_json_link");
                        String thumb = object1.getString("thumbnail_link");

                        Log.d(logTag, "JsonResponse  \n\n" + id + "\n\n" + category + "\n\n\n\n" + thumb + "\n\n" + name + "\n\n" + link);

                        // Added together with the thumbnail, so for this response model k and
                        // thumbnail k describe the same JSON item.
                        invitationModels.add(new LabeledItem(name, category, link, thumb));
                        imageLinks.add(thumb);
                    }

                    Log.d(logTag, "value of j is: " + 5);
                    Log.d(logTag, "Invitation Model Size = " + invitationModels.size());
                    Log.d(logTag, "Get item list size is = " + imageLinks.size());

                     } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(logTag, "Error occur in Response => " + error.getMessage());

            }
        });
        Volley.newRequestQueue(getActivity()).add(jsonArrayRequest);
        return imageLinks;
    }

    /**
     * Sets the adapter on the RecyclerView and gives it the load-more callback. Each callback
     * shows a null loading row, waits two seconds, makes the one-time copy if due, then appends up
     * to five new links.
     */
    void setupLoadMore() {
        Log.d(logTag, "Enter into setloadmore Listener");
        recyclerView.setAdapter(adapter);

        adapter.setLoadMoreListener(new TemplateCallback() {
            @Override
            public void onComplete() {
                Log.d(logTag, "In on load Images Array list api1 size is...." + apiImageUrls.size());
                Log.d(logTag, "In on load Images Array list api2 size is...." + apiImageUrls.size());

                Log.d(logTag, "haintLoad More");
                // The trailing null is announced as inserted, so it appears as the last row during
                // the wait.
                adapter.imageLinks.add(null);
                adapter.notifyItemInserted(adapter.imageLinks.size() - 1);
               // The batch is built after two seconds; the Volley response may have filled
               // apiImageUrls in the meantime.
               new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Log.d(logTag, "Size of combined array out of loop is .... " + combinedSize);

                        // Copies only while combinedSize is 0. An empty apiImageUrls leaves it at
                        // 0, so a later load-more retries; after N > 0 links are copied, the copy
                        // never runs again. Example: 8 thumbnails arrived → combinedSize 8, and
                        // loadedImageUrls gets those 8 in order.
                        if (combinedSize == 0) {
                            Log.d(logTag, "Size of combined array in loop .... " + combinedSize);
                            combinedSize = apiImageUrls.size();
                            Log.d(logTag, "Size of combined array after initilizing .... " + combinedSize);
                            for (int i = 0; i < combinedSize; i++) {
                                if (i < apiImageUrls.size()) {
                                    // loadedImageUrls starts empty here, so inserting at index i
                                    // appends in order.
                                    loadedImageUrls.add(i, apiImageUrls.get(i));
                                }
                            }

                        }
                        // Drops the null row; its index equals the new size, as passed to
                        // notifyItemRemoved.
                        adapter.imageLinks.remove(adapter.imageLinks.size() - 1);
                        adapter.notifyItemRemoved(adapter.imageLinks.size());
                        // Offline, the loading row has been removed and no links are added. Loading
                        // is reset, so a later scroll asks again.
                        if (NetworkUtils.isConnected(GreetingCardFragment.this.getActivity())) {
                            // The window covers the five indexes below the adapter's size. When
                            // addLinks appends, position p from 5 on holds loadedImageUrls[p - 5],
                            // matching invitationModels[p - 5] in openCard. Example: 10 links in
                            // the adapter and 8 copied → start 5, end 10.
                            int indexLoadedArrayStart = adapter.imageLinks.size() - 5;
                            Log.d(logTag, "indexLoadedArrayStart" + indexLoadedArrayStart);
                            int indexLoadedArrayEnd = adapter.imageLinks.size();
                            Log.d(logTag, "indexLoadedArrayEnd" + indexLoadedArrayEnd);

                            loading = false;
                            ArrayList<String> newList = new ArrayList<>();
                            List<String> imagesArraylistApi = new ArrayList<>();
                            try {
                                for (int indexLoadedArrayCurInd = indexLoadedArrayStart; indexLoadedArrayCurInd < indexLoadedArrayEnd; indexLoadedArrayCurInd++) {
                                    Log.d(logTag, "indexLoadedArrayCurInd 1 " + indexLoadedArrayStart);
                                    // Indexes past the snapshot are skipped. In the example above,
                                    // only 5, 6 and 7 yield links, so the batch has three.
                                    if (indexLoadedArrayCurInd < loadedImageUrls.size()) {
                                        Log.d(logTag, "imagesArraylistApi Size is : : " + loadedImageUrls.size());
                                        // The stored value is appended to the fixed prefix with
                                        // nothing in between.
                                        newList.add("http://media.example" + loadedImageUrls.get(indexLoadedArrayCurInd));
                                        Log.d(logTag, "lis size" + newList.size());
                                    }
                                }
                            } catch (IndexOutOfBoundsException iobe) {
                                FirebaseCrash.logcat(Log.ERROR, "earing array", "Exception earing array index");
                                FirebaseCrash.report(iobe);
                                return;
                            }


                            // With nothing in the window, this returns before addLinks. Loading is
                            // reset only while nothing has been copied, i.e. no thumbnails have
                            // arrived yet.
                            if (NetworkUtils.isConnected(GreetingCardFragment.this.getActivity()) && newList.size() == 0) {
                                Log.d(logTag, "New List is empty  ");
                                if (combinedSize == 0) {
                                    adapter.resetLoading();
                                }
                                return;
                            }
                            // Adds the batch, refreshes every row, and resetLoading lets the
                            // adapter call onComplete again.
                            adapter.addLinks(newList);
                            adapter.notifyDataSetChanged();
                            adapter.resetLoading();

                        } else {
                            Log.d(logTag, "No internet available");
                            adapter.resetLoading();
                        }

                    }
                }, 2000);
            }


        });
    }

    /**
     * Opens MainActivity for the tapped card and logs SELECT_CONTENT. Below 5 the value comes from
     * adapter.getLink(position), from 5 on from invitationModels[position - 5].getValue(). Both
     * branches send the position, "greeting_cardss" under two name keys, and the value under
     * invitationSelectKey.
     */
    private void openCard(int position) throws JSONException {
        String jsonObj;
        String urL;
        if (position < 5) {
            jsonObj = adapter.getLink(position);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("json_obj", jsonObj);
            Bundle b = new Bundle();
            launchIntent = new Intent(getActivity(), MainActivity.class);
            launchIntent.putExtra(ExtraKeys.categoryPositionKey, position);
            launchIntent.putExtra(ExtraKeys.categoryNameKey, "greeting_cardss");
            launchIntent.putExtra(ExtraKeys.onlyNameKey, "greeting_cardss");
            launchIntent.putExtra(ExtraKeys.invitationSelectKey, jsonObj);
            // ITEM_ID counts from 1 here; position 0 gives "1 Invitation card click".
            b.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(position  + 1) + " Invitation card click");
            b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Invitation card click");
            b.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Invitation");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, b);
            startActivity(launchIntent);



        } else {
            try {
                // An index past the parsed items throws here, and a value without '.' makes the
                // substring throw; either way the catch prints it and nothing starts. Example:
                // position 6 with one parsed item asks for index 1 and throws.
                jsonObj = this.invitationModels.get(position - 5).getValue();
                urL = jsonObj.substring(jsonObj.indexOf("."));
                Log.d(logTag, "Invitation model list size is : " + this.invitationModels.size());
                Log.d(this.logTag, "Select card json is ::http://203.0.113.10" + jsonObj);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("json_obj", jsonObj);

                Bundle b = new Bundle();

               launchIntent = new Intent(getActivity(), MainActivity.class);
                launchIntent.putExtra(ExtraKeys.categoryPositionKey, position);
                launchIntent.putExtra(ExtraKeys.invitationSelectKey, jsonObj);
                launchIntent.putExtra(ExtraKeys.categoryNameKey, "greeting_cardss");
                launchIntent.putExtra(ExtraKeys.onlyNameKey, "greeting_cardss");
                launchIntent.putExtra(ExtraKeys.invitationSelectKey, jsonObj);
                b.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(position  + 1) + " Invitation card click");
                b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Invitation card click");
                b.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Invitation");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, b);
                startActivity(launchIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * doInBackground only queues the request through fetchCards and returns its list at once.
     * onPostExecute, on the main thread, stores that list as apiImageUrls and posts setupLoadMore
     * one second later, while the response fills the list whenever it comes.
     */
    public class LoadCardsTask extends AsyncTask<String, Void, List<String>[]> {
        @Override
        protected List<String>[] doInBackground(String... urls) {
            return new List[]{fetchCards(urls[0])};
        }

        @Override
        protected void onPostExecute(List<String>[] result) {
            super.onPostExecute(result);
            // fetchCards creates an ArrayList, so this cast holds.
            apiImageUrls = (ArrayList<String>) result[0];
            // Made on the main thread, so setupLoadMore runs on the main looper.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    setupLoadMore();
                }
            }, 1000);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

    }

}
