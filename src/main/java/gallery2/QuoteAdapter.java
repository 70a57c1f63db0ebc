/*
 * Shows each quote as a button in a RecyclerView. A tap moves the editor from the quote list to a
 * text-editing fragment filled in with that quote. The tap also saves the quote text to shared
 * preferences and switches the activity's layouts, so the activity's views and its current
 * textFragment must be set up before any quote is clicked.
 */
package gallery2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.TextInputFragment;

import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.R;
import com.skydoves.elasticviews.ElasticButton;
import com.xiaopo.flying.sticker.TextSticker;

import java.util.ArrayList;

public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.QuoteViewHolder> {

    MainActivity activity;
    TextInputFragment textFragment;
    private ArrayList<QuoteItem> quotes;

    public QuoteAdapter(ArrayList<QuoteItem> quotes, MainActivity activity) {
        this.quotes = quotes;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(final QuoteViewHolder holder, final int position) {
        holder.quoteText.setText(quotes.get(position).getText());
        // The listener keeps the position from bind time. If the quote list changes order without
        // a rebind, a tap reads the wrong entry.
        holder.quoteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.isCardSaved = true;
                Log.d("myfilters", "newflag_quote is true");
                String value = quotes.get(position).getText();
                // commit() writes synchronously, so the quote is stored under "value" in
                // "MyValues" before the fragment opens.
                SharedPreferences myval = activity.getSharedPreferences("MyValues", Context.MODE_PRIVATE);
                SharedPreferences.Editor myeditor = myval.edit();
                myeditor.putString("value", quotes.get(position).getText());
                myeditor.commit();
                // Hides the quote list and shows the editing views. fragmentContainer ends up
                // visible once the fragment below has been created.
                activity.quotesLayout.setVisibility(View.INVISIBLE);
                activity.fragmentContainer.setVisibility(View.INVISIBLE);
                activity.buttonsLayout.setVisibility(View.VISIBLE);
                activity.backgroundImage.setVisibility(View.VISIBLE);
                activity.stickerView.setVisibility(View.VISIBLE);
                activity.toolbarHome.setVisibility(View.VISIBLE);
                activity.textDialogFrame.setVisibility(View.VISIBLE);
                // The new fragment reuses the sticker of the activity's current textFragment, so
                // that fragment must not be null here.
                textFragment = new TextInputFragment(activity, quotes.get(position).getText(), false, true, activity.textFragment.sticker);
                activity.fragmentContainer.setVisibility(View.VISIBLE);

                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                // Replaces whatever is in id_frame and adds the change to the back stack, so
                // pressing back restores the previous fragment.
                transaction.replace(R.id.id_frame, textFragment, "text_fragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }

    @Override
    public QuoteViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Inflating with a null parent means the row's root layout parameters are not applied.
        View view = layoutInflater.inflate(R.layout.all_quotes, null);
        QuoteViewHolder holder = new QuoteViewHolder(view);
        new TextSticker(activity);
        return holder;
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    public class QuoteViewHolder extends RecyclerView.ViewHolder {
        public ElasticButton quoteText;

        public QuoteViewHolder(final View itemView) {
            super(itemView);
            quoteText = itemView.findViewById(R.id.quotes_text);

        }
    }
}
