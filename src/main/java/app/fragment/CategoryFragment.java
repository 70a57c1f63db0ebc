package app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.R;

import gallery2.QuoteAdapter;
import gallery2.QuoteItem;

import java.util.ArrayList;

/**
 * Lists quote categories vertically and hides the host's other panels while it shows.
 */
@SuppressLint("ValidFragment")
public class CategoryFragment extends Fragment
{
	RecyclerView recyclerView;
	static MainActivity mainActivity;
	ArrayList<QuoteItem> categories;
	
	/**
	 * The activity goes into a static field, so all instances share the last one passed. The
	 * categories are kept per instance.
	 */
	@SuppressLint("ValidFragment")
	public CategoryFragment(MainActivity mainactivity, ArrayList<QuoteItem> categories)
	{
		super();
		CategoryFragment.mainActivity=mainactivity;
		this.categories=categories;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState)
	{
		View view = inflater.inflate(R.layout.category_fragment, container, false);

		recyclerView= view.findViewById(R.id.recylerview_Category_Fragment);
		// Hides the home toolbar, the background and the four recyclers, resets unusedFlag and turns
		// on customize mode. Nothing in this fragment restores them.
		mainActivity.toolbarHome.setVisibility(View.INVISIBLE);
		mainActivity.unusedFlag=false;
		recyclerView.setVisibility(View.VISIBLE);
		mainActivity.backgroundImage.setVisibility(View.INVISIBLE);
		mainActivity.categoryRecycler.setVisibility(View.INVISIBLE);
		mainActivity.framesRecycler.setVisibility(View.INVISIBLE);
		mainActivity.stickersRecycler.setVisibility(View.INVISIBLE);
		mainActivity.quotesRecycler.setVisibility(View.INVISIBLE);
		mainActivity.inCustomizeMode=true;
		LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity);
		recyclerView.setLayoutManager(layoutManager);
		
		QuoteAdapter adapter = new QuoteAdapter(categories, mainActivity);
		recyclerView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
