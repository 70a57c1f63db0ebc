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

/**
 * Shows the images saved in the app's external Downloads folder under "Pak Independence
 * Day/Images" as a two-column grid.
 */
public class gallery extends com.akexorcist.localizationactivity.ui.a_2 {
    private d.g.a.a.a.a.c_2 adapter;
    private List<d.g.a.a.a.g.b_2> imageList;
    private RecyclerView galleryView;
    private d.g.a.a.a.g.c_2 imageLoader;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gallery);

        this.setTitle(R.string.cardalbum);
        E().s(true);
        E().t(true);
        E().q(getResources().getDrawable(R.drawable.top_bar_grad));


        // Scanning errors are ignored; the folder listing below runs either way.
        try {


            MediaScannerConnection.scanFile(this, new String[]{String.valueOf(Uri.parse("file://" +
                            this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) +
                            "/Pak Independence Day/Images"))
                    },
                    new String[]{".jpg"}, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            // The callback only logs.
                            Log.d("Album", "onClick:Album file:/" + gallery.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
                        }
                    });
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

            intent.setData(Uri.parse(this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/Pak Independence Day/Images"));

            this.sendBroadcast(intent);
            Log.d("Album", "onClick: fragment called" + this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/Pak Independence Day/Images");


        } catch (Exception ex) {
        }

        // The same folder as the scan. The leading "/" in the child name still resolves under the
        // parent directory.
        File imageDirectory = new File(this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "/Pak Independence Day/Images");

        galleryView = findViewById(R.id.recyclerViewGallery);
        imageList = new ArrayList<>();
        imageLoader = new d.g.a.a.a.g.c_2(this);
        imageList = imageLoader.a(imageDirectory);
        Log.d("myfilters", "Count:" + imageList.size());
        adapter = new d.g.a.a.a.a.c_2(imageList, gallery.this);
        // Two spans per row: other view types take one span, so two of them sit side by side.
        GridLayoutManager manager = new GridLayoutManager(gallery.this, 2);
        manager.b3(new GridLayoutManager.c_2() {
            @Override
            public int f(int position) {
                int viewType = adapter.f(position);
                // View types 0 and 2 span the full row
                return (viewType == 0 || viewType == 2) ? 2 : 1;
            }
        });
        galleryView.setLayoutManager(manager);
        galleryView.setAdapter(adapter);

        // The grid is still attached when this toast shows, so it simply stays empty.
        if (adapter.d() == 0) {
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
                // The home arrow acts like Back; the superclass still handles the item afterwards.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
