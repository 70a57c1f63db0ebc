package app.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renrolix.republicday.independence.photoeditor.Activities.category_Selection_Activity;
import com.renrolix.republicday.independence.photoeditor.R;

public class FragmentLauncher extends Fragment{
	/**
	 * Does nothing when the activity, manager or fragment is null. Any exception is printed and
	 * swallowed, so the caller gets no failure signal. The target container is always
	 * privacy_framelayout.
	 */
	public static void showFragment(category_Selection_Activity ctx, FragmentManager fm, Fragment newFrag, boolean isBackStack, boolean isReplaceFrag, Bundle frag_bundle)
	{
		// check activity exist or not
		if (ctx != null && newFrag != null && fm != null)
		{
			try
			{

				FragmentTransaction ft = fm.beginTransaction();
				//set bundle value for call new fragment to another fragment
				if (frag_bundle != null) newFrag.setArguments(frag_bundle);
				//false shows previous Fragment to the user otherwise replaces
				if (isReplaceFrag)
				{
					// replace old fragment with new fragment
					ft.replace(R.id.privacy_framelayout, newFrag);
				}
				else
				{
					// add new fragment
					ft.add(R.id.privacy_framelayout, newFrag);
				}
				// keep the transaction on the back stack
				if (isBackStack) ft.addToBackStack(null);
				ft.commit();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
