/*
 * Fetches a card template and hands it to TemplateTextRenderer. The template comes either from a
 * JSON file in the app's external downloads folder or as a JSON object from the server at
 * AppUrls.baseUrl plus a key. Both paths show the same progress dialog, take the first entry of
 * the "template" array and pull its four sections by the keys in sectionKeys. The dialog is
 * dismissed after drawTemplate is called or when parsing fails. Each call replaces the
 * progressDialog field, so overlapping loads all dismiss the latest dialog.
 */
package app.text.template;

import android.app.ProgressDialog;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.Utils.AppUrls;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateLoader {
    MainActivity activity;
    ProgressDialog progressDialog;
    /**
     * Set only by downloadTemplate from the response's "version" string; a missing or unparsable
     * value falls back to 0.0. Here it is only logged.
     */
    float version = 0.0f;
    /**
     * Section names in the order the loader indexes them: 0 stickers, 1 shapes, 2 text views, 3
     * background.
     */
    String[] sectionKeys = new String[]{"stickers", "shapes", "textviews", "bkg"};
    public TemplateLoader(MainActivity context) {
        this.activity = context;
    }

    /**
     * Reads <downloads>/Pak Independence Day/Json/<fileName>.json line by line into one string,
     * then parses and renders it. Line breaks are dropped in the join. The read and parse sit
     * inside runOnUiThread, so a call made on the main thread performs them before returning.
     */
    public void loadFromStorage(String fileName) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        Log.d("myfilters", "ReadJson: File name to read json is -> " + fileName);
        // getExternalFilesDir is app-specific storage. A child name with a leading slash is
        // resolved under its parent by File, so the result is dir/<fileName>.json.
        File sdcard = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File dir = new File(sdcard, "/" + "Pak Independence Day" + "/" + "Json");
        final File jsonFile = new File(dir, "/" + fileName + ".json");
        Log.d("myfilters", "ReadJson: xmlfile name -> " + jsonFile);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    StringBuilder text = new StringBuilder();
                    try (FileReader fr = new FileReader(jsonFile); BufferedReader br = new BufferedReader(fr)) {
                        String line;
                        while ((line = br.readLine()) != null) {
                            text.append(line);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(activity, "Not Saved", Toast.LENGTH_SHORT).show();
                        Log.d("myfilters", "run: Exception main -> " + ex.getMessage());
                    }
                    if (!text.equals("")) {
                        String js = text.toString();

                        JSONObject jsonObj = new JSONObject(js);
                        JSONArray jsonArray = jsonObj.getJSONArray("template");
                        // Only the first template entry is read. getJSONArray throws if any of the
                        // four sections is missing, which lands in the outer catch.
                        JSONArray backgroundArray = jsonArray.getJSONObject(0).getJSONArray(sectionKeys[3]);

                        JSONArray stickersArray = jsonArray.getJSONObject(0).getJSONArray(sectionKeys[0]);

                        JSONArray shapesArray = jsonArray.getJSONObject(0).getJSONArray(sectionKeys[1]);

                        JSONArray textViewsArray = jsonArray.getJSONObject(0).getJSONArray(sectionKeys[2]);

                        TemplateTextRenderer textRenderer = new TemplateTextRenderer(activity);
                        textRenderer.drawTemplate(backgroundArray, stickersArray, shapesArray, textViewsArray);

                        // The dialog closes once drawTemplate has decoded the background and
                        // queued the text drawing, before the texts actually appear.
                        progressDialog.dismiss();
                    } else {
                        Log.d("myfilters", "ReadingJson no json found");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    progressDialog.dismiss();
                    Log.d("myfilters", "run: Exception occur -> " + ex.getMessage());
                }
            }
        });
    }

    /**
     * Requests AppUrls.baseUrl + stafilekey as a JSON object through a Volley queue created for
     * this one call. No request body is passed, so Volley issues a GET. Each listener stops the
     * queue when it fires.
     */
    public void downloadTemplate(String stafilekey){
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        RequestQueue queue = Volley.newRequestQueue(activity);
        Log.d("myfilters", "file name is : " + stafilekey);
        String url = AppUrls.baseUrl + stafilekey;
        Log.d("myfilters", "file name is : " + url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Stopping ends this per-call queue's dispatcher threads; nothing else is
                        // ever added to it.
                        queue.stop();
                        try {
                            JSONArray jsonArray = response.getJSONArray("template");
                            try {
                                // The version is optional: a missing key or non-numeric text
                                // resets version to 0.0 instead of aborting the render.
                                version =Float.parseFloat(response.getString("version"));
                            } catch (Exception e) {
                                version =0.0f;
                            }
                            Log.d("myfilters", "Getting Version code is " + version);
                            // Section extraction and rendering match loadFromStorage. A missing
                            // section throws into the catch below.
                            JSONArray backgroundArray = jsonArray.getJSONObject(0).getJSONArray(sectionKeys[3]);

                            JSONArray stickersArray = jsonArray.getJSONObject(0).getJSONArray(sectionKeys[0]);

                            JSONArray shapesArray = jsonArray.getJSONObject(0).getJSONArray(sectionKeys[1]);

                            JSONArray textViewsArray = jsonArray.getJSONObject(0).getJSONArray(sectionKeys[2]);

                            TemplateTextRenderer renderer = new TemplateTextRenderer(activity);
                            renderer.drawTemplate(backgroundArray, stickersArray, shapesArray, textViewsArray);

                             progressDialog.dismiss();
                        } catch (Exception e) {
                            // A malformed response is logged and the dialog closed.
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure arrives here, including timeouts, connection errors,
                        // HTTP error statuses and a body that is not a JSON object. The alert
                        // names a slow connection whatever the cause.
                        queue.stop();
                        Log.d("myfilters", "onError Response  Api TagError : " + error.getMessage());
                        error.printStackTrace();
                        progressDialog.dismiss();
                        final SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
                        pDialog.setTitleText("Error Loading Card!");
                        pDialog.setContentText("Server Timeout due to slow Intenet");
                        // The confirm button dismisses the alert and finishes the activity; no new
                        // request is made here.
                        pDialog.setConfirmButton("Try Agian"
                                , new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        activity.finish();
                                    }
                                });
                        pDialog.show();
                    }
                }
        );
        // Adding the request starts it asynchronously, and the method returns with the dialog
        // still showing.
        queue.add(jsonObjectRequest);
    }
}
