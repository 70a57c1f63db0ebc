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
	 * Used when the framework re-creates the fragment. mainActivity and categories are then
	 * filled in onCreateView.
	 */
	public CategoryFragment()
	{
	}

	/**
	 * The activity goes into a static field, so all instances share the last one passed. The
	 * categories are kept per instance, and in the arguments for a re-created fragment.
	 */
	@SuppressLint("ValidFragment")
	public CategoryFragment(MainActivity mainactivity, ArrayList<QuoteItem> categories)
	{
		super();
		CategoryFragment.mainActivity=mainactivity;
		this.categories=categories;
		Bundle arguments = new Bundle();
		arguments.putSerializable("categories", categories);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState)
	{
		View view = inflater.inflate(R.layout.category_fragment, container, false);

		recyclerView= view.findViewById(R.id.recylerview_Category_Fragment);
		// Covers creation through the no-arg constructor, and the static field still holding the
		// activity that the framework destroyed before it re-created this one.
		if (mainActivity != getActivity()) {
			mainActivity = ((MainActivity) getActivity());
		}
		if (categories == null) {
			categories = (ArrayList<QuoteItem>) getArguments().getSerializable("categories");
		}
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
