/*
 * Full-screen, localized album screen that lists the images saved under the app's Downloads/Pak
 * Independence Day/Images folder in a two-column grid. onCreate first asks the media scanner to
 * index that folder, then loads the folder's images through gallery2.ImageScanner. It binds them
 * to a FilterAdapter whose view types choose each item's span, and shows a toast when there is
 * nothing to list. The action bar's up arrow acts as back.
 */
package com.renrolix.republicday.independence.photoeditor.Utils;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolix.republicday.independence.photoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class gallery extends com.akexorcist.localizationactivity.ui.LocalizationActivity {
    private app.editor.adapters.FilterAdapter adapter;
    private List<gallery2.ImageItem> imageList;
    private RecyclerView galleryView;
    private gallery2.ImageScanner imageLoader;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise requestWindowFeature
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gallery);

        this.setTitle(R.string.cardalbum);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bar_grad));


        try {


            // Both this scanFile call and the broadcast below only ask the system to index the
            // folder. The grid further down reads the folder directly and does not wait for the
            // scan.
            MediaScannerConnection.scanFile(this, new String[]{String.valueOf(Uri.parse("file://" +
                            this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) +
                            "/Pak Independence Day/Images"))
                    },
                    new String[]{".jpg"}, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.d("Album", "onClick:Album file:/" + gallery.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
                        }
                    });
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

            intent.setData(Uri.parse(this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/Pak Independence Day/Images"));

            this.sendBroadcast(intent);
            Log.d("Album", "onClick: fragment called" + this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/Pak Independence Day/Images");


        } catch (Exception ex) {
        }

        // A child path beginning with "/" still resolves inside the parent, so this points to the
        // external files Download folder plus /Pak Independence Day/Images.
        File imageDirectory = new File(this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "/Pak Independence Day/Images");

        galleryView = findViewById(R.id.recyclerViewGallery);
        imageList = new ArrayList<>();
        imageLoader = new gallery2.ImageScanner(this);
        // Replaces the empty list created just above with the loader's result.
        imageList = imageLoader.loadImages(imageDirectory);
        Log.d("myfilters", "Count:" + imageList.size());
        adapter = new app.editor.adapters.FilterAdapter(imageList, gallery.this);
        // Two columns; the lookup below lets some view types take both.
        GridLayoutManager manager = new GridLayoutManager(gallery.this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                // View types 0 and 2 span the full row
                return (viewType == 0 || viewType == 2) ? 2 : 1;
            }
        });
        galleryView.setLayoutManager(manager);
        galleryView.setAdapter(adapter);

        // The toast shows once, at creation, and the screen stays open with an empty grid.
        if (adapter.getItemCount() == 0) {
            Toast.makeText(this, R.string.No_image_saved, Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gallery_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow goes through onBackPressed, and the event still reaches the
                // superclass afterwards.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
