/*
 * Shows a staggered grid of face placer cards and opens the editor for the tapped one.
 * onCreateView seeds the adapter with the AppUrls.faceImages() links, wires taps and starts
 * LoadCardsTask. fetchCards queues a Volley request and returns a list at once; the JSON response
 * fills that list later, so apiImageUrls can still be empty or filling when it is first read. One
 * second after the task ends, setupLoadMore attaches the adapter and registers a load-more
 * callback. On the first call after thumbnails arrive, that callback copies them once into
 * loadedImageUrls, and each call appends up to five prefixed links. Taps go through an optional
 * interstitial to openCard, which starts MainActivity with either a seed link or a parsed item.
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
 * The adapter, the four URL lists and combinedSize are shared by onCreateView, the Volley
 * listener, the load-more runnable and openCard, all through fields of this fragment.
 */
public class FacePlacerFragment extends Fragment {
    StaggeredGridLayoutManager layoutManager;
    RecyclerView recyclerView;
    ImageLinkAdapter adapter = null;
    boolean loading;

    /**
     * One LabeledItem per JSON item, in response order, added by fetchCards' listener next to the
     * matching thumbnail; openCard reads entry k for adapter position k + 5.
     */
    public List<LabeledItem> invitationModels = new ArrayList<>();
    /**
     * This is the very ArrayList fetchCards returns, stored by LoadCardsTask, so the Volley
     * response fills it in place after it is assigned.
     */
    public ArrayList<String> apiImageUrls;
    /**
     * Holds a one-time snapshot of apiImageUrls, taken by the first load-more that finds
     * combinedSize at 0; the batches are built from it.
     */
    public ArrayList<String> loadedImageUrls;
    /**
     * Rebuilt on every openCard call; it only holds the most recent intent.
     */
    Intent launchIntent;
    LinearLayout contentLayout;
    LinearLayout noInternetLayout;
    /**
     * Size of the snapshot in loadedImageUrls. 0 means nothing has been copied yet, which both
     * allows the copy and lets an empty batch reset loading.
     */
    int combinedSize = 0;
    private FirebaseAnalytics analytics;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.picture_frame_fragment, container,
                false);
        // openCard uses this instance to log a SELECT_CONTENT event for each card it opens.
        analytics = FirebaseAnalytics.getInstance(getActivity());
        recyclerView = rootView
                .findViewById(R.id.invitation_recyclerView);
        contentLayout = rootView.findViewById(R.id.recycler_LinearLayout);
        noInternetLayout = rootView.findViewById(R.id.noInternet_layout);

        ArrayList<String> imageLinks = new ArrayList<>();
        apiImageUrls = new ArrayList<>();
        loadedImageUrls = new ArrayList<>();
        // loadedImageUrls is new and empty, so the next load copies the response into it again.
        combinedSize = 0;
        // These links fill the adapter before any network data arrives; openCard serves positions
        // below 5 from them through adapter.getLink.
        imageLinks = AppUrls.faceImages();
        AppUrls.getFacePlacersUrl();
        progressDialog = new ProgressDialog((category_Selection_Activity) getActivity());
        progressDialog.setTitle("Wait");
        progressDialog.setMessage("Loading...");
        // Five spans on a large screen, two otherwise; both grids scroll vertically.
        if (category_Selection_Activity.isLargeScreen((category_Selection_Activity) getActivity())) {
            layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);

        } else {
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }
        // The adapter is built now but set on the RecyclerView only in setupLoadMore, so the grid
        // stays empty until LoadCardsTask ends and another second passes.
        adapter = new ImageLinkAdapter((category_Selection_Activity) getActivity(),recyclerView, layoutManager);



        adapter.addLinks(imageLinks);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener((category_Selection_Activity) getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // If an interstitial is loaded, the card opens only from the dismissal or the
                // failure callback. Without one, it opens at once. position is final so the
                // callbacks can use it.
                if (landing_Activity.getInstance().admobInterstitial != null){
                    landing_Activity.getInstance().admobInterstitial.show(FacePlacerFragment.this.getActivity());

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
                            // After the card opens, a new interstitial is requested, so a later
                            // tap can show an ad again once it has loaded.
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
                            // The shown ad is cleared as soon as it appears, so later taps open
                            // cards directly until loadAdmobInterstitial sets a new one.
                            landing_Activity.getInstance().admobInterstitial=null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                }else {


                    try {
                        // A JSONException from openCard is only printed; the card then does not
                        // open.
                        openCard(position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }));
        // The task stores its result in apiImageUrls and schedules setupLoadMore; the layout
        // switch below runs straight away, whatever the request's outcome.
        new LoadCardsTask().execute(AppUrls.getFacePlacersUrl());
        Log.d("myfilters", "Enter into net available");
        noInternetLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        return rootView;
    }

    /**
     * Queues a GET for the JSON array at path on a new request queue and returns the list before
     * any response. Volley then runs onResponse, which appends each item's thumbnail_link to that
     * list and a LabeledItem to invitationModels. The error listener only logs, so on failure the
     * list stays empty and load-more finds no links to copy.
     */
    private ArrayList<String> fetchCards(String path) {
        ArrayList<String> imageLinks = new ArrayList<>();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(path, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                try {
                    // Each element must be an object with id, name, category, template_json_link
                    // and thumbnail_link. A non-object or a missing key throws, the empty catch
                    // ends the loop, and items parsed before it stay in both lists.
                    for (int j = 0; j < jsonArray.length(); j++) {

                        JSONObject object1 = (JSONObject) jsonArray.get(j);
                        Log.d("myfilters", " JsonObject  " + object1.toString());

                        String id = object1.getString("id");
                        String name = object1.getString("name");
                        String category = object1.getString("category");
                        String link = object1.getString("template_json_link");
                        String thumb = object1.getString("thumbnail_link");

                        Log.d("myfilters", "JsonResponse  \n\n" + id + "\n\n" + category + "\n\n\n\n" + thumb + "\n\n" + name + "\n\n" + link);

                        // Both adds happen in the same step, so the model and the thumbnail from
                        // one JSON item sit at matching indexes among the items this response
                        // adds.
                        invitationModels.add(new LabeledItem(name, category, link, thumb));
                        imageLinks.add(thumb);
                    }

                    Log.d("myfilters", "Value of j in face placer is :" + 5);
                    Log.d("myfilters", "Invitation Model Size = " + invitationModels.size());
                    Log.d("myfilters", "Get item list size is = " + imageLinks.size());
                } catch (Exception e) {

                }

            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("myfilters", "Error occur in Response => " + error.getMessage());
            }
        });
        Volley.newRequestQueue(getActivity()).add(jsonArrayRequest);
        return imageLinks;
    }

    /**
     * Attaches the adapter and registers the callback the adapter calls when it wants more items.
     * Each call shows a null loading row, waits two seconds, takes the one-time snapshot if it is
     * still due, and appends the next window of up to five links.
     */
    void setupLoadMore() {
        Log.d("myfilters", "Enter into setloadmore Listener");
        recyclerView.setAdapter(adapter);

        adapter.setLoadMoreListener(new TemplateCallback() {
            @Override
            public void onComplete() {
                Log.d("myfilters", "In on load Images Array list api1 size is...." + apiImageUrls.size());
                Log.d("myfilters", "In on load Images Array list api2 size is...." + apiImageUrls.size());

                Log.d("myfilters", "haintLoad More");
                // The null is appended at the end and announced as inserted, so the adapter shows
                // it while the delayed runnable waits.
                adapter.imageLinks.add(null);
                adapter.notifyItemInserted(adapter.imageLinks.size() - 1);
                // The batch is built two seconds later; the Volley response may have filled
                // apiImageUrls by then.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Log.d("myfilters", "Size of combined array out of loop is .... " + combinedSize);

                        // The copy runs only while combinedSize is 0. If no thumbnails have
                        // arrived, apiImageUrls is empty, combinedSize stays 0 and the next
                        // load-more tries again. Once N > 0 links are copied, it never copies
                        // again. Example: 12 thumbnails arrived → combinedSize 12, and
                        // loadedImageUrls holds those 12 in order.
                        if (combinedSize == 0) {
                            Log.d("myfilters", "Size of combined array in loop .... " + combinedSize);
                            combinedSize = apiImageUrls.size();
                            Log.d("myfilters", "Size of combined array after initilizing .... " + combinedSize);
                            for (int i = 0; i < combinedSize; i++) {
                                if (i < apiImageUrls.size()) {
                                    // loadedImageUrls is empty whenever this loop runs, so add(i,
                                    // …) with i equal to its size appends in order.
                                    loadedImageUrls.add(i, apiImageUrls.get(i));
                                }
                            }

                        }
                        // Removes the null added above; the removed index equals the new size,
                        // which is the value passed to notifyItemRemoved.
                        adapter.imageLinks.remove(adapter.imageLinks.size() - 1);
                        adapter.notifyItemRemoved(adapter.imageLinks.size());
                        // When offline, the loading row is already gone and nothing is added. Loading
                        // is reset, so a later scroll asks again.
                        if (NetworkUtils.isConnected(FacePlacerFragment.this.getActivity())) {
                            // A window five wide ending at the adapter's size. When addLinks
                            // appends, adapter position p from 5 on holds loadedImageUrls[p - 5],
                            // the same index openCard reads from invitationModels. Example: 5
                            // links in the adapter and 12 copied → start 0, end 5, and entries 0–4
                            // go to positions 5–9.
                            int indexLoadedArrayStart = adapter.imageLinks.size() - 5;
                            Log.d("myfilters", "indexLoadedArrayStart" + indexLoadedArrayStart);
                            int indexLoadedArrayEnd = adapter.imageLinks.size();
                            Log.d("myfilters", "indexLoadedArrayEnd" + indexLoadedArrayEnd);

                            loading = false;
                            ArrayList<String> newList = new ArrayList<>();
                            List<String> imagesArraylistApi = new ArrayList<>();
                            try {
                                for (int indexLoadedArrayCurInd = indexLoadedArrayStart; indexLoadedArrayCurInd < indexLoadedArrayEnd; indexLoadedArrayCurInd++) {
                                    Log.d("myfilters", "indexLoadedArrayCurInd 1 " + indexLoadedArrayStart);
                                    // Indexes past the snapshot are skipped, so a batch can be
                                    // shorter than five. Example: adapter size 15 with 12 copied →
                                    // start 10, and only 10 and 11 give links.
                                    if (indexLoadedArrayCurInd < loadedImageUrls.size()) {
                                        Log.d("myfilters", "imagesArraylistApi Size is : : " + loadedImageUrls.size());
                                        // Each stored value is joined to the fixed prefix as is,
                                        // with no separator added.
                                        newList.add("http://media.example" + loadedImageUrls.get(indexLoadedArrayCurInd));
                                        Log.d("myfilters", "lis size" + newList.size());
                                    }
                                }
                            } catch (IndexOutOfBoundsException iobe) {
                                FirebaseCrash.logcat(Log.ERROR, "earing array", "Exception earing array index");
                                FirebaseCrash.report(iobe);
                                return;
                            }


                            // An empty batch returns before addLinks. Loading is reset only while
                            // nothing has been copied, i.e. no thumbnails have arrived yet.
                            if (NetworkUtils.isConnected(FacePlacerFragment.this.getActivity()) && newList.size() == 0) {
                                Log.d("myfilters", "New List is empty  ");
                                if (combinedSize == 0) {
                                    adapter.resetLoading();
                                }
                                return;
                            }
                            // Appends the batch, redraws the whole list, then resetLoading lets
                            // the adapter call onComplete again.
                            adapter.addLinks(newList);
                            adapter.notifyDataSetChanged();
                            adapter.resetLoading();

                        } else {
                            Log.d("myfilters", "No internet available");
                            adapter.resetLoading();
                        }

                    }
                }, 2000);
            }


        });
    }

    /**
     * Starts MainActivity for the card at position and logs a SELECT_CONTENT event. Positions
     * below 5 take adapter.getLink(position); later ones take invitationModels[position -
     * 5].getValue(). Both branches send the position, the name "face_placer" under two keys, and
     * the chosen value under invitationSelectKey.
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
            launchIntent.putExtra(ExtraKeys.categoryNameKey, "face_placer");
            launchIntent.putExtra(ExtraKeys.onlyNameKey, "face_placer");
            launchIntent.putExtra(ExtraKeys.invitationSelectKey, jsonObj);
            // ITEM_ID is the raw position plus a fixed suffix; position 3 gives "3 face_placer
            // card click".
            b.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(position) + " face_placer"+" card click");
            b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "face_placer card click");
            b.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "face placer");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, b);
            startActivity(launchIntent);

        } else {
            try {
                // An index beyond the parsed items throws here, and a value with no '.' makes the
                // substring below throw. The catch prints the error and no activity starts.
                // Example: position 7 with 2 parsed items asks for index 2 and throws.
                jsonObj = invitationModels.get(position - 5).getValue();
                urL = jsonObj.substring(jsonObj.indexOf("."));
                Log.d("myfilters", "Position Number is -> " + (position - 5));
                Log.d("myfilters", "Invitation model list size is : " + invitationModels.size());
                Log.d("myfilters", "Select card json is ::http://203.0.113.10" + jsonObj);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("json_obj", jsonObj);
                Bundle b = new Bundle();
                launchIntent = new Intent(getActivity(), MainActivity.class);
                launchIntent.putExtra(ExtraKeys.categoryPositionKey, position);
                launchIntent.putExtra(ExtraKeys.invitationSelectKey, jsonObj);
                launchIntent.putExtra(ExtraKeys.categoryNameKey, "face_placer");
                launchIntent.putExtra(ExtraKeys.onlyNameKey, "face_placer");
                launchIntent.putExtra(ExtraKeys.invitationSelectKey, jsonObj);

                b.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(position) + " face_placer"+" card click");
                b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "face_placer card click");
                b.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "face placer");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, b);
                startActivity(launchIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * doInBackground only calls fetchCards, which queues the request and returns its list at once.
     * onPostExecute stores that list as apiImageUrls and schedules setupLoadMore one second later;
     * the response fills the stored list whenever it arrives, possibly after setupLoadMore has
     * run.
     */
    public class LoadCardsTask extends AsyncTask<String, Void, List<String>[]> {
        @Override
        protected List<String>[] doInBackground(String... urls) {
            return new List[]{fetchCards(urls[0])};
        }

        @Override
        protected void onPostExecute(List<String>[] result) {
            super.onPostExecute(result);
            // The cast holds because fetchCards builds an ArrayList.
            apiImageUrls = (ArrayList<String>) result[0];
            // onPostExecute runs on the main thread, so this Handler posts setupLoadMore to the
            // main looper.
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
