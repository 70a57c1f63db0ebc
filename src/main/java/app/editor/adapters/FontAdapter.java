/*
 * Builds font rows whose labels come from the constructor's list and whose typefaces are loaded
 * from the app's assets. Each bind creates a Typeface from the file at that position in the fixed
 * list from getFontNames, styles the label with it and stores that file name as the view's tag.
 * One shared ClickListener reads the tag from the tapped view and forwards it to the FontListener
 * given at construction.
 */
package app.editor.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists font file names, each drawn in its own typeface. Tapping one passes that file name to the
 * listener: the text editor fragment or the text-sticker panel.
 */
public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


   /**
    * One listener instance serves every row. It tells rows apart only by the view tag set in
    * onBindViewHolder.
    */
   private FontAdapter.ClickListener clickListener = new FontAdapter.ClickListener();
    Typeface typeface;
    List<String> fontNames;
    MainActivity activity;
    FontListener listener;



    public FontAdapter(List<String> fontNames, MainActivity activity, FontListener listener) {
        this.fontNames = fontNames;
        this.activity = activity;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        // Rows are counted from fontNames. If that list is longer than 35, positions past index 34
        // have no entry in getFontNames, so get throws and the catch below skips that row's setup.
        return fontNames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FontHolder fontHolder = (FontHolder) holder;

        try {

            // getFontNames builds a new list on each call, so every bind creates two lists and
            // reads a new Typeface from assets.
            typeface = Typeface.createFromAsset(activity.getAssets(), getFontNames().get(position));
            fontHolder.nameText.setTypeface(typeface);
            fontHolder.nameText.setText(fontNames.get(position));
            fontHolder.nameText.setOnClickListener(clickListener);
            fontHolder.nameText.setTag(getFontNames().get(position));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public class FontHolder extends RecyclerView.ViewHolder
    {


        public TextView nameText;
        public FontHolder(View itemView)
        {
            super(itemView);
            nameText =itemView.findViewById(R.id.text_view);

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_spinner_item, parent, false);
        FontAdapter.FontHolder fontHolder = new FontAdapter.FontHolder(view);
        return fontHolder;
    }



    /**
     * Entry n is inserted at index n, so the list keeps the order written: index 0 is the first
     * name and index 34 the last.
     */
    public List<String> getFontNames() {

        List<String> fonts = new ArrayList<>();
        fonts.add(0, "Strato-unlinked.ttf");
        fonts.add(1, "SquareAntiqua-Bold.ttf");
        fonts.add(2, "MaiandraGDDemiBold.ttf");
        fonts.add(3, "HandycheeraRegular.otf");
        fonts.add(4, "SonsieOne-Regular.ttf");
        fonts.add(5, "ThirstyRoughBlack.otf");
        fonts.add(6, "BirdsofParadise.ttf");
        fonts.add(7, "BoulderRegular.ttf");
        fonts.add(8, "Sniglet Regular.otf");
        fonts.add(9, "albertusextrabold.ttf");
        fonts.add(10, "bellada personal license.ttf");
        fonts.add(11, "cuckoo.ttf");
        fonts.add(12, "posterbodoni bt.ttf");
        fonts.add(13, "TristanRegular.ttf");
        fonts.add(14, "PermanentMarker.ttf");
        fonts.add(15, "Storyboo.TTF");
        fonts.add(16, "love1.ttf");
        fonts.add(17, "OleoScript-Regular.ttf");
        fonts.add(18, "Chicle-Regular.ttf");
        fonts.add(19, "GNEC____.TTF");
        fonts.add(20, "Aller_It.ttf");
        fonts.add(21, "muchomacho.ttf");
        fonts.add(22, "AveBetwan_PERSONAL_USE.ttf");
        fonts.add(23, "Baby_YoureAStar.ttf");
        fonts.add(24, "CANDYCAN.TTF");
        fonts.add(25, "bazooka.ttf");
        fonts.add(26, "ahellya_1.ttf");
        fonts.add(27, "BrockScript.ttf");
        fonts.add(28, "AnisaSans.ttf");
        fonts.add(29, "birthday_letters.ttf");
        fonts.add(30, "RiseofKingdom.ttf");
        fonts.add(31, "akaDora.ttf");
        fonts.add(32, "angltrr_1.ttf");
        fonts.add(33, "ThirstyRoughRegular.otf");
        fonts.add(34, "Cataclysmo.otf");
        return fonts;
    }



    /**
     * Receives the asset file name of the tapped font.
     */
    public interface FontListener {
        void setFontFromAsset(String path);
    }

    private final class ClickListener implements View.OnClickListener {

        public void onClick(View v)
        {
            // The tag holds the asset file name stored in onBindViewHolder, so the listener
            // receives the file name rather than the label text.
            String font_name = (String) v.getTag();
            FontAdapter.this.listener.setFontFromAsset(font_name);


        }
    }

}
